/*
 * Single-method callback receiving the Date whenever the selection changes.
 */
package com.evtevia.jalbevia.calendar.listeners;

import java.util.Date;

public interface OnCalendarSelectedChangeListener {
    void onSelectedChange(Date date);
}
