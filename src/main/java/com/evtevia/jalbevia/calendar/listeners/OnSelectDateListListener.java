/*
 * Callback receiving the whole list of selected dates after a change.
 */
package com.evtevia.jalbevia.calendar.listeners;

import java.util.Date;
import java.util.List;

public interface OnSelectDateListListener {
    void onSelectDateListChange(List<Date> dateList);
}
