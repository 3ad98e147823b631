/*
 * Wraps a list of ReimBankListBean entries in a DataBean under the BaseBean part. The getter hands
 * back the stored list itself, so changes a caller makes to it show through this bean.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class ChangeBankListBean extends BaseBean implements Serializable {
    private ChangeBankListBean.DataBean data;

    public ChangeBankListBean.DataBean getData() {
        return data;
    }

    public void setData(ChangeBankListBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null until set. An empty list and a missing list are different states that callers must
         * both handle.
         */
        private List<ReimBankListBean> bizBankCardList;

        public List<ReimBankListBean> getBizBankCardList() {
            return bizBankCardList;
        }

        public void setBizBankCardList(List<ReimBankListBean> bizBankCardList) {
            this.bizBankCardList = bizBankCardList;
        }

    }

}
