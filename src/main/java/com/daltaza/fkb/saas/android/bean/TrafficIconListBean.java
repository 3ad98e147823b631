/*
 * Holds a list of icon entries under the result field, beside whatever BaseBean supplies; each
 * entry is an int id, an icon string and a display name.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class TrafficIconListBean extends BaseBean implements Serializable {
    /**
     * Null until assigned. The getter hands back this same list object, so changes a caller makes
     * to it are visible through the bean.
     */
    private List<TrafficIconListBean.Result> result;

    public List<TrafficIconListBean.Result> getResult() {
        return result;
    }

    public void setResult(List<TrafficIconListBean.Result> result) {
        this.result = result;
    }

    public static class Result implements Serializable {
        private int id;
        private String icon;
        private String showName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

    }

}
