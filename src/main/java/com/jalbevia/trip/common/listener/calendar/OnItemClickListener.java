/*
 * Calendar click callback that receives the list of dates the click produced.
 */
package com.jalbevia.trip.common.listener.calendar;

import java.util.Date;
import java.util.List;

/**
 * 日历点击事件
 */
public interface OnItemClickListener {
    void clickItem(List<Date> calendars);
}
