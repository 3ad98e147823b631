/*
 * Holds the short form of an order: an id string and a start date kept as a long, wrapped in a
 * DataBean under the BaseBean part.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class CarServiceOrderBean extends BaseBean implements Serializable {
    private CarServiceOrderBean.DataBean data;

    public CarServiceOrderBean.DataBean getData() {
        return data;
    }

    public void setData(CarServiceOrderBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String orderId;
        /**
         * Stored as a raw long with no unit or range check, so an unset value reads as 0.
         */
        private long startDate;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

    }

}
