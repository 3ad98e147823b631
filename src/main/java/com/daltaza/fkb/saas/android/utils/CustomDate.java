package com.daltaza.fkb.saas.android.utils;

/**
 * The calendar day of the reimbursement module's month cards (month 1-12, toString "yyyy/MM/dd").
 */
public class CustomDate extends com.jalbevia.trip.reimbursement.date.CustomDate {

    public CustomDate(int year, int month, int day) {
        super(year, month, day);
    }

    public CustomDate() {
        super();
    }
}
