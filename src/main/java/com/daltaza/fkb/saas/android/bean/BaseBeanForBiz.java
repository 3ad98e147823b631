/*
 * Wraps a DataBean carrying a message, a message title and an int bizCode, all plain stored
 * values.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class BaseBeanForBiz extends BaseBean implements Serializable {
    private BaseBeanForBiz.DataBean data;

    public BaseBeanForBiz.DataBean getData() {
        return data;
    }

    public void setData(BaseBeanForBiz.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String message;
        /**
         * Defaults to 0 when never set, and this class gives no meaning to any code; the message
         * and title strings stay null unless set.
         */
        private int bizCode;
        private String messageTitle;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getBizCode() {
            return bizCode;
        }

        public void setBizCode(int bizCode) {
            this.bizCode = bizCode;
        }

        public String getMessageTitle() {
            return messageTitle;
        }

        public void setMessageTitle(String messageTitle) {
            this.messageTitle = messageTitle;
        }

    }

}
