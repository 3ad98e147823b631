/*
 * Holds a list of DataBean entries, each describing one order with its id and name, start and end
 * dates, cities, and start and end port names. Unlike most beans in this package, data is a list
 * rather than a single DataBean, so callers must allow for both an empty list and a null one.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class AssociatedTravelBean extends BaseBean implements Serializable {
    private List<AssociatedTravelBean.DataBean> data;

    public List<AssociatedTravelBean.DataBean> getData() {
        return data;
    }

    public void setData(List<AssociatedTravelBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * startDate is a long while endDate is a String, so the two cannot be compared directly
         * without converting one of them.
         */
        private long startDate;
        private String orderId;
        private String city;
        private String startPortName;
        private String orderName;
        private String endPortName;
        private String endDate;
        /**
         * city and toCity are separate strings, and nothing here requires either to be set.
         */
        private String toCity;

        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getStartPortName() {
            return startPortName;
        }

        public void setStartPortName(String startPortName) {
            this.startPortName = startPortName;
        }

        public String getOrderName() {
            return orderName;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }

        public String getEndPortName() {
            return endPortName;
        }

        public void setEndPortName(String endPortName) {
            this.endPortName = endPortName;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getToCity() {
            return toCity;
        }

        public void setToCity(String toCity) {
            this.toCity = toCity;
        }

    }

}
