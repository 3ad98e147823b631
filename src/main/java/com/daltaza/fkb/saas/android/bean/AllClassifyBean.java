/*
 * Two-level classification response. data is a list of top-level classes, each with a name, an int
 * id and an sList of sub-classes that carry only a name. Every level is Serializable.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class AllClassifyBean extends BaseBean implements Serializable {
    private List<AllClassifyBean.DataBean> data;

    public List<AllClassifyBean.DataBean> getData() {
        return data;
    }

    public void setData(List<AllClassifyBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String className;
        /**
         * Null when set to null or never filled; the accessors are spelled getSList and setSList.
         */
        private List<AllClassifyBean.DataBean.SListBean> sList;
        /**
         * A primitive int, so it is 0 when never set.
         */
        private int id;

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public List<AllClassifyBean.DataBean.SListBean> getSList() {
            return sList;
        }

        public void setSList(List<AllClassifyBean.DataBean.SListBean> sList) {
            this.sList = sList;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Has no id, so sub-classes can only be told apart by className.
         */
        public static class SListBean implements Serializable {
            private String className;

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

        }

    }

}
