/*
 * Holds a list of person entries under data. Each entry has a department id and number, a name,
 * department text, a post, a phone and an id string.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

public class TrainingTripBean extends BaseBean implements Serializable {
    /**
     * Declared as ArrayList rather than List, so setData accepts only an ArrayList. A caller
     * holding another List type must copy it into one first.
     */
    private ArrayList<TrainingTripBean.DataBean> data;

    public ArrayList<TrainingTripBean.DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<TrainingTripBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * deptId is an Integer and stays null when never assigned, while deptNo is an int that
         * reads 0. Unboxing a null deptId into an int throws NullPointerException.
         */
        private Integer deptId;
        private String name;
        private String dept;
        private String post;
        private String tel;
        private String id;
        private int deptNo;

        public Integer getDeptId() {
            return deptId;
        }

        public void setDeptId(Integer deptId) {
            this.deptId = deptId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDept() {
            return dept;
        }

        public void setDept(String dept) {
            this.dept = dept;
        }

        public String getPost() {
            return post;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getDeptNo() {
            return deptNo;
        }

        public void setDeptNo(int deptNo) {
            this.deptNo = deptNo;
        }

    }

}
