/*
 * Holds a list of DataBean pairs under a BaseBean subclass, each pairing a profitCenterCode string
 * with an internalOrderNo string; nothing checks the pairs for duplicates or empty values.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class OrderNOsBean extends BaseBean implements Serializable {
    /**
     * The same list reference goes in through setData and out through getData, so it is shared,
     * not copied; it is null until set.
     */
    private List<OrderNOsBean.DataBean> data;

    public List<OrderNOsBean.DataBean> getData() {
        return data;
    }

    public void setData(List<OrderNOsBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String profitCenterCode;
        private String internalOrderNo;

        public String getProfitCenterCode() {
            return profitCenterCode;
        }

        public void setProfitCenterCode(String profitCenterCode) {
            this.profitCenterCode = profitCenterCode;
        }

        public String getInternalOrderNo() {
            return internalOrderNo;
        }

        public void setInternalOrderNo(String internalOrderNo) {
            this.internalOrderNo = internalOrderNo;
        }

    }

}
