/*
 * Holds a list of Results rows inside a DataBean under the BaseBean part. Each row links a
 * department (id and name) to a user (id and name) and has its own id. getResult returns the list
 * as stored, not a copy. The numeric ids are primitive ints, so any unset id reads as 0.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class ChildManagerBean extends BaseBean implements Serializable {
    private ChildManagerBean.DataBean data;

    public ChildManagerBean.DataBean getData() {
        return data;
    }

    public void setData(ChildManagerBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * A null list and an empty list both mean no rows, but only the null one throws when
         * iterated.
         */
        private List<ChildManagerBean.DataBean.Results> result;

        public List<ChildManagerBean.DataBean.Results> getResult() {
            return result;
        }

        public void setResult(List<ChildManagerBean.DataBean.Results> result) {
            this.result = result;
        }

        public static class Results implements Serializable {
            private int deptId;
            private String deptName;
            private int userId;
            private String userName;
            /**
             * This id is separate from deptId and userId, and the code keeps no relation between
             * the three.
             */
            private int id;

            public int getDeptId() {
                return deptId;
            }

            public void setDeptId(int deptId) {
                this.deptId = deptId;
            }

            public String getDeptName() {
                return deptName;
            }

            public void setDeptName(String deptName) {
                this.deptName = deptName;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

        }

        public static class ResultBean implements Serializable {
        }

    }

}
