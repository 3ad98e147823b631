/*
 * Wraps a list of people, where each ListBean holds an integer id, a user name and a mobile
 * number. Callers go through getData(), then getList(), then read the rows, and both links are
 * null until set. Nothing here sorts, filters or removes duplicate ids.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class EmployeeManger extends BaseBean implements Serializable {
    private EmployeeManger.DataBean data;

    public EmployeeManger.DataBean getData() {
        return data;
    }

    public void setData(EmployeeManger.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<EmployeeManger.DataBean.ListBean> list;

        public List<EmployeeManger.DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<EmployeeManger.DataBean.ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            /**
             * A primitive int, so a row with no id set reads 0; the id is not tied to the row's
             * position in the list.
             */
            private int id;
            private String userName;
            private String mobile;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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
