/*
 * Holds two lists of address entries, hisUsuallyAddressResList and usuallyAddressResList, inside a
 * Data object under the BaseBean part. Both lists use the same DataBean entry type, so an entry
 * can move from one list to the other without conversion. Each entry stores a city code and name,
 * a short label, the address text and coordinates, all as strings.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

public class CarUsuallyAddressList extends BaseBean implements Serializable {
    private CarUsuallyAddressList.Data data;

    public CarUsuallyAddressList.Data getData() {
        return data;
    }

    public void setData(CarUsuallyAddressList.Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        /**
         * Both lists are declared as ArrayList rather than List, so a setter only accepts an
         * ArrayList and callers get that concrete type back. Either list may be null when unset.
         */
        private ArrayList<CarUsuallyAddressList.Data.DataBean> hisUsuallyAddressResList;
        private ArrayList<CarUsuallyAddressList.Data.DataBean> usuallyAddressResList;

        public ArrayList<CarUsuallyAddressList.Data.DataBean> getHisUsuallyAddressResList() {
            return hisUsuallyAddressResList;
        }

        public void setHisUsuallyAddressResList(ArrayList<CarUsuallyAddressList.Data.DataBean> hisUsuallyAddressResList) {
            this.hisUsuallyAddressResList = hisUsuallyAddressResList;
        }

        public ArrayList<CarUsuallyAddressList.Data.DataBean> getUsuallyAddressResList() {
            return usuallyAddressResList;
        }

        public void setUsuallyAddressResList(ArrayList<CarUsuallyAddressList.Data.DataBean> usuallyAddressResList) {
            this.usuallyAddressResList = usuallyAddressResList;
        }

        /**
         * Nested inside Data, so its full name is CarUsuallyAddressList.Data.DataBean, unlike the
         * single-level DataBean of the other beans.
         */
        public static class DataBean implements Serializable {
            private String cityCode;
            private String cityName;
            private String shortName;
            private String address;
            /**
             * Longitude and latitude are kept as text, so a caller needing numbers must parse them
             * and handle null or malformed values. For example, "116.40" parses to 116.4 with
             * Double.parseDouble.
             */
            private String lng;
            private String lat;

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

            public String getShortName() {
                return shortName;
            }

            public void setShortName(String shortName) {
                this.shortName = shortName;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

        }

    }

}
