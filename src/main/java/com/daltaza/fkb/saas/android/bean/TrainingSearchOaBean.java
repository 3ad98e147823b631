/*
 * Holds a list of entries directly under data, beside BaseBean's fields; each entry has two String
 * fields, id and on.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class TrainingSearchOaBean extends BaseBean implements Serializable {
    /**
     * Null until assigned, and the getter returns this same list. An empty list and a null one are
     * distinct cases for callers.
     */
    private List<TrainingSearchOaBean.DataBean> data;

    public List<TrainingSearchOaBean.DataBean> getData() {
        return data;
    }

    public void setData(List<TrainingSearchOaBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String on;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOn() {
            return on;
        }

        public void setOn(String on) {
            this.on = on;
        }

    }

}
