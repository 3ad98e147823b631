/*
 * Wraps a list of MsgBean records in a BaseBean subclass; each record carries a name, an int value
 * and a content type. The nested DataBean carries only a content type. Accessors store and return
 * references as given, with no copying and no checks.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class MsgManagerBean extends BaseBean implements Serializable {
    /**
     * Null until setData is called; getData hands back this same list, so edits made through the
     * returned list change the bean.
     */
    private List<MsgManagerBean.MsgBean> data;

    public List<MsgManagerBean.MsgBean> getData() {
        return data;
    }

    public void setData(List<MsgManagerBean.MsgBean> data) {
        this.data = data;
    }

    public static class MsgBean implements Serializable {
        private String name;
        /**
         * Reads 0 when never set.
         */
        private int value;
        private String contentType;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

    }

    public static class DataBean implements Serializable {
        private String contentType;

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

    }

}
