/*
 * Wraps one MainData in data, on top of BaseBean. data starts null.
 */
package com.jalbevia.trip.reimbursement.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

public class MainDataBean extends BaseBean {
    private MainData data = null;

    public MainData getData() {
        return data;
    }

    public void setData(MainData data) {
        this.data = data;
    }
}
