/*
 * Holds two int positions and a long leftTime in a Serializable bean; each getter returns just
 * what its setter last stored, and a field never set reads as 0.
 */
package com.daltaza.fkb.saas.android.bean;

import java.io.Serializable;

public class TripTimeBean implements Serializable {
    private int firstPosition;
    private int secondPosition;
    /**
     * Unlike the two int positions, this is a long, so values above 2147483647 fit.
     */
    private long leftTime;

    public int getFirstPosition() {
        return firstPosition;
    }

    public void setFirstPosition(int firstPosition) {
        this.firstPosition = firstPosition;
    }

    public int getSecondPosition() {
        return secondPosition;
    }

    public void setSecondPosition(int secondPosition) {
        this.secondPosition = secondPosition;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

}
