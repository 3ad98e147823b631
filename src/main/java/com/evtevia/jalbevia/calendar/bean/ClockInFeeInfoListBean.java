package com.evtevia.jalbevia.calendar.bean;

/**
 * One day's clock-in fee data: the date (yyyy-MM-dd), whether the day can be chosen, and the
 * allowance, self-paid and company-paid amounts.
 */
public class ClockInFeeInfoListBean {
    private String clockInDate;
    private boolean canChoose;
    private double allowanceAmount;
    private double selfAmount;
    private double companyAmount;

    public String getClockInDate() {
        return clockInDate;
    }

    public void setClockInDate(String clockInDate) {
        this.clockInDate = clockInDate;
    }

    public boolean isCanChoose() {
        return canChoose;
    }

    public void setCanChoose(boolean canChoose) {
        this.canChoose = canChoose;
    }

    public double getAllowanceAmount() {
        return allowanceAmount;
    }

    public double getSelfAmount() {
        return selfAmount;
    }

    public double getCompanyAmount() {
        return companyAmount;
    }
}
