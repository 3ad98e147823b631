/*
 * Keeps two static in-memory record lists, day clock-in records and per-day fee records, and
 * answers per-date lookups against them for calendar cells. Callers load the lists through the
 * update methods first. Each lookup formats the given Date to a string and compares it with each
 * record's clock-in date, so a record matches only when its stored string uses that formatter's
 * pattern. With no match, each lookup returns a fixed default: white, the none drawable, false or
 * zero.
 */
package com.evtevia.jalbevia.calendar.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.evtevia.jalbevia.calendar.R;
import com.evtevia.jalbevia.calendar.bean.CalendarClockInBean;
import com.evtevia.jalbevia.calendar.bean.ClockInFeeInfoListBean;
import com.evtevia.jalbevia.calendar.constant.PatrolConst;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DateStatusHelper {
    /**
     * Replaced wholesale by updateDayClockInList and read by the colour and drawable lookups,
     * which treat an empty list as no data.
     */
    private static List<CalendarClockInBean> DAY_CLOCK_IN_LIST = new ArrayList<>();
    public static List<ClockInFeeInfoListBean> CLOCK_IN_FEE_INFO_LIST = new ArrayList<>();

    /**
     * Clears and then copies, so an empty list wipes earlier records. A null list makes addAll
     * throw NullPointerException after the clear has already emptied the list.
     */
    public static void updateDayClockInList(List<CalendarClockInBean> list) {
        DAY_CLOCK_IN_LIST.clear();
        DAY_CLOCK_IN_LIST.addAll(list);
    }

    /**
     * Returns the live shared list, not a copy, so the caller's changes affect every later lookup.
     */
    public static List<ClockInFeeInfoListBean> getClockInFeeInfoList() {
        return CLOCK_IN_FEE_INFO_LIST;
    }

    /**
     * Uses the first record for this day whose reimColor is non-empty. For example, records [day X
     * with empty colour, day X with "#FF0000"] give red, and no usable match gives white.
     */
    public static int getReimbursementStatusBgColor(Date date) {
        if (DAY_CLOCK_IN_LIST.size() <= 0) {
            return Color.parseColor("#FFFFFF");
        }
        String selectedDateStr = PatrolConst.sdf_yyyy_MM_dd.format(date);
        for (CalendarClockInBean inBean : DAY_CLOCK_IN_LIST) {
            if (inBean.getClockInDate().equals(selectedDateStr)) {
                String reimColor = inBean.getReimColor();
                if (TextUtils.isEmpty(reimColor)) {
                    // no color for this entry, keep looking at later entries
                    Color.parseColor("#FFFFFF");
                } else {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, and the exception reaches the caller.
                    return Color.parseColor(reimColor);
                }
            }
        }
        return Color.parseColor("#FFFFFF");
    }

    /**
     * Unlike the colour lookup, the first record for the day decides alone, and later records for
     * the same date are never consulted.
     */
    public static Drawable getClockStatusDrawableByDate(Context context, Date date) {
        if (DAY_CLOCK_IN_LIST.size() <= 0) {
            return ContextCompat.getDrawable(context, R.drawable.pl_point_none_clock);
        }
        String selectedDateStr = PatrolConst.sdf_yyyy_MM_dd.format(date);
        for (CalendarClockInBean inBean : DAY_CLOCK_IN_LIST) {
            if (inBean.getClockInDate().equals(selectedDateStr)) {
                Drawable drawable = null;
                // Any status other than 1 or 2, including 0, falls back to the none drawable.
                switch (inBean.getClockInStatus()) {
                    case 1:
                        drawable = ContextCompat.getDrawable(context, R.drawable.pl_point_punch_the_clock);
                        break;
                    case 2:
                        drawable = ContextCompat.getDrawable(context, R.drawable.pl_point_supplement_the_clock);
                        break;
                    case 0:
                    default:
                        drawable = ContextCompat.getDrawable(context, R.drawable.pl_point_none_clock);
                        break;

                }
                return drawable;
            }
        }
        return ContextCompat.getDrawable(context, R.drawable.pl_point_none_clock);
    }

    /**
     * Ignores null or empty input and keeps the previous records, whereas updateDayClockInList
     * clears on empty input.
     */
    public static void updateClockInFeeInfoList(List<ClockInFeeInfoListBean> list) {
        if (list != null && list.size() > 0) {
            CLOCK_IN_FEE_INFO_LIST.clear();
            CLOCK_IN_FEE_INFO_LIST.addAll(list);
        }
    }

    /**
     * Formats with DateUtil.DATE_FORMAT_DATE rather than PatrolConst.sdf_yyyy_MM_dd, so the
     * records must match that formatter. The first matching record decides, and no match gives
     * false.
     */
    public static boolean getCanChoiceByDate(Date date) {
        boolean canChoise = false;
        if (CLOCK_IN_FEE_INFO_LIST != null && CLOCK_IN_FEE_INFO_LIST.size() > 0) {
            String selectedDateStr = DateUtil.DATE_FORMAT_DATE.format(date);
            for (ClockInFeeInfoListBean bean : CLOCK_IN_FEE_INFO_LIST) {
                if (bean.getClockInDate().equals(selectedDateStr)) {
                    canChoise = bean.isCanChoose();
                    break;
                }
            }
        }
        return canChoise;
    }

    /**
     * Adds allowanceAmount plus selfAmount for every record and date pair whose days match. A date
     * listed twice, or two records for one day, is therefore counted again.
     */
    public static double getTotalAmountOfSubsidyOnTheSelectDate(List<Date> dates) {
        double count = 0.0;
        if (CLOCK_IN_FEE_INFO_LIST != null && CLOCK_IN_FEE_INFO_LIST.size() > 0) {
            if (dates != null && dates.size() > 0) {
                for (ClockInFeeInfoListBean bean : CLOCK_IN_FEE_INFO_LIST) {
                    for (Date date : dates) {
                        if (DateUtil.DATE_FORMAT_DATE.format(date).equals(bean.getClockInDate())) {
                            double allowanceAmount = bean.getAllowanceAmount();
                            double selfAmount = bean.getSelfAmount();
                            MyLog.d("allowanceAmount = " + allowanceAmount + ",selfAmount = " + selfAmount);
                            // Each record's pair is added as decimals built from the double's
                            // string form. For example, 0.1 and 0.2 give exactly 0.3 instead of
                            // the 0.30000000000000004 of double addition, but the running total is
                            // still plain double addition.
                            BigDecimal bigDecimal = new BigDecimal(String.valueOf(allowanceAmount));
                            BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(selfAmount));
                            BigDecimal bigDecimal2 = bigDecimal.add(bigDecimal1);
                            count += bigDecimal2.doubleValue();
                        }
                    }
                }
            }
        }
        return count;
    }
}
