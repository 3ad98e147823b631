// Replacement for MNCalendar (com.maning.calendarlibrary), written from the project's callers.
package com.maning.calendarlibrary.utils;

import java.util.Calendar;
import java.util.Date;

public class LunarCalendarUtils {
    /** True when both dates fall on the same day in the default time zone. */
    public static boolean checkIsSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) return false;
        Calendar a = Calendar.getInstance();
        a.setTime(date1);
        Calendar b = Calendar.getInstance();
        b.setTime(date2);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
