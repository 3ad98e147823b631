/*
 * Pairs a reimbursing user's name and numeric id with a schedule relation id and a manual-fee
 * flag; it is a plain holder with no base class and no logic.
 */
package com.daltaza.fkb.saas.android.bean;

public class SubsidyRelationBean {

    private String reimUserName;
    /**
     * A primitive long, so it reads 0 when never set, although the subsidy result beans carry the
     * same id as a String.
     */
    private long reimUserId;
    private String scheduleRelationId;
    /**
     * Defaults to false, and only setManualFeeFlag changes it.
     */
    private boolean manualFeeFlag;

    public boolean isManualFeeFlag() {
        return manualFeeFlag;
    }

    public void setManualFeeFlag(boolean manualFeeFlag) {
        this.manualFeeFlag = manualFeeFlag;
    }

    public String getScheduleRelationId() {
        return scheduleRelationId;
    }

    public void setScheduleRelationId(String scheduleRelationId) {
        this.scheduleRelationId = scheduleRelationId;
    }

    public String getReimUserName() {
        return reimUserName;
    }

    public void setReimUserName(String reimUserName) {
        this.reimUserName = reimUserName;
    }

    public long getReimUserId() {
        return reimUserId;
    }

    public void setReimUserId(long reimUserId) {
        this.reimUserId = reimUserId;
    }
}
