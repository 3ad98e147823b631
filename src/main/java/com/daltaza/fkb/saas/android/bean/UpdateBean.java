/*
 * Wraps a reply that carries BaseBean's own fields plus one data node of type Data1, which holds a
 * type and a url as Strings. DataBean is a separate nested class with only a url, and getData
 * never returns it.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class UpdateBean extends BaseBean implements Serializable {
    /**
     * Null until setData runs, so callers check it before calling getType or getUrl.
     */
    private UpdateBean.Data1 data;

    public UpdateBean.Data1 getData() {
        return data;
    }

    public void setData(UpdateBean.Data1 data) {
        this.data = data;
    }

    public static class Data1 implements Serializable {
        private String type;
        private String url;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    public static class DataBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

}
