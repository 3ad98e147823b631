/*
 * Wraps one EditBillDetails in data, on top of BaseBean. The field is set to null explicitly,
 * which is also the default.
 */
package com.jalbevia.trip.reimbursement.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

public class EditBillDetailsBean extends BaseBean {
    private EditBillDetails data = null;

    public EditBillDetails getData() {
        return data;
    }

    public void setData(EditBillDetails data) {
        this.data = data;
    }
}
