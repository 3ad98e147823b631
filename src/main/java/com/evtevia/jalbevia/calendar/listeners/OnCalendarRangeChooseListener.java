/*
 * Callback for a choice: either one single date or a start-end pair.
 */
package com.evtevia.jalbevia.calendar.listeners;

import java.util.Date;

public interface OnCalendarRangeChooseListener {
    void onSingle(Date date);
    void onRangeDate(Date startDate,Date endDate);
}
