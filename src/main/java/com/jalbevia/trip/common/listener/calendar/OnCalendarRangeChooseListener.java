/*
 * Range-picking callbacks: one for a single chosen day, one for a start and end date.
 */
package com.jalbevia.trip.common.listener.calendar;

import java.util.Date;

public interface OnCalendarRangeChooseListener {
    void onSingle(Date day);

    void onRangeDate(Date rangeStart, Date rangeEnd);
}
