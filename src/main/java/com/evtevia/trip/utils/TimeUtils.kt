/*
 * Formats and parses times. A millisecond duration becomes hours-and-minutes text, and Date or
 * Calendar values convert to and from strings using a format pattern and the China locale.
 * strToCalendar and calendarToStr each create their own SimpleDateFormat per call, while
 * getDateString uses the shared formatter in DateUtils.
 */
package com.evtevia.trip.utils

import android.text.TextUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeUtils {

    /**
     * 将指定的毫秒数转换为“X小时Y分钟”的形式
     */
    @JvmStatic
    fun millisecondToHour(millisecond: Long): String {
        val second = millisecond / 1000
        val hour = second / 3600
        // Leftover seconds are dropped. For example, 5,430,000 ms gives 5430 s, which becomes
        // "1小时30分钟". Anything under a minute, and any negative input, gives an empty string.
        val minute = (second - 3600 * hour) / 60
        val builder = StringBuilder()
        if (hour > 0) {
            builder.append(hour)
            builder.append("小时")
        }
        if (minute > 0) {
            builder.append(minute)
            builder.append("分钟")
        }
        return builder.toString()
    }

    /**
     * 根据日期对象获取日期字符串
     */
    @JvmStatic
    fun getDateString(date: Date): String {
        return DateUtils.DATE_FORMAT_DATE_TIME_YYYY.format(date)
    }

    /**
     * 将一个时间字符串转换为Calendar对象
     */
    @JvmStatic
    fun strToCalendar(dateString: String, format: String): Calendar {
        // The current time is the fallback. It is returned as is for an empty string or pattern,
        // or when parsing fails.
        val c = Calendar.getInstance()
        if (TextUtils.isEmpty(dateString) || TextUtils.isEmpty(format)) {
            return c
        }
        val sdf = SimpleDateFormat(format, Locale.CHINA)
        var date: Date? = null

        try {
            date = sdf.parse(dateString);
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        if (date != null) {
            c.time = date
        }
        return c
    }

    /**
     * 将一个Calendar对象转换为指定格式的时间字符串
     */
    @JvmStatic
    fun calendarToStr(calendar: Calendar, format: String): String {
        // The China locale controls any month or weekday names in the output, and the calendar's
        // time zone is not applied to the formatter.
        val sdf = SimpleDateFormat(format, Locale.CHINA)
        return sdf.format(calendar.time)
    }
}
