// Replacement for MNCalendar (com.maning.calendarlibrary), written from the project's callers.
package com.maning.calendarlibrary.bean;

/** A label (such as an amount) shown under the day of the given time. */
public class AmountBean {
    private final long time;
    private final String amount;

    public AmountBean(long time, String amount) {
        this.time = time;
        this.amount = amount;
    }

    public long getTime() {
        return time;
    }

    public String getAmount() {
        return amount;
    }
}
