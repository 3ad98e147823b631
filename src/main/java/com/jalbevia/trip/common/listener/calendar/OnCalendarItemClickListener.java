/*
 * Calendar day callbacks for a tap and for a long press, each passing the day's date.
 */
package com.jalbevia.trip.common.listener.calendar;

import java.util.Date;

/**
 * 日历点击事件
 */
public interface OnCalendarItemClickListener {
    void onClick(Date calendarDate);

    void onLongClick(Date calendarDate);
}
