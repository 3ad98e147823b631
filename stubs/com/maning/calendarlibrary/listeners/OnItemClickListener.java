// Replacement for MNCalendar (com.maning.calendarlibrary), written from the project's callers.
package com.maning.calendarlibrary.listeners;

import java.util.Date;
import java.util.List;

/** Given every selected day after each tap, in multi-select mode. */
public interface OnItemClickListener {
    void clickItem(List<Date> dateList);
}
