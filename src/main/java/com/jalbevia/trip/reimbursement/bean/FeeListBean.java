/*
 * Holds a list of CostBillBean entries in data, on top of BaseBean. The list is stored by
 * reference and is null until set.
 */
package com.jalbevia.trip.reimbursement.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

import java.util.List;

public class FeeListBean extends BaseBean {
    private List<CostBillBean> data;

    public List<CostBillBean> getData() {
        return data;
    }

    public void setData(List<CostBillBean> data) {
        this.data = data;
    }
}
