/*
 * Holds a list of hotel recommendation summaries reached through getData().getList(), where each
 * summary is a ResultBean with an id, a hotel name, a city, an address and a numeric sdate. The
 * setters keep the list reference they are given, so later changes to that list show up through
 * the getter. String fields that were never set read as null, and sdate reads as 0.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class HotelRecommendListBean extends BaseBean implements Serializable {
    private HotelRecommendListBean.DataBean data;

    public HotelRecommendListBean.DataBean getData() {
        return data;
    }

    public void setData(HotelRecommendListBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null until setList is called; an empty list and a null list are separate states that
         * callers must check separately.
         */
        private List<HotelRecommendListBean.DataBean.ResultBean> list;

        public List<HotelRecommendListBean.DataBean.ResultBean> getList() {
            return list;
        }

        public void setList(List<HotelRecommendListBean.DataBean.ResultBean> list) {
            this.list = list;
        }

        public static class ResultBean implements Serializable {
            private String id;
            private String hotelName;
            /**
             * A primitive long, so a missing value cannot be told apart from an explicit 0.
             */
            private long sdate;
            private String city;
            private String address;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getHotelName() {
                return hotelName;
            }

            public void setHotelName(String hotelName) {
                this.hotelName = hotelName;
            }

            public long getSdate() {
                return sdate;
            }

            public void setSdate(long sdate) {
                this.sdate = sdate;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

        }

    }

}
