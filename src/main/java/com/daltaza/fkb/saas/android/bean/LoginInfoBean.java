/*
 * Holds a token string and a numeric userId in a nested DataBean reached through getData(), with
 * plain getters and setters.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class LoginInfoBean extends BaseBean implements Serializable {
    private LoginInfoBean.DataBean data;

    public LoginInfoBean.DataBean getData() {
        return data;
    }

    public void setData(LoginInfoBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String token;
        /**
         * An int, so an unset id reads as 0, and no id above 2147483647 can be held.
         */
        private int userId;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

    }

}
