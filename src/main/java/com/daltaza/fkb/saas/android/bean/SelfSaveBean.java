/*
 * Wraps a list of ResultBean entries in a data object under a BaseBean subclass. Callers reach the
 * list through getData().getResult(), which is null until setResult is called.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class SelfSaveBean extends BaseBean implements Serializable {
    private SelfSaveBean.DataBean data;

    public SelfSaveBean.DataBean getData() {
        return data;
    }

    public void setData(SelfSaveBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<SelfSaveBean.DataBean.ResultBean> result;

        public List<SelfSaveBean.DataBean.ResultBean> getResult() {
            return result;
        }

        public void setResult(List<SelfSaveBean.DataBean.ResultBean> result) {
            this.result = result;
        }

        /**
         * Declares no fields or methods, so each element of result carries no data beyond its
         * type.
         */
        public static class ResultBean implements Serializable {
        }

    }

}
