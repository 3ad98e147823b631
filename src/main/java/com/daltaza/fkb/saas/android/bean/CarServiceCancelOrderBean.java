/*
 * Holds the result of a cancel action. The outer bean adds one DataBean to BaseBean, and that
 * DataBean pairs a success flag with a full order-detail record reused from
 * CarServiceOrderDetailBean.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class CarServiceCancelOrderBean extends BaseBean implements Serializable {
    private CarServiceCancelOrderBean.DataBean data;

    public CarServiceCancelOrderBean.DataBean getData() {
        return data;
    }

    public void setData(CarServiceCancelOrderBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * A primitive, so an unset flag reads as false rather than null.
         */
        private boolean ifSuccess;
        /**
         * Reusing the detail type means this record needs no order fields of its own. That type
         * must stay Serializable for this bean to serialize.
         */
        private CarServiceOrderDetailBean.DataBean vo;

        public boolean isIfSuccess() {
            return ifSuccess;
        }

        public void setIfSuccess(boolean ifSuccess) {
            this.ifSuccess = ifSuccess;
        }

        public CarServiceOrderDetailBean.DataBean getVo() {
            return vo;
        }

        public void setVo(CarServiceOrderDetailBean.DataBean vo) {
            this.vo = vo;
        }

    }

}
