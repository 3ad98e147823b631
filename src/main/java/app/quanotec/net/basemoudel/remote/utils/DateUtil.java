/*
 * Date and calendar helpers for the app: shared formatter constants, string-to-Date parsers,
 * timestamp formatting, weekday names, an hour-based greeting, month lengths and day differences
 * between calendars. Most string parsers fall back to the current time when input is empty or does
 * not match, but formatDate(SimpleDateFormat, String) returns null instead. Several methods build
 * on each other: getMonthDays supplies year lengths to differenceDay, getDateFromString supplies
 * the first of a month to getWeekDayFromDate, and formatDate(String) feeds getWeek(String). The
 * static formatter fields are shared by every caller, and getToDay and
 * getCurrentDateIgnoreAccuracy use them directly.
 */
package app.quanotec.net.basemoudel.remote.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Every member is static, and each formatter field is built once when the class loads.
 */
public class DateUtil {

    public static final SimpleDateFormat DATE_FORMAT_DATE_TIME_MM = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT_DATE_CN = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);//中文格式的日期
    public static final SimpleDateFormat DATE_FORMAT_MONTH_CN = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);//中文格式的月份
    public static final SimpleDateFormat DATE_FORMAT_DATE_TIME = new SimpleDateFormat(" " + "HH:mm", Locale.CHINA);//带前导空格的时分格式
    public static final SimpleDateFormat DATE_FORMAT_DATE_TIME_YY = new SimpleDateFormat("yy-MM-dd HH:mm", Locale.CHINA);//两位年份的日期时间格式

    public static final SimpleDateFormat FLIGHT_HOME = new SimpleDateFormat("MM月dd日", Locale.CHINA);//中文格式的月日

    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat APPROVE_DATE_FORMAT_DATE = new SimpleDateFormat("yyyy/MM/dd HH:mm",
            Locale.CHINA);
    public static final SimpleDateFormat APPROVE_LIST_DATE_FORMAT_DATE = new SimpleDateFormat("yyyy/MM/dd",
            Locale.CHINA);



    public static final SimpleDateFormat DATE_FORMAT_TIME = new SimpleDateFormat("HH:mm",
            Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT_MONTH_TIME = new SimpleDateFormat("MM-dd",
            Locale.CHINA);



    public static final SimpleDateFormat DATE_FORMAT_YEAR_MONTH = new SimpleDateFormat("yyyyMM", Locale.CHINA);
    /**
     * Groups thousands and always shows two decimals, so 1234.5 formats as "1,234.50" and 0 as
     * "0.00".
     */
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#,##0.00");
    public static final SimpleDateFormat DATE_FORMAT_MONTH_DAY = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT_MONTH = new SimpleDateFormat("MM-dd", Locale.CHINA);

    /**
     * @param year
     * @param mon
     * @return int    返回类型
     * @Description: 得到指定月的天数
     */
    public static int getMonthDays(int year, int mon) {
        // Wraps an out-of-range month by one year in either direction: any month above 12 becomes
        // January of the next year, and any month below 1 becomes December of the previous year.
        // So 14 is treated as 1, not as 2.
        if (mon > 12) {
            mon = 1;
            year++;
        } else if (mon < 1) {
            mon = 12;
            year--;
        }
        // Month lengths are indexed from 0, so month m reads b[m - 1]; February starts at 28 and
        // is raised only for leap years.
        int[] b = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        // Applies the Gregorian leap rule: a year divisible by 4 but not by 100 is leap, and so is
        // a year divisible by 400. A century year not divisible by 400 keeps 28 days.
        if (year % 4 == 0 && year % 100 != 0) {
            b[1] = 29;
        } else if (year % 400 == 0) {
            b[1] = 29;
        }
        int days = 0;
        try {
            days = b[mon - 1];
        } catch (Exception e) {
            e.getStackTrace();
        }
        return days;
    }

    /**
     * @return int    返回类型
     * @Description: 得到现在是哪年
     */
    public static int getYear() {
        Calendar date = Calendar.getInstance();
        return date.get(Calendar.YEAR);
    }

    /**
     * @return int    返回类型 月不是从0开始的
     * @Description: 得到现在是哪月
     */
    public static int getMonth() {
        Calendar date = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12, the same convention that
        // isCurrentMonth and getMonthDays expect.
        return date.get(Calendar.MONTH) + 1;
    }

    /**
     * @return int    返回类型
     * @Description: 当前的日期是一个月的的第几天
     */
    public static int getCurrentMonthDay() {
        Calendar date = Calendar.getInstance();
        return date.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * @return int    返回类型
     * @Description: 一天的哪个小时
     */
    private static int getHour() {
        Calendar date = Calendar.getInstance();
        return date.get(Calendar.HOUR_OF_DAY);
    }


    /**
     * @return String    返回类型
     * @Description:根据现在的时间段来显示 某某好
     */
    public static String getTime() {
        String showTime;
        int hour = getHour();
        // Hour 0 fails the first test and falls through to the evening greeting, so that greeting
        // covers 18:00 to 00:59. The other bands are 1 to 8, 9 to 10, 11 to 12 and 13 to 17.
        if (hour > 0 && hour < 9) {
            showTime = "早上好";
        } else if (hour >= 9 && hour < 11) {
            showTime = "上午好";
        } else if (hour >= 11 && hour < 13) {
            showTime = "中午好";
        } else if (hour >= 13 && hour < 18) {
            showTime = "下午好";
        } else {
            showTime = "晚上好";
        }
        return showTime;
    }

    /**
     * @param year
     * @param mon
     * @return int    返回类型
     * @Description: 获取这个月1号是周几 返回0-6（0为周日）
     */
    public static int getWeekDayFromDate(int year, int mon) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getDateFromString(year, mon));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 to 6 with
        // Sunday as 0.
        int weekIndex = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekIndex < 0) {
            weekIndex = 0;
        }
        return weekIndex;
    }

    /**
     * @param year
     * @param mon
     * @return Date    返回类型
     * @Description: 根据传入的x年x月 返回这个月的1号的date类型
     */
    private static Date getDateFromString(int year, int mon) {
        // Zero-pads single-digit months so the string matches yyyy-MM-dd. Month 3 becomes "-03-"
        // and month 11 stays "-11-".
        String dateString = year + "-" + (mon > 9 ? mon : ("0" + mon)) + "-01";
        Date date = null;
        try {
            // A new formatter is built here instead of reusing DATE_FORMAT_DATE. If parsing fails,
            // the message is printed and null is returned.
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd", Locale.CHINA);
            date = formatter.parse(dateString);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        return date;
    }

    /**
     * @param year
     * @param mon
     * @return boolean    返回类型
     * @Description:这个日期是否是现在的月份
     */
    public static boolean isCurrentMonth(int year, int mon) {
        // Compares against the current year and the 1-based month from getMonth, so mon must also
        // be 1-based.
        if (year == getYear()) {
            if (mon == getMonth()) {
                return true;
            }
        }
        return false;
    }
    /**
     * 根据格式串获取指定的时间格式，为null时返回yyyy/MM/dd格式
     *
     * @param style
     * @return
     */
    public static SimpleDateFormat getData(String style) {
        // A null style returns the shared yyyy/MM/dd instance itself. Any other style gets a fresh
        // formatter in the device's default locale rather than Locale.CHINA.
        SimpleDateFormat simpleDateFormat = APPROVE_LIST_DATE_FORMAT_DATE;
        if (style == null)
            return simpleDateFormat;
        simpleDateFormat = new SimpleDateFormat(style, Locale.getDefault());
        return simpleDateFormat;
    }

    /**
     * 把yyyy-MM-dd格式的字符串转换成 Date，为空或解析失败时返回当前时间
     *
     * @param date  日期字符串
     * @return
     */
    public static Date formatDate(String date) {
        // TextUtils.isEmpty treats null and "" alike, so both yield the current time.
        // DateFormat.parse(String) reads from the start and ignores trailing text, so a string
        // that also carries a time parses to midnight of its date.
        if (TextUtils.isEmpty(date)) {
            return new Date();
        }
        try {
            SimpleDateFormat simpleDateFormat = null;
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date formatTime = simpleDateFormat.parse(date);
            return formatTime;
        } catch (ParseException e) {
        }

        return new Date();
    }

    /**
     * 把xxxx年xx月xx日格式的字符串转换成 Date，为空或解析失败时返回当前时间
     *
     * @param date  日期字符串
     * @return
     */
    public static Date formatDateForChina(String date) {
        // Uses the same empty-input and failure fallbacks as formatDate(String), but expects the
        // 年/月/日 pattern.
        if (TextUtils.isEmpty(date)) {
            return new Date();
        }
        try {
            SimpleDateFormat simpleDateFormat = null;
            simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            Date formatTime = simpleDateFormat.parse(date);
            return formatTime;
        } catch (ParseException e) {
        }

        return new Date();
    }

    /**
     * 把yyyy-MM-dd HH:mm格式的字符串转换成 Date，为空或解析失败时返回当前时间
     *
     * @param date  日期字符串
     * @return
     */
    public static Date formatDateWithHM(String date) {
        // A date with no HH:mm part does not match this pattern, so it falls back to the current
        // time.
        if (TextUtils.isEmpty(date)) {
            return new Date();
        }
        try {
            SimpleDateFormat simpleDateFormat = null;
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            Date formatTime = simpleDateFormat.parse(date);
            return formatTime;
        } catch (ParseException e) {
        }

        return new Date();
    }

    /**
     * 把带/断开的时间转换成一个date
     * @param date
     * @return
     */
    public static Date formatDateWithSeparator (String date) {
        if (TextUtils.isEmpty(date)) {
            return new Date();
        }
        try {
            SimpleDateFormat simpleDateFormat = null;
            // "yyyy/MM/dd" is 10 characters, so anything shorter than 11 is treated as a date
            // only. Longer strings must include a time; if they don't, parsing fails and the
            // current time is returned.
            if (date.length() < 11) {
                simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
            } else {
                simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
            }
            Date formatTime = simpleDateFormat.parse(date);
            return formatTime;
        } catch (ParseException e) {
        }
        return new Date();
    }

    /**
     * Unlike the other parsers, this overload returns null when the style is null or parsing
     * fails, so callers must check the result.
     */
    public static Date formatDate(SimpleDateFormat style, String date) {
        if (style == null)
            return null;
        try {
            Date formatTime = style.parse(date);
            return formatTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The timestamp is in epoch milliseconds and is rendered in the default time zone and locale.
     */
    public static String formatDate(long timestamp) {
        String result;
        Date date = new Date(timestamp);
        result = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(date);
        return result;
    }

    public static String formatDate(String format, long timestamp) {
        String result;
        Date date = new Date(timestamp);
        result = new SimpleDateFormat(format, Locale.getDefault())
                .format(date);
        return result;
    }

    /**
     * 某个日期的前一天
     *
     * @param date
     * @return
     */
    public static Date getBeforeDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar is lenient by default, so day 0 rolls back into the previous month and year.
        // Day 1 of a month becomes the last day of the month before, and the time of day is kept.
        calendar.set(Calendar.DAY_OF_MONTH,
                calendar.get(Calendar.DAY_OF_MONTH) - 1);
        date = calendar.getTime();
        return date;
    }

    /**
     * 获取到某个日期的后一天
     * @param date
     * @return
     */
    public static Date getAfterDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Leniency also rolls forward: the last day of a month plus one becomes day 1 of the next
        // month.
        calendar.set(Calendar.DAY_OF_MONTH,
                calendar.get(Calendar.DAY_OF_MONTH) + 1);
        date = calendar.getTime();
        return date;
    }

    public static String getToday() {
        // Returns a dash-separated date only. getToDay below differs: it uses slashes and appends
        // the weekday name directly, with no separator.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return simpleDateFormat.format(new Date());
    }

    public static String getToDay() {
        long nowTime = System.currentTimeMillis();
        Date date = new Date(nowTime);
        String todayDate = APPROVE_LIST_DATE_FORMAT_DATE.format(date);
        return todayDate + getWeek(new Date());
    }

    public static String getWeek(String date) {
        // An unparseable or empty string makes formatDate return now, so the result is the current
        // weekday.
        Date str = formatDate(date);
        return getWeek(str);
    }

    public static String getWeek(Date date) {
        String week = "";
        Calendar calendar = Calendar.getInstance();
        // A null date leaves the calendar at the current time, so today's weekday name is
        // returned.
        if (date != null) {
            calendar.setTime(date);
        }
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                week = "星期日";
                break;
            case 2:
                week = "星期一";
                break;
            case 3:
                week = "星期二";
                break;
            case 4:
                week = "星期三";
                break;
            case 5:
                week = "星期四";
                break;
            case 6:
                week = "星期五";
                break;
            case 7:
                week = "星期六";
                break;
        }
        return week;
    }


    /**
     * 根据毫秒转换成星期
     * @param timeMillis
     * @return
     */
    public static String getWeek(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);

        // Converts the 1 to 7 day number to text so it can be matched against string cases. This
        // produces the short 周 names, unlike the 星期 names of getWeek(Date).
        String week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        switch (week) {
            case "1":
                week = "周日";
                break;
            case "2":
                week = "周一";
                break;
            case "3":
                week = "周二";
                break;
            case "4":
                week = "周三";
                break;
            case "5":
                week = "周四";
                break;
            case "6":
                week = "周五";
                break;
            case "7":
                week = "周六";
                break;
            default:
                break;
        }
        return week;
    }

    /**
     * describe:判断两个日历是否为同一天（纪元、年份和一年中的第几天都相同）
     *
     * @param cal1
     * @param cal2
     * @return boolean
     */
    private static boolean checkIsSameDay(Calendar cal1, Calendar cal2) {
        // Checking ERA keeps equal year numbers on opposite sides of the epoch from matching. Any
        // null calendar yields false.
        return cal1 != null && cal2 != null && cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }


    /**
     * describe:计算两个日历相差的天数（cal2减去cal1）
     * 注意：只用DAY_OF_YEAR相减在跨年时是有问题的，
     * 所以跨年时按两者之间各年份的天数（闰年366，否则365）累加或扣减
     *
     * @param cal1
     * @param cal2
     * @return int
     */
    public static int differenceDay(Calendar cal1, Calendar cal2) {

        // Counts cal2 minus cal1 by day of year, adding the length of every year from cal1's year
        // up to cal2's, or subtracting it when cal1's year is later. For example, day 365 of a
        // 365-day year to day 1 of the next gives 365 + 1 - 365 = 1.
        int ajustY1 = cal1.get(Calendar.YEAR);
        int ajustY2 = cal2.get(Calendar.YEAR);
        // 获取第一个日历是今年的第几天
        int ajustD1 = cal1.get(Calendar.DAY_OF_YEAR);
        // 获取第二个日历是今年的第几天
        int ajustD2 = cal2.get(Calendar.DAY_OF_YEAR);
        if (ajustY1 != ajustY2) {
            // The sign makes the result negative when cal1 is in a later year. For example, cal1
            // on day 1 of year Y+1 and cal2 on day 365 of a 365-day year Y give 365 - 1 - 365 =
            // -1.
            int sign = ajustY1 < ajustY2 ? 1 : -1;
            int diff = ajustD2 - ajustD1;
            // Loops from the earlier year up to, but not including, the later one, so only the
            // full years crossed are added or subtracted.
            for (int y = Math.min(ajustY1, ajustY2); y < Math.max(ajustY1, ajustY2); y++) {
                // February's length plus the other eleven months (337 days) gives the year length.
                diff += sign * (getMonthDays(y, 2) + 337);
            }
            return diff;
        } else {
            // Within one year, the same-day check returns 0, which the subtraction would also
            // give. Time of day is ignored in both branches.
            if (checkIsSameDay(cal1, cal2)) {
                return 0;
            } else {
                return ajustD2 - ajustD1;
            }
        }

    }

    /**
     * 根据年月日得到当天23:59:59的时间
     * @param year
     * @param mouth
     * @param date
     * @return
     */
    public static Date getDay(int year, int mouth, int date) {
        Calendar calendar = Calendar.getInstance();
        // The month goes straight to Calendar.set, which counts months from 0, so 0 means January.
        // Milliseconds are not cleared and keep the value from getInstance.
        calendar.set(year, mouth, date, 23, 59, 59);
        return calendar.getTime();
    }

    /**
     * 获取当前日期（忽略时分秒）,返回date类型
     */
    public static Date getCurrentDateIgnoreAccuracy() {
        // Formatting now to yyyy-MM-dd and parsing it back drops the time, giving midnight of
        // today in the formatter's time zone.
        return formatDate(DATE_FORMAT_DATE, DATE_FORMAT_DATE.format(new Date()));
    }





}
