/*
 * Holds the detail of one order: the outer bean wraps a DataBean with an order number, a use type
 * and its name, start and end place names with double coordinates, mileage text, a departure
 * window as two strings, two city codes, a use date, a return flag and a list of CarTypeOption
 * entries. Callers read getData(), then the field they need, and getData() is null until set. The
 * class only stores and returns what it is given; no field is derived from another.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class DidiCallCarDetailBean extends BaseBean implements Serializable {
    private DidiCallCarDetailBean.DataBean data;

    public DidiCallCarDetailBean.DataBean getData() {
        return data;
    }

    public void setData(DidiCallCarDetailBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String orderNo;
        private String useType;
        private String useTypeName;
        private String fromName;
        /**
         * Coordinates are primitive doubles, so an unset value reads as 0.0, which is also a valid
         * coordinate; callers cannot tell missing from zero. DidiAddressBean keeps its coordinates
         * as strings, so moving a location between the two needs parsing or formatting.
         */
        private double fromLongitude;
        private double fromLatitude;
        private String toName;
        private double toLongitude;
        private double toLatitude;
        /**
         * Mileage stays text, so any arithmetic on it needs parsing first.
         */
        private String mileage;
        /**
         * The start and end of the departure window are two independent strings; nothing here
         * checks that start precedes end or that either one parses as a time.
         */
        private String departureTimeStart;
        private String departureTimeEnd;
        /**
         * Null until set. The getter returns the same list instance, so adding or removing entries
         * through it changes this bean.
         */
        private List<DidiCallCarDetailBean.DataBean.CarTypeOption> carTypeOption;
        /**
         * Two city codes are kept, cityCode and toCityCode; nothing here requires them to differ
         * or to agree with any coordinate.
         */
        private String cityCode;
        private String toCityCode;
        /**
         * A long with no unit fixed here; it reads 0 when never set.
         */
        private long useDate;
        /**
         * Defaults to false when never set; isReturnFlag is its only reader.
         */
        private boolean returnFlag;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getUseType() {
            return useType;
        }

        public void setUseType(String useType) {
            this.useType = useType;
        }

        public String getUseTypeName() {
            return useTypeName;
        }

        public void setUseTypeName(String useTypeName) {
            this.useTypeName = useTypeName;
        }

        public String getFromName() {
            return fromName;
        }

        public void setFromName(String fromName) {
            this.fromName = fromName;
        }

        public double getFromLongitude() {
            return fromLongitude;
        }

        public void setFromLongitude(double fromLongitude) {
            this.fromLongitude = fromLongitude;
        }

        public double getFromLatitude() {
            return fromLatitude;
        }

        public void setFromLatitude(double fromLatitude) {
            this.fromLatitude = fromLatitude;
        }

        public String getToName() {
            return toName;
        }

        public void setToName(String toName) {
            this.toName = toName;
        }

        public double getToLongitude() {
            return toLongitude;
        }

        public void setToLongitude(double toLongitude) {
            this.toLongitude = toLongitude;
        }

        public double getToLatitude() {
            return toLatitude;
        }

        public void setToLatitude(double toLatitude) {
            this.toLatitude = toLatitude;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public String getDepartureTimeStart() {
            return departureTimeStart;
        }

        public void setDepartureTimeStart(String departureTimeStart) {
            this.departureTimeStart = departureTimeStart;
        }

        public String getDepartureTimeEnd() {
            return departureTimeEnd;
        }

        public void setDepartureTimeEnd(String departureTimeEnd) {
            this.departureTimeEnd = departureTimeEnd;
        }

        public List<DidiCallCarDetailBean.DataBean.CarTypeOption> getCarTypeOption() {
            return carTypeOption;
        }

        public void setCarTypeOption(List<DidiCallCarDetailBean.DataBean.CarTypeOption> carTypeOption) {
            this.carTypeOption = carTypeOption;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getToCityCode() {
            return toCityCode;
        }

        public void setToCityCode(String toCityCode) {
            this.toCityCode = toCityCode;
        }

        public long getUseDate() {
            return useDate;
        }

        public void setUseDate(long useDate) {
            this.useDate = useDate;
        }

        public boolean isReturnFlag() {
            return returnFlag;
        }

        public void setReturnFlag(boolean returnFlag) {
            this.returnFlag = returnFlag;
        }

        /**
         * Each option holds a display name, a code and a detailCode as plain strings. Matching an
         * option by code is left to callers, and the list does not prevent duplicate codes.
         */
        public static class CarTypeOption implements Serializable {
            private String name;
            private String code;
            private String detailCode;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getDetailCode() {
                return detailCode;
            }

            public void setDetailCode(String detailCode) {
                this.detailCode = detailCode;
            }

        }

    }

}
