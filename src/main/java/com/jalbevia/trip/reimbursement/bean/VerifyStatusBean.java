/*
 * Holds a check result as four plain fields, a description, a color string and two int codes, with
 * getters and setters and no logic.
 */
package com.jalbevia.trip.reimbursement.bean;

/**
 * Extends nothing and does not implement Serializable; unset ints read 0 and strings null.
 */
public class VerifyStatusBean {

    private String checkDesc;
    private String checkColor;
    private int checkLevel;
    private int checkType;

    public String getCheckDesc() {
        return checkDesc;
    }

    public void setCheckDesc(String checkDesc) {
        this.checkDesc = checkDesc;
    }

    public String getCheckColor() {
        return checkColor;
    }

    public void setCheckColor(String checkColor) {
        this.checkColor = checkColor;
    }

    public int getCheckLevel() {
        return checkLevel;
    }

    public void setCheckLevel(int checkLevel) {
        this.checkLevel = checkLevel;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }
}
