/*
 * Pairs a cost id string with a list of MainEntity rows, both null until set; the list is stored
 * as the reference passed in.
 */
package com.jalbevia.trip.reimbursement.bean;

import java.io.Serializable;
import java.util.List;

public class SaveAssetAndCarNumberBean implements Serializable {
    private String costId;
    private List<MainEntity> list;

    public String getCostId() {
        return costId;
    }

    public void setCostId(String costId) {
        this.costId = costId;
    }

    public List<MainEntity> getList() {
        return list;
    }

    public void setList(List<MainEntity> list) {
        this.list = list;
    }
}
