/*
 * Wraps a check result whose DataBean carries an integer business code with a title and a message,
 * all reached through getData(), which stays null until set.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class DidiChckHomeAddressBean extends BaseBean implements Serializable {
    private DidiChckHomeAddressBean.DataBean data;

    public DidiChckHomeAddressBean.DataBean getData() {
        return data;
    }

    public void setData(DidiChckHomeAddressBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * A primitive int, so an unset code reads as 0; if 0 is also a meaningful code, the two
         * cases cannot be told apart.
         */
        private int bizCode;
        private String title;
        private String msg;

        public int getBizCode() {
            return bizCode;
        }

        public void setBizCode(int bizCode) {
            this.bizCode = bizCode;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

    }

}
