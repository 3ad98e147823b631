/*
 * Carries a single DataBean made of a boolean status and the text msgX, with plain getters and
 * setters and nothing derived.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class ApproveBean extends BaseBean implements Serializable {
    private ApproveBean.DataBean data;

    public ApproveBean.DataBean getData() {
        return data;
    }

    public void setData(ApproveBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Primitive, so it is false unless set; a caller cannot tell an unset value from an
         * explicit false.
         */
        private boolean status;
        private String msgX;

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public String getMsgX() {
            return msgX;
        }

        public void setMsgX(String msgX) {
            this.msgX = msgX;
        }

    }

}
