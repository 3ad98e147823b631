/*
 * Wraps the result of a check in a DataBean that holds a business code, a message and a message
 * title, all as strings and reached through getData(), which is null until set.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class DidiCarCheckBean extends BaseBean implements Serializable {
    private DidiCarCheckBean.DataBean data;

    public DidiCarCheckBean.DataBean getData() {
        return data;
    }

    public void setData(DidiCarCheckBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * bizCode is a String here, whereas DidiChckHomeAddressBean and DtCommitResultBean hold it
         * as an int, so comparisons must use equals rather than ==.
         */
        private String bizCode;
        private String message;
        private String messageTitle;

        public String getBizCode() {
            return bizCode;
        }

        public void setBizCode(String bizCode) {
            this.bizCode = bizCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getMessageTitle() {
            return messageTitle;
        }

        public void setMessageTitle(String messageTitle) {
            this.messageTitle = messageTitle;
        }

    }

}
