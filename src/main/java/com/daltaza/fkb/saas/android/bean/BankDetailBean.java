/*
 * Wraps a single DataBean describing one bank card: a name, a sub-bank name, the card number, an
 * isDefault code and an id.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class BankDetailBean extends BaseBean implements Serializable {
    private BankDetailBean.DataBean data;

    public BankDetailBean.DataBean getData() {
        return data;
    }

    public void setData(BankDetailBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String subBankName;
        /**
         * The card number is kept as a String, which preserves leading zeros and lengths beyond
         * the range of a long.
         */
        private String bankCardNo;
        /**
         * An int code rather than a boolean, defaulting to 0 when never set.
         */
        private int isDefault;
        private int id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubBankName() {
            return subBankName;
        }

        public void setSubBankName(String subBankName) {
            this.subBankName = subBankName;
        }

        public String getBankCardNo() {
            return bankCardNo;
        }

        public void setBankCardNo(String bankCardNo) {
            this.bankCardNo = bankCardNo;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

    }

}
