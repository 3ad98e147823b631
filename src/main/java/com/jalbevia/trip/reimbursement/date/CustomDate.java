/*
 * Holds a calendar day as three plain ints with no range checks, filled either from arguments or
 * from the device's current date, and prints it zero-padded.
 */
package com.jalbevia.trip.reimbursement.date;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A calendar day (month 1-12). toString gives "yyyy/MM/dd".
 */
public class CustomDate implements Serializable {

    private int year;
    private int month;
    private int day;

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Today.
     */
    public CustomDate() {
        Calendar calendar = Calendar.getInstance();
        this.year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to match the 1-12 range the other
        // constructor takes.
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public String toString() {
        // Locale.US keeps the digits ASCII on any device; padding turns 987, 3, 5 into
        // "0987/03/05".
        return String.format(java.util.Locale.US, "%04d/%02d/%02d", year, month, day);
    }
}
