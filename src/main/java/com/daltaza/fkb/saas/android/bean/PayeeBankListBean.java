/*
 * Nests a DataBean whose list contains ListBean entries, each with a userId, userName and userType
 * and its own list of ReimBankListBean bank records. Reaching an entry's banks means walking
 * getData, getList, then getBankList, checking each result for null because fields start null.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class PayeeBankListBean extends BaseBean implements Serializable {
    private PayeeBankListBean.DataBean data;

    public PayeeBankListBean.DataBean getData() {
        return data;
    }

    public void setData(PayeeBankListBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<PayeeBankListBean.DataBean.ListBean> list;

        public List<PayeeBankListBean.DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<PayeeBankListBean.DataBean.ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private String userId;
            /**
             * Each entry carries its own bank list; the list reference is stored as given, so two
             * entries set from the same list share it.
             */
            private List<ReimBankListBean> bankList;
            private String userName;
            /**
             * userId and userType are both Strings, so comparisons must use equals rather than ==.
             */
            private String userType;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public List<ReimBankListBean> getBankList() {
                return bankList;
            }

            public void setBankList(List<ReimBankListBean> bankList) {
                this.bankList = bankList;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserType() {
                return userType;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

        }

    }

}
