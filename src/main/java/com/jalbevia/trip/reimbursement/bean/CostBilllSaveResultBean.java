/*
 * Wraps one CostBillBean in data, on top of BaseBean, plus an extra statusCodeX held as a double.
 */
package com.jalbevia.trip.reimbursement.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

public class CostBilllSaveResultBean extends BaseBean {

    private CostBillBean data;
    /**
     * statusCodeX starts at 0.0 until it is set.
     */
    private double statusCodeX;

    public CostBillBean getData() {
        return data;
    }

    public void setData(CostBillBean data) {
        this.data = data;
    }

    public double getStatusCodeX() {
        return statusCodeX;
    }

    public void setStatusCodeX(double statusCodeX) {
        this.statusCodeX = statusCodeX;
    }
}
