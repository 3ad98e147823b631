/*
 * Response bean extending BaseBean whose payload is a list of MainEntity items, stored and
 * returned as the same list.
 */
package com.jalbevia.trip.reimbursement.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.util.List;

public class ChooseDepartmentBean extends BaseBean {
    private List<MainEntity> data;

    public List<MainEntity> getData() {
        return data;
    }

    public void setData(List<MainEntity> data) {
        this.data = data;
    }
}
