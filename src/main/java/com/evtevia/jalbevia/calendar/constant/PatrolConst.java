/*
 * Holds process-wide calendar state: a tag, shared date formatters, a selected date and two
 * mutable date lists that any code may read or replace.
 */
package com.evtevia.jalbevia.calendar.constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PatrolConst {

    public static final String TAG = "PatrolCalendar";

    public static final SimpleDateFormat sdf_yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat sdf_yyyy_MM = new SimpleDateFormat("yyyy-MM", Locale.CHINA);

    /**
     * Set once when the class loads, so it holds that moment until reassigned.
     */
    public static Date SELECT_DATE = new Date(System.currentTimeMillis());

    ///当前日历显示的日期
    public static List<Date> DATE_VIEW_LIST = new ArrayList<>();

    ///选择的日期
    public static List<Date> SELECT_DATE_LIST = new ArrayList<>();
}
