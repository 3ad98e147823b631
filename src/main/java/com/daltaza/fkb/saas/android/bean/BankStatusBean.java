/*
 * Holds a DataBean whose only field is an int status code, which reads 0 when never set.
 */
package com.daltaza.fkb.saas.android.bean;

import java.io.Serializable;

/**
 * Unlike the other beans here, it does not extend BaseBean, so it inherits nothing from that class
 * and carries only its data.
 */
public class BankStatusBean implements Serializable {
    private BankStatusBean.DataBean data;

    public BankStatusBean.DataBean getData() {
        return data;
    }

    public void setData(BankStatusBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }

}
