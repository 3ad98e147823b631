/*
 * Wraps a single DataBean under the inherited BaseBean part. The DataBean carries one text field,
 * msgX, which its getter and setter store and return without any check.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class CallBackBean extends BaseBean implements Serializable {
    /**
     * Stays null until setData is called, so callers must check getData() before reading msgX.
     */
    private CallBackBean.DataBean data;

    public CallBackBean.DataBean getData() {
        return data;
    }

    public void setData(CallBackBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String msgX;

        public String getMsgX() {
            return msgX;
        }

        public void setMsgX(String msgX) {
            this.msgX = msgX;
        }

    }

}
