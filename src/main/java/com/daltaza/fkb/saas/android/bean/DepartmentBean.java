/*
 * Holds a department tree. The outer data list gives the top departments, and each DataBean has a
 * name, an int id and its own data list of child DataBeans.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class DepartmentBean extends BaseBean implements Serializable {
    private List<DepartmentBean.DataBean> data;

    public List<DepartmentBean.DataBean> getData() {
        return data;
    }

    public void setData(List<DepartmentBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Same type as its parent, so the tree can be any depth. A walk must recurse and stop on a
         * null or empty list; for example, a root with two children whose lists are null ends
         * after three nodes.
         */
        private List<DepartmentBean.DataBean> data;
        private String deptName;
        private int id;

        public List<DepartmentBean.DataBean> getData() {
            return data;
        }

        public void setData(List<DepartmentBean.DataBean> data) {
            this.data = data;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

    }

}
