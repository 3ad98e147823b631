/*
 * Wraps a ReimbursementData payload on top of BaseBean through one field with a getter and setter.
 */
package com.jalbevia.trip.reimbursement.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

public class ReimbursementListBean extends BaseBean {
    private ReimbursementData data = null;

    public ReimbursementData getData() {
        return data;
    }

    public void setData(ReimbursementData data) {
        this.data = data;
    }
}
