/*
 * Callback receiving the Date of a newly shown calendar page.
 */
package com.evtevia.jalbevia.calendar.listeners;

import java.util.Date;

public interface OnCalendarChangeListener {
    void onPageChange(Date date);
}
