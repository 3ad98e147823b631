/*
 * Holds a list of entries under one DataBean, each pairing a tool string with a list of string
 * values.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class TransportBean extends BaseBean implements Serializable {
    private TransportBean.DataBean data;

    public TransportBean.DataBean getData() {
        return data;
    }

    public void setData(TransportBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<TransportBean.DataBean.ListBean> list;

        public List<TransportBean.DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<TransportBean.DataBean.ListBean> list) {
            this.list = list;
        }

        /**
         * Each entry's value list is independent of the others and may be null or empty. tool and
         * value are not checked against each other.
         */
        public static class ListBean implements Serializable {
            private String tool;
            /**
             * getValue returns the stored list itself, so adding to it changes the bean's
             * contents.
             */
            private List<String> value;

            public String getTool() {
                return tool;
            }

            public void setTool(String tool) {
                this.tool = tool;
            }

            public List<String> getValue() {
                return value;
            }

            public void setValue(List<String> value) {
                this.value = value;
            }

        }

    }

}
