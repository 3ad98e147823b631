// Replacement for MNCalendar (com.maning.calendarlibrary), written from the project's callers.
package com.maning.calendarlibrary.listeners;

import java.util.Date;

/** Told of a tap or a long press on a day, in single-select mode. */
public interface OnCalendarItemClickListener {
    void onClick(Date date);

    void onLongClick(Date date);
}
