/*
 * Holds one date's clock-in record as a mutable bean: a date string, three integer status codes
 * and two color strings, each exposed through a plain getter and setter.
 */
package com.evtevia.jalbevia.calendar.bean;

public class CalendarClockInBean {
    /**
     * Stored as given; no date format is parsed or checked.
     */
    private String clockInDate;
    /**
     * Int fields start at 0 until a setter runs.
     */
    private int reimStatus;
    private String reimColor;
    private int readStatus;
    private int clockInStatus;
    /**
     * Color strings, like the date, default to null and accept any value.
     */
    private String clockInColor;

    public String getClockInDate() {
        return clockInDate;
    }

    public void setClockInDate(String clockInDate) {
        this.clockInDate = clockInDate;
    }

    public int getReimStatus() {
        return reimStatus;
    }

    public void setReimStatus(int reimStatus) {
        this.reimStatus = reimStatus;
    }

    public String getReimColor() {
        return reimColor;
    }

    public void setReimColor(String reimColor) {
        this.reimColor = reimColor;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public int getClockInStatus() {
        return clockInStatus;
    }

    public void setClockInStatus(int clockInStatus) {
        this.clockInStatus = clockInStatus;
    }

    public String getClockInColor() {
        return clockInColor;
    }

    public void setClockInColor(String clockInColor) {
        this.clockInColor = clockInColor;
    }
}
