/*
 * Wraps one EditCostData in data, on top of BaseBean. data stays null until setData is called.
 */
package com.jalbevia.trip.reimbursement.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

public class EditCostDetailBean extends BaseBean {
    private EditCostData data = null;

    public EditCostData getData() {
        return data;
    }

    public void setData(EditCostData data) {
        this.data = data;
    }
}
