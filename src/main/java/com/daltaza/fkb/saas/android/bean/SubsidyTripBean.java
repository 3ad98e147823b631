/*
 * Models a trip subsidy reply: a code string and a DataBean that keeps per-entry fee results, and
 * also holds the totals, user id, schedule relation id, follow-car count and food flag directly on
 * itself. It adds a trip type and a list of trip cities. Unlike the compute-all reply, the totals
 * are flat fields of DataBean rather than a separate list. getTripCities creates an empty list on
 * first read, and TripCitiesBean.toString returns only the city name.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class SubsidyTripBean extends BaseBean {

    /**
     * code : 100000
     * data : {"autoFeeResultFlag":true,"autoFeeResultDtos":[{"publicTotalFee":10,"foodTotalFee":0,"economizeTotalFee":"0.0","totalFee":0},{"publicTotalFee":0,"foodTotalFee":2,"economizeTotalFee":"0.0","totalFee":0},{"publicTotalFee":0,"foodTotalFee":3,"economizeTotalFee":"0.0","totalFee":0},{"publicTotalFee":0,"foodTotalFee":21,"economizeTotalFee":"0.0","totalFee":0},{"publicTotalFee":0,"foodTotalFee":20,"economizeTotalFee":"0.0","totalFee":0}]}
     */
    private String code;
    /**
     * Stays null until it is set, since nothing in this class creates a DataBean.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * autoFeeResultFlag : true
         * autoFeeResultDtos : [{"publicTotalFee":10,"foodTotalFee":0,"economizeTotalFee":"0.0","totalFee":0},{"publicTotalFee":0,"foodTotalFee":2,"economizeTotalFee":"0.0","totalFee":0},{"publicTotalFee":0,"foodTotalFee":3,"economizeTotalFee":"0.0","totalFee":0},{"publicTotalFee":0,"foodTotalFee":21,"economizeTotalFee":"0.0","totalFee":0},{"publicTotalFee":0,"foodTotalFee":20,"economizeTotalFee":"0.0","totalFee":0}]
         */

        private boolean autoFeeResultFlag;
        /**
         * AutoFeeResultDtosBean resolves from this package and is the same element type
         * SubsidyComputeAllBean uses for its per-entry list.
         */
        private List<AutoFeeResultDtosBean> autoFeeResultDtos;
        /**
         * totalFee and the three part fees are separate doubles, stored as received or set. None
         * is derived from the others, and each reads 0.0 when unset.
         */
        private double totalFee;
        private String reimUserId;
        private double foodTotalFee;
        private double publicTotalFee;
        private double economizeTotalFee;
        private int followCarTotal;
        private String scheduleRelationId;
        /**
         * foodFlag, tripType and tripCities do not appear in the sample reply. foodFlag reads
         * false and tripType reads null when unset.
         */
        private boolean foodFlag;
        private TripType tripType;
        private List<TripCitiesBean> tripCities;

        public boolean isFoodFlag() {
            return foodFlag;
        }

        public void setFoodFlag(boolean foodFlag) {
            this.foodFlag = foodFlag;
        }

        public String getScheduleRelationId() {
            return scheduleRelationId;
        }

        public void setScheduleRelationId(String scheduleRelationId) {
            this.scheduleRelationId = scheduleRelationId;
        }

        public TripType getTripType() {
            return tripType;
        }

        public void setTripType(TripType tripType) {
            this.tripType = tripType;
        }

        /**
         * isAutoFeeResultFlag and getAutoFeeResultFlag both return the same field, so either name
         * reads the same value.
         */
        public boolean isAutoFeeResultFlag() {
            return autoFeeResultFlag;
        }

        public double getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(double totalFee) {
            this.totalFee = totalFee;
        }

        public String getReimUserId() {
            return reimUserId;
        }

        public void setReimUserId(String reimUserId) {
            this.reimUserId = reimUserId;
        }

        public double getFoodTotalFee() {
            return foodTotalFee;
        }

        public void setFoodTotalFee(double foodTotalFee) {
            this.foodTotalFee = foodTotalFee;
        }

        public double getPublicTotalFee() {
            return publicTotalFee;
        }

        public void setPublicTotalFee(double publicTotalFee) {
            this.publicTotalFee = publicTotalFee;
        }

        public double getEconomizeTotalFee() {
            return economizeTotalFee;
        }

        public void setEconomizeTotalFee(double economizeTotalFee) {
            this.economizeTotalFee = economizeTotalFee;
        }

        public int getFollowCarTotal() {
            return followCarTotal;
        }

        public void setFollowCarTotal(int followCarTotal) {
            this.followCarTotal = followCarTotal;
        }

        public boolean getAutoFeeResultFlag() {
            return autoFeeResultFlag;
        }

        public void setAutoFeeResultFlag(boolean autoFeeResultFlag) {
            this.autoFeeResultFlag = autoFeeResultFlag;
        }

        public List<AutoFeeResultDtosBean> getAutoFeeResultDtos() {
            return autoFeeResultDtos;
        }

        public void setAutoFeeResultDtos(List<AutoFeeResultDtosBean> autoFeeResultDtos) {
            this.autoFeeResultDtos = autoFeeResultDtos;
        }

        /**
         * Replaces a null list with a new empty ArrayList and stores it, so the first call changes
         * the bean and later calls return that same list. Items added to the returned list stay in
         * the bean, and after setTripCities(null) the next call creates a fresh empty list.
         */
        public List<TripCitiesBean> getTripCities() {
            if(tripCities==null){
                tripCities = new ArrayList<>();
            }
            return tripCities;
        }

        public void setTripCities(List<TripCitiesBean> tripCities) {
            this.tripCities = tripCities;
        }

        /**
         * toString returns cityName alone, so a list of these prints as names such as [A, B]. With
         * no name set it returns null, which List.toString shows as null.
         */
        public static class TripCitiesBean {
            /**
             * cityCode : 030
             * cityName : 重庆
             */

            private String cityCode;
            private String cityName;

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            @Override
            public String toString() {
                return cityName;
            }
        }

        /**
         * Pairs a display string with a code string. Neither is checked, and both read null when
         * unset.
         */
        public static class TripType {
            /**
             * tripTypeStr : 国内
             * tripTypeCode : A
             */

            private String tripTypeStr;
            private String tripTypeCode;

            public String getTripTypeStr() {
                return tripTypeStr;
            }

            public void setTripTypeStr(String tripTypeStr) {
                this.tripTypeStr = tripTypeStr;
            }

            public String getTripTypeCode() {
                return tripTypeCode;
            }

            public void setTripTypeCode(String tripTypeCode) {
                this.tripTypeCode = tripTypeCode;
            }
        }
    }
}
