/*
 * Carries a list of description and value pairs under a data object, and lets each pair act as a
 * BaseSelectBean. Callers go through getData().getDtDicts(). Code that works through the
 * BaseSelectBean type reads the description as the shown content and the value as the content
 * value.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class ProductListBean extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<DtDictsBean> dtDicts;

        public List<DtDictsBean> getDtDicts() {
            return dtDicts;
        }

        public void setDtDicts(List<DtDictsBean> dtDicts) {
            this.dtDicts = dtDicts;
        }

        public static class DtDictsBean extends BaseSelectBean implements Serializable {
            private String dictdesc;
            private String dictvalue;

            public String getDictdesc() {
                return dictdesc;
            }

            public void setDictdesc(String dictdesc) {
                this.dictdesc = dictdesc;
            }

            public String getDictvalue() {
                return dictvalue;
            }

            public void setDictvalue(String dictvalue) {
                this.dictvalue = dictvalue;
            }

            /**
             * Display text comes from dictdesc, so a pair set with description A and value 1 shows
             * A. A null dictdesc is returned as null.
             */
            @Override
            public String getShowContent() {
                return dictdesc;
            }

            @Override
            public String getContentValue() {
                return dictvalue;
            }

        }

    }

}
