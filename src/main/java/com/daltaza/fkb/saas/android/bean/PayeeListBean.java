/*
 * The bean holds a DataBean with two int totals, totalSize and totalPage, and a list of ListBean
 * entries, each made of userId, userType, userName and mobile strings. The totals and the list are
 * set separately, so nothing keeps totalSize equal to the list length or totalPage consistent with
 * it. Callers should take each value as delivered.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class PayeeListBean extends BaseBean implements Serializable {
    private PayeeListBean.DataBean data;

    public PayeeListBean.DataBean getData() {
        return data;
    }

    public void setData(PayeeListBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Both counts default to 0.
         */
        private int totalSize;
        /**
         * Null until setList runs, and returned by reference; an empty list and a null list are
         * different states for callers that iterate it.
         */
        private List<PayeeListBean.DataBean.ListBean> list;
        private int totalPage;

        public int getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        public List<PayeeListBean.DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<PayeeListBean.DataBean.ListBean> list) {
            this.list = list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public static class ListBean implements Serializable {
            private String userId;
            private String userType;
            private String userName;
            /**
             * A String, so leading zeros and formatting characters survive as given.
             */
            private String mobile;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserType() {
                return userType;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

        }

    }

}
