package com.daltaza.fkb.saas.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text to Calendar and back, in the patterns the pickers use.
 */
public class TimeUtils {

    /**
     * Text that does not match the pattern gives null.
     */
    public static Calendar strToCalendar(String text, String pattern) {
        try {
            Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String calendarToStr(Calendar calendar, String pattern) {
        return calendar == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }
}
