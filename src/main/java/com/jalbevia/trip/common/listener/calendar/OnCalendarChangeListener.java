/*
 * Called when the calendar pages left or right, with the date of the newly shown page.
 */
package com.jalbevia.trip.common.listener.calendar;

import java.util.Date;

/**
 * 日历左右滑动切换
 */
public interface OnCalendarChangeListener {

    void onPageChange(Date calendarDate);
}
