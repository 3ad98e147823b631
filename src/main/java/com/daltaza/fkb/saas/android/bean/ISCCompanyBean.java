/*
 * Declares only nested holder types: the outer bean has no field of its own, and
 * DataBean.ISCDataBean carries a single shortName string with a getter and setter.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class ISCCompanyBean extends BaseBean implements Serializable {
    public static class DataBean implements Serializable {
        public static class ISCDataBean implements Serializable {
            private String shortName;

            public String getShortName() {
                return shortName;
            }

            public void setShortName(String shortName) {
                this.shortName = shortName;
            }

        }

    }

}
