/*
 * Holds a list of ApportionRegularItemBean in data, on top of BaseBean. The list reference passes
 * through unchanged and is null until set.
 */
package com.jalbevia.trip.reimbursement.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

import java.util.List;

public class ApportionRegularBean extends BaseBean {


    private List<ApportionRegularItemBean> data;

    public List<ApportionRegularItemBean> getData() {
        return data;
    }

    public void setData(List<ApportionRegularItemBean> data) {
        this.data = data;
    }

}
