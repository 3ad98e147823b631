/*
 * Holds one training detail record as a single DataBean of plain fields. These are a button-type
 * number, a train number, a status code with its message text, a content string, an order number
 * and an audit state.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class TrainingDetailBean extends BaseBean implements Serializable {
    private TrainingDetailBean.DataBean data;

    public TrainingDetailBean.DataBean getData() {
        return data;
    }

    public void setData(TrainingDetailBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * trainListDetailButtonType, qrCodeStatus and auditState are bare int codes with no
         * constants here, and each reads 0 when never assigned.
         */
        private int trainListDetailButtonType;
        private String trainNo;
        /**
         * qrCodeStatus and qrCodeStatusMsg are set separately. The bean does not derive the
         * message from the code, so updating one alone leaves the pair out of step.
         */
        private int qrCodeStatus;
        /**
         * dtContent is stored as received; the bean neither interprets nor escapes it.
         */
        private String dtContent;
        private String qrCodeStatusMsg;
        private String orderNo;
        private int auditState;

        public int getTrainListDetailButtonType() {
            return trainListDetailButtonType;
        }

        public void setTrainListDetailButtonType(int trainListDetailButtonType) {
            this.trainListDetailButtonType = trainListDetailButtonType;
        }

        public String getTrainNo() {
            return trainNo;
        }

        public void setTrainNo(String trainNo) {
            this.trainNo = trainNo;
        }

        public int getQrCodeStatus() {
            return qrCodeStatus;
        }

        public void setQrCodeStatus(int qrCodeStatus) {
            this.qrCodeStatus = qrCodeStatus;
        }

        public String getDtContent() {
            return dtContent;
        }

        public void setDtContent(String dtContent) {
            this.dtContent = dtContent;
        }

        public String getQrCodeStatusMsg() {
            return qrCodeStatusMsg;
        }

        public void setQrCodeStatusMsg(String qrCodeStatusMsg) {
            this.qrCodeStatusMsg = qrCodeStatusMsg;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getAuditState() {
            return auditState;
        }

        public void setAuditState(int auditState) {
            this.auditState = auditState;
        }

    }

}
