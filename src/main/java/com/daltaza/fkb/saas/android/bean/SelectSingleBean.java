/*
 * Carries a plain list of entries with code, name and id directly as data, with no wrapping
 * object. Callers iterate getData(), which returns null if it was never set.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class SelectSingleBean extends BaseBean implements Serializable {
    private List<SelectSingleBean.DataBean> data;

    public List<SelectSingleBean.DataBean> getData() {
        return data;
    }

    public void setData(List<SelectSingleBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String code;
        private String name;
        /**
         * id is a primitive int beside the String code, so an entry lacking an id reads 0, while
         * one lacking a code reads null.
         */
        private int id;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

    }

}
