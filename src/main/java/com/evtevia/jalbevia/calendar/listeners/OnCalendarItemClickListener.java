/*
 * Callback pair receiving the Date of a tapped or long-pressed day.
 */
package com.evtevia.jalbevia.calendar.listeners;

import java.util.Date;

public interface OnCalendarItemClickListener {
    void onClick(Date date);
    void onLongClick(Date date);
}
