/*
 * Holds a DataBean whose list contains ListBean entries, each with an int dutyId, a dutyName
 * string and an int users field, under a BaseBean subclass. The path is getData, then getList,
 * then each entry, with null possible at any level until set.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class PostAttorneyBean extends BaseBean implements Serializable {
    private PostAttorneyBean.DataBean data;

    public PostAttorneyBean.DataBean getData() {
        return data;
    }

    public void setData(PostAttorneyBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Shared by reference between setter and getter, never copied.
         */
        private List<PostAttorneyBean.DataBean.ListBean> list;

        public List<PostAttorneyBean.DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<PostAttorneyBean.DataBean.ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private int dutyId;
            private String dutyName;
            /**
             * An int, not a collection, so it carries a single number and no user details.
             */
            private int users;

            public int getDutyId() {
                return dutyId;
            }

            public void setDutyId(int dutyId) {
                this.dutyId = dutyId;
            }

            public String getDutyName() {
                return dutyName;
            }

            public void setDutyName(String dutyName) {
                this.dutyName = dutyName;
            }

            public int getUsers() {
                return users;
            }

            public void setUsers(int users) {
                this.users = users;
            }

        }

    }

}
