/*
 * Response for adding a bank card: the base bean's fields plus a data object holding a card id and
 * a card number. Both levels are Serializable.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class AddBankCardBean extends BaseBean implements Serializable {
    private AddBankCardBean.DataBean data;

    public AddBankCardBean.DataBean getData() {
        return data;
    }

    public void setData(AddBankCardBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String bizBankCardId;
        /**
         * A String, so leading zeros and numbers longer than a long can hold are kept exactly.
         */
        private String cardNo;

        public String getBizBankCardId() {
            return bizBankCardId;
        }

        public void setBizBankCardId(String bizBankCardId) {
            this.bizBankCardId = bizBankCardId;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

    }

}
