/*
 * Holds a list of DataBean entries, each with an id, an isDefault code, a bank name and a card
 * number.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class BankListBean extends BaseBean implements Serializable {
    /**
     * Null until set, and the getter returns the list the setter received; nothing here limits how
     * many entries have a non-zero isDefault.
     */
    private List<BankListBean.DataBean> data;

    public List<BankListBean.DataBean> getData() {
        return data;
    }

    public void setData(List<BankListBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private int isDefault;
        private String bankName;
        private String bankCardNo;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankCardNo() {
            return bankCardNo;
        }

        public void setBankCardNo(String bankCardNo) {
            this.bankCardNo = bankCardNo;
        }

    }

}
