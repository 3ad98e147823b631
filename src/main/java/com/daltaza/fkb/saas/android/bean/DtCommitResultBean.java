/*
 * Models a commit result: the DataBean carries an integer business code, a message and a BodyBean.
 * The BodyBean holds an order number and a flow object typed as
 * SubmitBean.DataBean.FlowObjectBean. Callers reach the order number through getData(), getBody()
 * and getOrderNo(), and each step can return null.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class DtCommitResultBean extends BaseBean implements Serializable {
    private DtCommitResultBean.DataBean data;

    public DtCommitResultBean.DataBean getData() {
        return data;
    }

    public void setData(DtCommitResultBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * A primitive int, so an unset code reads as 0.
         */
        private int bizCode;
        private DtCommitResultBean.DataBean.BodyBean body;
        private String message;

        public int getBizCode() {
            return bizCode;
        }

        public void setBizCode(int bizCode) {
            this.bizCode = bizCode;
        }

        public DtCommitResultBean.DataBean.BodyBean getBody() {
            return body;
        }

        public void setBody(DtCommitResultBean.DataBean.BodyBean body) {
            this.body = body;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public static class BodyBean implements Serializable {
            /**
             * Typed from SubmitBean, so a change to that nested class changes what this body
             * holds. Serializing a body with a non-null flowObject also needs that type to be
             * Serializable.
             */
            private SubmitBean.DataBean.FlowObjectBean flowObject;
            private String orderNo;

            public SubmitBean.DataBean.FlowObjectBean getFlowObject() {
                return flowObject;
            }

            public void setFlowObject(SubmitBean.DataBean.FlowObjectBean flowObject) {
                this.flowObject = flowObject;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

        }

    }

}
