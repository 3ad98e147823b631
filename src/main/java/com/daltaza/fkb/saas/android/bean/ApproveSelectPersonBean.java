/*
 * Wraps a DataBean holding an int bizCode and a BodyBean. The BodyBean carries an orderNo string
 * and a flow object typed as SubmitBean.DataBean.FlowObjectBean, so this shape reuses that type
 * instead of declaring its own.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class ApproveSelectPersonBean extends BaseBean implements Serializable {
    private ApproveSelectPersonBean.DataBean data;

    public ApproveSelectPersonBean.DataBean getData() {
        return data;
    }

    public void setData(ApproveSelectPersonBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Defaults to 0 when never set; this class attaches no meaning to particular codes.
         */
        private int bizCode;
        private ApproveSelectPersonBean.DataBean.BodyBean body;

        public int getBizCode() {
            return bizCode;
        }

        public void setBizCode(int bizCode) {
            this.bizCode = bizCode;
        }

        public ApproveSelectPersonBean.DataBean.BodyBean getBody() {
            return body;
        }

        public void setBody(ApproveSelectPersonBean.DataBean.BodyBean body) {
            this.body = body;
        }

        public static class BodyBean implements Serializable {
            /**
             * Typed from SubmitBean, so a change to that nested class changes what this bean can
             * hold; it is null until set.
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
