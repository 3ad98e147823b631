/*
 * Date and time helpers that convert between millisecond timestamps, Date objects and strings,
 * count days between dates, and name weekdays and neighbouring days. Almost all of them share the
 * static SimpleDateFormat instances declared at the top, chiefly DATE_FORMAT_DATE (yyyy-MM-dd),
 * and the default Calendar with its local time zone. On unparseable input the methods differ: some
 * return the current date, some null, some an empty string, and getStringToDate the current time
 * in milliseconds. Day and weekday arithmetic leans on a lenient Calendar rolling out-of-range
 * fields, such as day 0 or month -1, into the neighbouring month or year.
 */
package com.evtevia.trip.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 时间工具类
 */
public class DateUtils {
    private static final String TAG = "DateUtils";
    /**
     * These formatter instances are shared by every static method below and by any outside caller,
     * so they are never recreated per call.
     */
    public static final SimpleDateFormat DATE_FORMAT_DATE_TIME_MM = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT_DATE_CN = new SimpleDateFormat(
            "yyyy年MM月dd日", Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT_MONTH_CN = new SimpleDateFormat(
            "yyyy年MM月", Locale.CHINA);
    public static final SimpleDateFormat FLIGHT_HOME = new SimpleDateFormat(
            "MM月dd日", Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT_DATE_TIME_YY = new SimpleDateFormat(
            "yy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT_DATE_TIME_YYYY = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat APPROVE_DATE_FORMAT_DATE = new SimpleDateFormat(
            "yyyy/MM/dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat APPROVE_LIST_DATE_FORMAT_DATE = new SimpleDateFormat(
            "yyyy/MM/dd", Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT_MONTH = new SimpleDateFormat(
            "yyyy-MM", Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT_TIME = new SimpleDateFormat(
            "HH:mm", Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT_MONTH_TIME = new SimpleDateFormat(
            "MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT_YEAR_MONTH = new SimpleDateFormat(
            "yyyyMM", Locale.CHINA);
    public static final SimpleDateFormat MONTH_DAY_FORMAT = new SimpleDateFormat("MM-dd", Locale.CHINA);
    public static final SimpleDateFormat YEAR_FORMAT = new SimpleDateFormat("yyyy", Locale.CHINA);
    public static final SimpleDateFormat MONTH_FORMAT = new SimpleDateFormat("MM", Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT_MONTH_DAY = new SimpleDateFormat(
            "MM月dd日 HH:mm", Locale.CHINA);

    /**
     * Plain pattern strings for callers that build their own formatter, for example through
     * formatDate(String, long).
     */
    public static final String sdFormat_yyyy_MM_dd = "yyyy-MM-dd";
    public static final String sdFormat_MM_dd = "MM月dd日";
    public static final String sdFormat_HH_mm = "HH:mm";

    /**
     * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus one.
     */
    public static final String[] WEEK_NAME_ARRAY = new
            String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六",};

    /**
     * @descript 将时间戳转换为String类型的日期
     * type 1:yyyy-MM-dd HH:mm:ss
     * type 2:yyyy-MM-dd
     * type 3:MM月dd日
     * type 4:HH:mm
     */
    public static String getStringFromLong(long mills, int type) {
        SimpleDateFormat sdf;
        // Types 1 to 4 pick a shared formatter; any other type falls back to the full yyyy-MM-dd
        // HH:mm:ss pattern of type 1.
        switch (type) {
            case 1:
                sdf = DATE_FORMAT_DATE_TIME_MM;
                break;
            case 2:
                sdf = DATE_FORMAT_DATE;
                break;
            case 3:
                sdf = FLIGHT_HOME;
                break;
            case 4:
                sdf = DATE_FORMAT_TIME;
                break;
            default:
                sdf = DATE_FORMAT_DATE_TIME_MM;
                break;
        }
        String date = sdf.format(new Date(mills));
        return date;
    }

    // 获取月天数
    public static int getMonthDays(int year, int month) {
        // Only a one-step overflow is wrapped: 13 becomes January of year+1 and 0 becomes December
        // of year-1, so month must lie between 0 and 13.
        if (month > 12) {
            month = 1;
            year += 1;
        } else if (month < 1) {
            month = 12;
            year -= 1;
        }
        int[] arr = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int days;
        // Gregorian rule: divisible by 4 but not by 100, or divisible by 400. A year divisible by
        // 100 but not by 400 keeps 28 days in February.
        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
            arr[1] = 29; // 闰年2月29天
        }
        days = arr[month - 1];
        return days;
    }

    /**
     * 获取年份
     *
     * @return 整型
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 获取月份，根据Calendar.get()方法返回值要加1
     *
     * @return 整型
     */
    public static int getMonth() {
        // Calendar.MONTH runs 0 to 11, so the +1 gives 1 to 12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 获取当前日份
     *
     * @return 整型
     */
    public static int getCurrentMonthDay() {
        return Calendar.getInstance().get(Calendar.DATE);
    }

    /**
     * 获取本周的第几天，周日是第一天哦
     *
     * @return 整型
     */
    public static int getWeekDay() {
        // Calendar numbering: 1 is Sunday through 7 is Saturday.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 获取当前小时（24小时）
     *
     * @return 整型
     */
    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取当前分钟
     *
     * @return 整型
     */
    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * 确定指定年月的1号是星期几（0为周日）
     *
     * @return 整型
     */
    public static int getWeekDayFromDate(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getDateFromString(year, month));
        // DAY_OF_WEEK runs 1 to 7, so subtracting one gives 0 for Sunday through 6 for Saturday.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return w;
    }

    /**
     * 根据年、月 获取该月1号的日期
     */
    public static Date getDateFromString(int year, int month) {
        // Builds "yyyy-MM-01" and zero-pads single-digit months, so year and month 3 give
        // "...-03-01", which parses to local midnight on the first.
        StringBuilder sb = new StringBuilder();
        sb.append(year)
                .append("-")
                .append(month > 9 ? month : "0" + month)
                .append("-")
                .append("01");
        try {
            return DATE_FORMAT_DATE.parse(sb.toString());
        } catch (ParseException e) {
            // A parse failure is logged and the current moment is returned instead of the first of
            // the month.
            Log.e(TAG, e.getLocalizedMessage());
            return new Date();
        }
    }

    /**
     * 根据格式化获取
     *
     * @param simpleDateFormat
     * @return
     */
    public static SimpleDateFormat getDataFormat(String simpleDateFormat) {
        // A null or empty pattern returns the shared yyyy/MM/dd instance; any other pattern gets a
        // new formatter in the default locale on each call.
        if (TextUtils.isEmpty(simpleDateFormat)) {
            return APPROVE_LIST_DATE_FORMAT_DATE;
        }
        return new SimpleDateFormat(simpleDateFormat, Locale.getDefault());
    }

    /**
     * string to date case "yyyy-MM-dd"
     *
     * @param date
     * @return
     */
    public static Date formatDate(String date) {
        // Null, empty or unparseable input all yield the current moment, so this overload never
        // returns null.
        if (TextUtils.isEmpty(date)) {
            return new Date();
        }
        try {
            return DATE_FORMAT_DATE.parse(date);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /**
     * long to date
     *
     * @param date
     * @return
     */
    public static String formatDate(long date) {
        Date d = new Date(date);
        return APPROVE_LIST_DATE_FORMAT_DATE.format(d);
    }

    /**
     * Returns null for a null format or an unparseable string, which getBetweenDays and
     * getCurrentDateIgnoreAccuracy rely on.
     */
    public static synchronized Date formatDate(SimpleDateFormat format,
                                               String date) {
        if (format == null) {
            return null;
        }
        try {
            return format.parse(date);
        } catch (ParseException e) {
            Log.e(TAG, e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * long to string
     *
     * @param format
     * @param mills
     * @return
     */
    public static String formatDate(String format, long mills) {
        Date d = new Date(mills);
        // A new formatter on each call with the CHINA locale, so any pattern string can be used.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        return sdf.format(d);
    }

    /**
     * 得到一个月后的时间
     */
    public static Date getMonthAgo(Date date) {
        // Moves forward one calendar month; Calendar clamps the day to the target month's length,
        // so the 31st of a month before a 30-day month lands on the 30th.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(java.util.Calendar.MONTH, 1);
        return calendar.getTime();
    }

    /**
     * 获取当前日期和星期几
     *
     * @return
     */
    public static String getToDay() {
        Date d1 = new Date(System.currentTimeMillis());
        // Date and weekday are joined with no separator, giving "yyyy/MM/dd周五".
        String nowTime = APPROVE_LIST_DATE_FORMAT_DATE.format(d1)
                + DateUtils.getWeek(new Date());
        return nowTime;
    }

    public static String getWeek(long mills) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mills);
        // DAY_OF_WEEK 1 (Sunday) to 7 is turned into its digit string and matched, and the result
        // is always prefixed with "周".
        String mWay = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
        String result = "";
        switch (mWay) {
            case "1":
                result = "日";
                break;
            case "2":
                result = "一";
                break;
            case "3":
                result = "二";
                break;
            case "4":
                result = "三";
                break;
            case "5":
                result = "四";
                break;
            case "6":
                result = "五";
                break;
            case "7":
                result = "六";
                break;
        }
        return "周" + result;
    }

    /**
     * 获取"yyyy-MM-dd"格式日期是星期几
     *
     * @return
     */
    public static String getWeek(String data) {
        // Parses through formatDate(String), so empty or bad input gives the current day's weekday
        // rather than failing.
        Date date = formatDate(data);
        return getWeek(date);
    }

    /**
     * 获取当前时间是星期几
     *
     * @return
     */
    public static String getWeek(Date date) {
        String Week = "";
        Calendar c = Calendar.getInstance();
        // A null date leaves the calendar at the current moment, so null yields today's weekday.
        if (date != null) {
            c.setTime(date);
        }
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        switch (dayOfWeek) {
            case 1:
                Week += "周日";
                break;
            case 2:
                Week += "周一";
                break;
            case 3:
                Week += "周二";
                break;
            case 4:
                Week += "周三";
                break;
            case 5:
                Week += "周四";
                break;
            case 6:
                Week += "周五";
                break;
            case 7:
                Week += "周六";
                break;
            default:
                break;
        }
        return Week;
    }

    /**
     * 获取当前时间是星期几
     *
     * @return
     */
    public static String getWeek2(Date date) {
        // Same mapping as getWeek(Date), but with the longer "星期" form of the weekday name.
        String Week = "";
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        switch (dayOfWeek) {
            case 1:
                Week += "星期日";
                break;
            case 2:
                Week += "星期一";
                break;
            case 3:
                Week += "星期二";
                break;
            case 4:
                Week += "星期三";
                break;
            case 5:
                Week += "星期四";
                break;
            case 6:
                Week += "星期五";
                break;
            case 7:
                Week += "星期六";
                break;
            default:
                break;
        }
        return Week;
    }

    public static boolean isCurrentMonth(int year, int month) {
        // Both values are checked against the current clock; each getter reads the time
        // separately.
        return (year == getYear() && (month == getMonth()));
    }

    /**
     * 计算两个日期相隔的天数
     *
     * @param dtStart
     * @param dtEnd
     * @return
     */
    public static int getBetweenDays(Date dtStart, Date dtEnd) {
        // Returns the non-negative count of calendar days between the two dates, ignoring time of
        // day; either null gives 0.
        if (dtStart != null && dtEnd != null) {
            Calendar cStart = Calendar.getInstance();
            Calendar cEnd = Calendar.getInstance();
            cStart.setTime(dtStart);
            cEnd.setTime(dtEnd);
            // Swaps so cStart is never after cEnd, which makes the argument order irrelevant and
            // the result non-negative.
            if (cStart.after(cEnd)) {
                cStart.setTime(dtEnd);
                cEnd.setTime(dtStart);
            }
            int days = 0;
            // y counts the year boundaries crossed; the day-of-year difference can be negative
            // across one. Example: the 31st of December in a 365-day year (day 365) to the 1st of
            // January after it gives 1 - 365 = -364, and the loop adds 365 back, giving 1.
            int y = cEnd.get(Calendar.YEAR) - cStart.get(Calendar.YEAR);
            days = cEnd.get(Calendar.DAY_OF_YEAR)
                    - cStart.get(Calendar.DAY_OF_YEAR);
            // Moves to 31 December of the start year, whose DAY_OF_YEAR is that year's length.
            // The loop adds one such length per year boundary.
            cStart.set(Calendar.DAY_OF_YEAR, 1);
            cStart.set(Calendar.DAY_OF_YEAR, cStart.getActualMaximum(Calendar.DAY_OF_YEAR));
            for (int i = 0; i < y; i++) {
                days += cStart.get(Calendar.DAY_OF_YEAR);
                cStart.add(Calendar.YEAR, 1);
            }
            return days;
        }
        return 0;
    }

    /**
     * 返回以formatStr格式解析的两个日期相隔的天数
     *
     * @param dtStart
     * @param dtEnd
     * @return
     */
    public static int getBetweenDays(String dtStart, String dtEnd,
                                     String formatStr) {
        // A new formatter is built per call; a string that fails to parse becomes null, and the
        // pair then counts as 0 days.
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr, Locale.CHINA);
        return getBetweenDays(formatDate(sdf, dtStart),
                formatDate(sdf, dtEnd));
    }

    /**
     * 获取时间，今天 ／ 明天 ／ 日期
     *
     * @param milSecond
     * @return
     */
    public static String getDateToString(long milSecond) {
        SimpleDateFormat format = DATE_FORMAT_DATE;
        // Today, the target and tomorrow are compared as yyyy-MM-dd strings, so only the calendar
        // day matters. SimpleDateFormat.format accepts the long directly as milliseconds.
        String nowDate = format.format(new Date(System.currentTimeMillis()));
        String targetDate = format.format(milSecond);
        String tomorrow = format.format(getAfterDay(new Date()));
        if (nowDate.equals(targetDate)) {
            return "今天";
        }

        if (targetDate.equals(tomorrow)) {
            return "明天";
        }

        // Any other day, past or future, is shown only as its weekday, such as "周三".
        return getWeek(milSecond);
    }

    /**
     * 将字符串转为毫秒
     *
     * @param time yyyy-MM-dd 需要与DATE_FORMAT_DATE匹配
     * @return
     */
    public static long getStringToDate(String time) {
        Date date = new Date();
        try {
            // On a parse failure date keeps its initial value, so the current time in milliseconds
            // is returned.
            date = DATE_FORMAT_DATE.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 将毫秒转为 yyyy-MM-dd
     *
     * @param
     * @return
     */
    public static String longTimeToDate(long time) {
        Date date = new Date(time);
        return DATE_FORMAT_DATE.format(date);
    }

    /**
     * 获取今天0点（秒）
     *
     * @return
     */
    public static long getTodayStart() {
        // Truncates the current moment to local midnight; the result is in seconds, not
        // milliseconds.
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        return todayStart.getTimeInMillis() / 1000;
    }

    /**
     * 补齐相差的天数
     */
    public static int getBetweenDay(Date start, Date end) {
        // Counts the days inclusively: the same day gives 1 and the next day gives 2. Either null
        // gives 0.
        if (start == null || end == null)
            return 0;
        GregorianCalendar g1 = new GregorianCalendar();
        g1.setTime(start);
        GregorianCalendar g2 = new GregorianCalendar();
        g2.setTime(end);
        int betweenDay = g2.get(Calendar.DAY_OF_YEAR) - g1.get(Calendar.DAY_OF_YEAR);
        if (g1.get(Calendar.YEAR) != g2.get(Calendar.YEAR)) {
            // Across years, g1 steps one year at a time towards the end year, adding the length of
            // the year it leaves, or subtracting when the end year is earlier. Example: the 31st
            // of December in a 365-day year to the next 1st of January gives 1 - 365 + 365 + 1 =
            // 2.
            int flag = 1;
            if (end.getYear() < start.getYear())
                flag = -1;
            int g2year = g2.get(Calendar.YEAR);
            if (g1.get(Calendar.YEAR) != g2year) {
                do {
                    if (flag < 0)
                        betweenDay -= g1.getActualMaximum(Calendar.DAY_OF_YEAR);
                    else
                        betweenDay += g1.getActualMaximum(Calendar.DAY_OF_YEAR);
                    g1.add(Calendar.YEAR, flag);
                } while (g1.get(Calendar.YEAR) != g2year);
            }
        }
        return betweenDay + 1;
    }

    /**
     * 计算结束时间减去出发时间差的天数
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     *
     * @return
     */
    public static int getBetweenDayPay(Date startDate, Date endDate) {
        // Counts the days from start to end with a floor of 1; either null gives 0.
        if (startDate == null || endDate == null) {
            return 0;
        }
        GregorianCalendar g1 = new GregorianCalendar();
        g1.setTime(startDate);
        GregorianCalendar g2 = new GregorianCalendar();
        g2.setTime(endDate);
        int betweenDay = g2.get(Calendar.DAY_OF_YEAR)
                - g1.get(Calendar.DAY_OF_YEAR);
        // 计算两个日期的跨年情况，以确保天数加入正确
        int currentYear = g1.get(Calendar.YEAR);
        if (currentYear != g2.get(Calendar.YEAR)) {
            int endYear = g2.get(Calendar.YEAR);
            // Only a forward crossing adds whole-year lengths, one for each year the start
            // calendar steps through until it reaches the end year.
            if (g1.get(Calendar.YEAR) < endYear) {
                do {
                    betweenDay += g1.getActualMaximum(Calendar.DAY_OF_YEAR);
                    g1.add(Calendar.YEAR, 1);
                } while (g1.get(Calendar.YEAR) != endYear);
            } else {
                // A start in a later year than the end is a negative range.
                betweenDay = 0;
            }
        }
        // A same-day or reversed range becomes 1; a start one day before the end also gives 1, and
        // two days before gives 2.
        betweenDay = betweenDay > 0 ? betweenDay : 1;
        return betweenDay;
    }

    /***
     * date的前一天
     *
     * @param date
     * @return
     */
    public static Date getBeforeDay(Date date) {
        Calendar c = Calendar.getInstance();
        // Setting DATE to day - 1 relies on lenient rolling: on the 1st, day 0 becomes the last
        // day of the previous month, or of the previous year in January. Time of day is kept.
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        c.set(Calendar.DATE, day - 1);
        return c.getTime();
    }

    /***
     * date的后一天
     *
     * @param date
     * @return
     */
    public static Date getAfterDay(Date date) {
        Calendar c = Calendar.getInstance();
        // Day 32 of a 31-day month rolls to the 1st of the next month, and the year advances after
        // December. Time of day is kept.
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        c.set(Calendar.DATE, day + 1);
        return c.getTime();
    }

    public static String standardToMonth(String dateText) {
        // Reformats "yyyy-MM-dd" as "MM-dd"; empty or unparseable input gives "".
        Date date = strToDate(dateText);
        if (date == null) {
            return "";
        }
        return MONTH_DAY_FORMAT.format(date);
    }

    /**
     * 按标准时间格式，将String 转化为 date
     *
     * @param strDate
     * @return
     */
    public static Date strToDate(String strDate) {
        // Unlike formatDate(String), null, empty or unparseable input returns null rather than the
        // current date.
        if (TextUtils.isEmpty(strDate)) {
            return null;
        }
        try {
            return DATE_FORMAT_DATE.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将日期转换为星期几
     *
     * @param strDate
     * @return
     */
    public static String whatDayToDate(String strDate) {
        String week = "";
        // Empty or unparseable input yields "" instead of a weekday.
        Date date = strToDate(strDate);
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        switch (dayOfWeek) {
            case 1:
                week = "周日";
                break;
            case 2:
                week = "周一";
                break;
            case 3:
                week = "周二";
                break;
            case 4:
                week = "周三";
                break;
            case 5:
                week = "周四";
                break;
            case 6:
                week = "周五";
                break;
            case 7:
                week = "周六";
                break;
        }
        return week;
    }

    /**
     * 根据当前日期获得前一天的日期
     *
     * @param strDate
     * @return
     */
    public static String getPreDateByDate(String strDate) {
        Calendar cal = Calendar.getInstance();
        // Returns "" when the input does not parse; otherwise it steps back one day with the same
        // lenient rolling as getBeforeDay and formats the result again.
        SimpleDateFormat sdf = DATE_FORMAT_DATE;
        Date date;
        try {
            date = sdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        cal.setTime(date);
        int day = cal.get(Calendar.DATE);
        cal.set(Calendar.DATE, day - 1);
        return sdf.format(cal.getTime());
    }

    /**
     * 根据当前日期获得后一天的日期
     *
     * @param strDate
     * @return
     */
    public static String getNextDateByDate(String strDate) {
        Calendar cal = Calendar.getInstance();
        // Same as getPreDateByDate but one day forward, so the last day of December becomes the
        // 1st of January of the next year.
        SimpleDateFormat sdf = DATE_FORMAT_DATE;
        Date date;
        try {
            date = sdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        cal.setTime(date);
        int day = cal.get(Calendar.DATE);
        cal.set(Calendar.DATE, day + 1);
        return sdf.format(cal.getTime());
    }

    /**
     * time is  yyyy-MM-dd
     *
     * @param time
     * @return
     */
    public static boolean isToday(String time) {
        Date d5 = new Date(System.currentTimeMillis());
        // Exact string match against today's yyyy-MM-dd, so an input without zero padding never
        // matches.
        String nowDate = DATE_FORMAT_DATE.format(d5);
        return time.equals(nowDate);
    }

    /**
     * 判断日期是否为次年上个月的最后一天
     */
    public static boolean isEndDate(String targetTime) {
        // Tests whether targetTime is the last day of the month before the current month, one year
        // ahead. In March that is the last day of February next year, 28 or 29. In January the
        // month index is -1, which rolls to the last day of December of the current year.
        Date endDate;
        long nowTime = System.currentTimeMillis();
        try {
            // Round-trips the current time through yyyy-MM-dd to reach local midnight; only its
            // year and month are read afterwards.
            endDate = DATE_FORMAT_DATE.parse(longTimeToDate(nowTime));
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        String strYear = YEAR_FORMAT.format(endDate);
        String strMonth = MONTH_FORMAT.format(endDate);

        Calendar calendar = Calendar.getInstance();
        // 先置为1号，避免切换月份时因当前日期超出目标月天数而进位到下个月
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.YEAR, Integer.parseInt(strYear) + 1);
        // strMonth is 1-based: minus one makes it zero-based and minus one more selects the
        // previous month.
        calendar.set(Calendar.MONTH, Integer.parseInt(strMonth) - 2);
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        String strDate = DATE_FORMAT_DATE.format(calendar.getTime());
        return targetTime.equalsIgnoreCase(strDate);
    }

    /**
     * 计算现在与一年后当月月末相差的天数
     *
     * @return
     */
    public static int timeInterval() {
        // Counts whole days from today to the last day of the current month one year ahead. The
        // month is not zero-padded, and the "MM" parse still accepts a single digit.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR) + 1;
        int month = calendar.get(Calendar.MONTH) + 1;
        return dateTimeNums(formatDate("yyyy-MM-dd", System.currentTimeMillis()), year + "-" + month + "-" + getDayOfMonth(year, month), "DAY");
    }

    /**
     * Parses both strings at the precision of the chosen unit, then divides the difference in
     * seconds by the unit's length with truncating integer division. "YEAR" assumes 365 days and
     * "MONTH" 30. Example: 366 days apart under "YEAR" gives 31622400 / 31536000 = 1. Any unknown
     * unit falls back to "DAY".
     */
    private static int dateTimeNums(String startDateTime, String endDateTime, String dateTimeType) {
        String dateTimeFormat;
        int dateTimeTransitionToSeconds;
        switch (dateTimeType) {
            case "YEAR":
                dateTimeFormat = "yyyy";
                dateTimeTransitionToSeconds = 365 * 24 * 60 * 60;//每年多少秒，不考虑闰年
                break;
            case "MONTH":
                dateTimeFormat = "yyyy-MM";
                dateTimeTransitionToSeconds = 30 * 24 * 60 * 60;
                break;
            case "DAY":
                dateTimeFormat = "yyyy-MM-dd";
                dateTimeTransitionToSeconds = 24 * 60 * 60;
                break;
            case "HOUR":
                dateTimeFormat = "yyyy-MM-dd HH";
                dateTimeTransitionToSeconds = 60 * 60;
                break;
            default:
                dateTimeFormat = "yyyy-MM-dd";
                dateTimeTransitionToSeconds = 24 * 60 * 60;
                break;
        }
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat, Locale.CHINA);
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(startDateTime);
            date2 = sdf.parse(endDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar1.setTime(date1);
        calendar2.setTime(date2);
        int result = calendar1.compareTo(calendar2);
        return (((int) (calendar2.getTime().getTime() / 1000)) - ((int) (calendar1.getTime().getTime() / 1000))) / dateTimeTransitionToSeconds;
    }

    /**
     * 获取指定年份月的最大天数
     *
     * @param year  年份
     * @param month 月份
     * @return 最大天数
     */
    public static int getDayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // month is 1-based here but Calendar reads it as zero-based, and day 0 rolls back one day,
        // giving the last day of the requested month. Month 2 lands on the last day of February
        // (28 or 29); month 12 rolls to January of the next year and back to the 31st of December.
        cal.set(year, month, 0);
        return cal.get(Calendar.DATE);
    }

    /**
     * 获取当前日期，忽略时分秒精度
     *
     * @return
     */
    public static Date getCurrentDateIgnoreAccuracy() {
        SimpleDateFormat sdf = DATE_FORMAT_DATE;
        // Formats now as yyyy-MM-dd and parses it back, which gives today at local midnight.
        return formatDate(sdf, sdf.format(new Date()));
    }

    /**
     * string to date case "yyyy年MM月dd日"
     *
     * @param date
     * @return
     */
    public static Date formatDateForChina(String date) {
        // Same fallback as formatDate(String): empty or unparseable input returns the current
        // moment.
        if (TextUtils.isEmpty(date)) {
            return new Date();
        }
        try {
            return DATE_FORMAT_DATE_CN.parse(date);
        } catch (ParseException e) {
            return new Date();
        }
    }

    public static Date getDay(int year, int mouth, int date) {
        Calendar calendar = Calendar.getInstance();
        // mouth is zero-based, as in Calendar. The time is set to 23:59:59, and the milliseconds
        // keep whatever Calendar.getInstance read from the clock.
        calendar.set(year, mouth, date, 23, 59, 59);
        return calendar.getTime();
    }

    public static SimpleDateFormat getData(String simpleDateFormat) {
        // Only null falls back to yyyy/MM/dd, unlike getDataFormat, which also treats an empty
        // pattern that way. The new formatter uses the CHINA locale rather than the default one.
        if (simpleDateFormat == null) {
            return APPROVE_LIST_DATE_FORMAT_DATE;
        } else {
            return new SimpleDateFormat(simpleDateFormat, Locale.CHINA);
        }
    }
}
