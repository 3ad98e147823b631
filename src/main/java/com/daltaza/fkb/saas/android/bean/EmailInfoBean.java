/*
 * Wraps an email address and a remaining-times value in a DataBean reached through getData(),
 * which is null until set.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class EmailInfoBean extends BaseBean implements Serializable {
    private EmailInfoBean.DataBean data;

    public EmailInfoBean.DataBean getData() {
        return data;
    }

    public void setData(EmailInfoBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String email;
        /**
         * Held as a String, so a count must be parsed before comparing; Integer.parseInt("3")
         * gives 3 and throws on null or non-numeric text.
         */
        private String remainTimes;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getRemainTimes() {
            return remainTimes;
        }

        public void setRemainTimes(String remainTimes) {
            this.remainTimes = remainTimes;
        }

    }

}
