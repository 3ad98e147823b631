/*
 * Holds a list of name and code pairs under data, each a DataBean with two String fields.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class TravelProvinceBean extends BaseBean implements Serializable {
    private List<TravelProvinceBean.DataBean> data;

    public List<TravelProvinceBean.DataBean> getData() {
        return data;
    }

    public void setData(List<TravelProvinceBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * provinceName and provinceCode are set separately and never matched here. A lookup by
         * code must scan the list, and nothing stops two entries from sharing a code.
         */
        private String provinceName;
        private String provinceCode;

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

    }

}
