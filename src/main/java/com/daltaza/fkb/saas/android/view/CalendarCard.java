/*
 * Adapts the trip reimbursement module's CalendarCard by wrapping the caller's listener. Each tap
 * or date change from the module's card is copied into the app's CustomDate before it is passed
 * on. In range mode, inRange filters taps by comparing year-month-day numbers, while date changes
 * always pass through.
 */
package com.daltaza.fkb.saas.android.view;

import android.content.Context;

import com.daltaza.fkb.saas.android.utils.CustomDate;

import java.util.Calendar;
import java.util.Date;

/**
 * The reimbursement module's month card, reporting the app's CustomDate. With a range, only days
 * from the start day to the end day (both included) can be tapped.
 */
public class CalendarCard extends com.jalbevia.trip.reimbursement.date.CalendarCard {

    public interface OnCellClickListener {
        void clickDate(CustomDate date);

        void changeDate(CustomDate date);
    }

    public CalendarCard(Context context, OnCellClickListener listener) {
        this(context, listener, false, null, null);
    }

    public CalendarCard(Context context, final OnCellClickListener listener, final boolean isRange,
                        final Date startRangeDate, final Date endRangeDate) {
        super(context, new com.jalbevia.trip.reimbursement.date.CalendarCard.OnCellClickListener() {
            @Override
            public void clickDate(com.jalbevia.trip.reimbursement.date.CustomDate date) {
                // With isRange false, every tap passes; a null listener drops all events.
                if (listener != null && (!isRange || inRange(date, startRangeDate, endRangeDate))) {
                    listener.clickDate(new CustomDate(date.getYear(), date.getMonth(), date.getDay()));
                }
            }

            @Override
            public void changeDate(com.jalbevia.trip.reimbursement.date.CustomDate date) {
                if (listener != null) {
                    listener.changeDate(new CustomDate(date.getYear(), date.getMonth(), date.getDay()));
                }
            }
        });
    }

    static boolean inRange(com.jalbevia.trip.reimbursement.date.CustomDate date, Date start, Date end) {
        int day = key(date.getYear(), date.getMonth(), date.getDay());
        // A null start or end leaves that side of the range open.
        return (start == null || day >= key(start)) && (end == null || day <= key(end));
    }

    private static int key(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH counts from 0, so one is added to give months 1 to 12. The time of day is
        // dropped.
        return key(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    private static int key(int year, int month, int day) {
        // Month 11 and day 9 add 1109 to year × 10000, so keys sort in the same order as the dates
        // while month and day stay below 100.
        return year * 10000 + month * 100 + day;
    }
}
