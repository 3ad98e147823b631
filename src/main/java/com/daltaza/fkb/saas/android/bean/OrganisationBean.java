/*
 * Holds one DataBean with two int settings, systemRoleId and isMultiLevelExamine, under a BaseBean
 * subclass; getData returns null until setData runs.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class OrganisationBean extends BaseBean implements Serializable {
    private OrganisationBean.DataBean data;

    public OrganisationBean.DataBean getData() {
        return data;
    }

    public void setData(OrganisationBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int systemRoleId;
        /**
         * Typed int, not boolean, despite the is prefix, so callers test it numerically; its
         * getter is getIsMultiLevelExamine and it reads 0 when unset.
         */
        private int isMultiLevelExamine;

        public int getSystemRoleId() {
            return systemRoleId;
        }

        public void setSystemRoleId(int systemRoleId) {
            this.systemRoleId = systemRoleId;
        }

        public int getIsMultiLevelExamine() {
            return isMultiLevelExamine;
        }

        public void setIsMultiLevelExamine(int isMultiLevelExamine) {
            this.isMultiLevelExamine = isMultiLevelExamine;
        }

    }

}
