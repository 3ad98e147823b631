/*
 * Shared constants for calendar code: a log tag and two date formatters, one for days and one for
 * months, both fixed to the Chinese locale.
 */
package com.jalbevia.trip.common.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MNConst {

    /**
     * 日志标签
     */
    public static final String TAG = "MNCalendar";
    /**
     * yyyy-MM-dd格式
     */
    public static final SimpleDateFormat sdf_yyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd",
            Locale.CHINA);
    /**
     * yyyy-MM格式
     */
    public static final SimpleDateFormat sdf_yyyy_MM = new SimpleDateFormat("yyyy-MM",
            Locale.CHINA);
}
