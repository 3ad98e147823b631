/*
 * Holds one department's share of a cost as a serializable bean with getters and setters and no
 * logic; every String field starts as null.
 */
package com.jalbevia.trip.reimbursement.bean;

import java.io.Serializable;

public class ShareItemBean implements Serializable {


    private String deptCode;
    private String deptName;
    private String assetsArea;
    private String assetsValue;
    private String behaviorFrequency;
    /**
     * The only numeric field; as a double it defaults to 0.0 and carries binary floating-point
     * rounding, for example 0.1 + 0.2 giving 0.30000000000000004 when shares are added.
     */
    private double shareAmount;// 分摊金额
    private String staffLevels;

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getAssetsArea() {
        return assetsArea;
    }

    public void setAssetsArea(String assetsArea) {
        this.assetsArea = assetsArea;
    }

    public String getAssetsValue() {
        return assetsValue;
    }

    public void setAssetsValue(String assetsValue) {
        this.assetsValue = assetsValue;
    }

    public String getBehaviorFrequency() {
        return behaviorFrequency;
    }

    public void setBehaviorFrequency(String behaviorFrequency) {
        this.behaviorFrequency = behaviorFrequency;
    }

    public double getShareAmount() {
        return shareAmount;
    }

    /**
     * Accepts any double, including negative values and NaN, without checks.
     */
    public void setShareAmount(double shareAmount) {
        this.shareAmount = shareAmount;
    }

    public String getStaffLevels() {
        return staffLevels;
    }

    public void setStaffLevels(String staffLevels) {
        this.staffLevels = staffLevels;
    }
}
