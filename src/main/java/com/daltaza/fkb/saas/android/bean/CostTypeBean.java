/*
 * Holds a list of DataBean groups directly as data, unlike the single DataBean used by most beans
 * here. Each group carries a list of OrgdicListBean entries, each pairing an int templateId with a
 * String data value.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class CostTypeBean extends BaseBean implements Serializable {
    /**
     * A list rather than one object, so callers must handle null, empty and multiple groups.
     */
    private List<CostTypeBean.DataBean> data;

    public List<CostTypeBean.DataBean> getData() {
        return data;
    }

    public void setData(List<CostTypeBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<CostTypeBean.DataBean.OrgdicListBean> orgdicList;

        public List<CostTypeBean.DataBean.OrgdicListBean> getOrgdicList() {
            return orgdicList;
        }

        public void setOrgdicList(List<CostTypeBean.DataBean.OrgdicListBean> orgdicList) {
            this.orgdicList = orgdicList;
        }

        public static class OrgdicListBean implements Serializable {
            private int templateId;
            /**
             * This data is a String field of the entry and has no tie to the outer data list of
             * the same name.
             */
            private String data;

            public int getTemplateId() {
                return templateId;
            }

            public void setTemplateId(int templateId) {
                this.templateId = templateId;
            }

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

        }

    }

}
