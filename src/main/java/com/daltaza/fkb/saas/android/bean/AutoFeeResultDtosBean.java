/*
 * Holds one automatically matched allowance entry from a car-use record. The entry is a place
 * given by code and name, two flags, a timestamp and three fee amounts. The class has only
 * getters, setters and toString. Each field keeps the value last set, and until then holds the
 * Java default: false, null, 0 or 0.0.
 */
package com.daltaza.fkb.saas.android.bean;

/**
 * 用车记录中自动匹配到的差补
 */
public class AutoFeeResultDtosBean {
    /**
     * toString leaves this flag out, so logged text never shows whether the entry can be selected.
     */
    private boolean canSelect;
    private String placeCode;
    private String placeName;
    private boolean followCarFlag;
    /**
     * A plain long that nothing here converts; its unit depends on whoever sets it.
     */
    private long dateCurrentTime;
    /**
     * The fees are doubles, so sums follow binary floating point: 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double foodFee;
    private double publicFee;
    private double economizeFee;
    public boolean isCanSelect() {
        return canSelect;
    }
    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }
    public String getPlaceCode() {
        return placeCode;
    }

    public void setPlaceCode(String placeCode) {
        this.placeCode = placeCode;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public boolean isFollowCarFlag() {
        return followCarFlag;
    }

    public void setFollowCarFlag(boolean followCarFlag) {
        this.followCarFlag = followCarFlag;
    }

    public long getDateCurrentTime() {
        return dateCurrentTime;
    }

    public void setDateCurrentTime(long dateCurrentTime) {
        this.dateCurrentTime = dateCurrentTime;
    }

    public double getFoodFee() {
        return foodFee;
    }

    public void setFoodFee(double foodFee) {
        this.foodFee = foodFee;
    }

    public double getPublicFee() {
        return publicFee;
    }

    public void setPublicFee(double publicFee) {
        this.publicFee = publicFee;
    }

    public double getEconomizeFee() {
        return economizeFee;
    }

    public void setEconomizeFee(double economizeFee) {
        this.economizeFee = economizeFee;
    }

    @Override
    public String toString() {
        return "AutoFeeResultDtosBean{" +
                "placeCode='" + placeCode + '\'' +
                ", placeName='" + placeName + '\'' +
                ", followCarFlag=" + followCarFlag +
                ", dateCurrentTime=" + dateCurrentTime +
                ", foodFee=" + foodFee +
                ", publicFee=" + publicFee +
                ", economizeFee=" + economizeFee +
                '}';
    }
}
