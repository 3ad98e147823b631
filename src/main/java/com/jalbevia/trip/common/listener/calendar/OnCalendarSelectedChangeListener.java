/*
 * Called when the selected calendar date changes, passing the new date.
 */
package com.jalbevia.trip.common.listener.calendar;

import java.util.Date;

public interface OnCalendarSelectedChangeListener {
    void onSelectedChange(Date calendar);
}
