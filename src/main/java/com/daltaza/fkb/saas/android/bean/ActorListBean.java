/*
 * Holds one task owner, a display name and its id, both as Strings. It is Serializable, so it can
 * travel in a Bundle.
 */
package com.daltaza.fkb.saas.android.bean;

import java.io.Serializable;

public class ActorListBean implements Serializable {
    private String taskOwnerName;
    private String taskOwnerId;

    public String getTaskOwnerName() {
        return taskOwnerName;
    }

    public void setTaskOwnerName(String taskOwnerName) {
        this.taskOwnerName = taskOwnerName;
    }

    public String getTaskOwnerId() {
        return taskOwnerId;
    }

    public void setTaskOwnerId(String taskOwnerId) {
        this.taskOwnerId = taskOwnerId;
    }

}
