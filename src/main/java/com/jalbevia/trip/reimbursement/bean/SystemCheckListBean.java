/*
 * Holds one check result as an int type, reading 0 when unset, and a status description string;
 * ReimbursementDetailsBean carries a list of these.
 */
package com.jalbevia.trip.reimbursement.bean;

import java.io.Serializable;

public class SystemCheckListBean implements Serializable {
    private int type;
    private String statusDesc;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }
}
