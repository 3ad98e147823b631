/*
 * Holds a DataBean whose list contains ListBean entries, each pairing an int id with a
 * positionLevelName string, under a BaseBean subclass. Data flows from getData to getList, and
 * each level stays null until its setter runs.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class PositionBean extends BaseBean implements Serializable {
    private PositionBean.DataBean data;

    public PositionBean.DataBean getData() {
        return data;
    }

    public void setData(PositionBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Stored and returned as the same reference, so changes made through the returned list
         * show up in this bean.
         */
        private List<PositionBean.DataBean.ListBean> list;

        public List<PositionBean.DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<PositionBean.DataBean.ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private String positionLevelName;
            /**
             * Reads 0 when unset.
             */
            private int id;

            public String getPositionLevelName() {
                return positionLevelName;
            }

            public void setPositionLevelName(String positionLevelName) {
                this.positionLevelName = positionLevelName;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

        }

    }

}
