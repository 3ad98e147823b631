/*
 * Holds a list of ShareItemBean items in data, on top of what BaseBean supplies.
 */
package com.jalbevia.trip.reimbursement.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

import java.util.List;

public class ApportionAutoComputerBean extends BaseBean {

    List<ShareItemBean> data;

    public List<ShareItemBean> getData() {
        return data;
    }

    /**
     * setData keeps the caller's list reference as is, so later changes to that list show through
     * getData.
     */
    public void setData(List<ShareItemBean> data) {
        this.data = data;
    }
}
