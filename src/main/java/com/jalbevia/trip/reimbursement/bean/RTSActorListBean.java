/*
 * Task owner id and name pair; RTSApproveResultBean's result carries a list of these. The id is a
 * primitive int, so an unset owner reads as 0 rather than null.
 */
package com.jalbevia.trip.reimbursement.bean;

import java.io.Serializable;

public class RTSActorListBean implements Serializable {
    private int taskOwnerId;
    private String taskOwnerName;

    public int getTaskOwnerId() {
        return taskOwnerId;
    }

    public void setTaskOwnerId(int taskOwnerId) {
        this.taskOwnerId = taskOwnerId;
    }

    public String getTaskOwnerName() {
        return taskOwnerName;
    }

    public void setTaskOwnerName(String taskOwnerName) {
        this.taskOwnerName = taskOwnerName;
    }
}
