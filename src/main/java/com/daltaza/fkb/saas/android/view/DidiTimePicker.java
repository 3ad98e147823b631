/*
 * Builds three linked option lists (day, then hour, then minute) covering the range between two
 * epoch-millisecond times, and shows them in an OptionsPickerView. createTimeData must run first;
 * show toasts an error and returns if any list is empty. The first day starts at the start hour
 * and minute in 1-minute steps. Later days run in 5-minute steps, full days through 23:55 and the
 * last day up to the end time. On confirm, the chosen labels are joined, reparsed and passed to
 * the callback as yyyy-MM-dd HH:mm.
 */
package com.daltaza.fkb.saas.android.view;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.evtevia.trip.utils.TimeUtils;
import com.daltaza.fkb.saas.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DidiTimePicker {
    private SelectTimeCallback selectTimeCallback;
    /**
     * The three lists must stay index-aligned for the picker's linkage: options2Items[d] holds the
     * hour labels of day d, and options3Items[d][h] holds the minute labels of hour h on that day.
     */
    private final List<String> options1Items = new ArrayList<>();
    private final List<List<String>> options2Items = new ArrayList<>();
    private final List<List<List<String>>> options3Items = new ArrayList<>();

    private final Context mContext;

    public interface SelectTimeCallback {
        void selectTimeCallBack(String selectTime, String selectDay, String selectHour, String selectMinute);
    }

    public void setSelectTimeCallback(SelectTimeCallback selectTimeCallback) {
        this.selectTimeCallback = selectTimeCallback;
    }

    public DidiTimePicker(final Context context) {
        mContext = context;
    }

    /**
     * 创建时间数据
     *
     * @param startTime 滴滴行程开始
     * @param endTime   滴滴行程结束
     */
    public void createTimeData(long startTime, long endTime) {
        // A reversed range returns before clearing, so lists from an earlier call stay in place.
        if (startTime > endTime) {
            return;
        }
        long dayCount;
        Calendar cmstart = Calendar.getInstance();
        cmstart.setTimeInMillis(startTime);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(endTime);
        //计算行程结束与起始时间的天数差
        int startDay = cmstart.get(Calendar.DAY_OF_YEAR);
        int endDay = end.get(Calendar.DAY_OF_YEAR);

        // For a start in an earlier year, the day count is the days left in the start year plus
        // the end's day of year. Example: day 364 of a 365-day year to day 2 gives 1 + 2 = 3,
        // which is four day entries.
        int startYearDay = cmstart.getActualMaximum(Calendar.DAY_OF_YEAR);
        if (cmstart.get(Calendar.YEAR) < end.get(Calendar.YEAR)) {
            dayCount = (startYearDay - startDay) + endDay;
        } else {
            if (cmstart.get(Calendar.YEAR) == end.get(Calendar.YEAR)) {
                dayCount = endDay - startDay;
            } else {
                return;
            }
        }

        // Cleared only after the range is accepted, so repeated calls rebuild instead of
        // appending.
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();

        // Loops dayCount + 1 times because both the start day and the end day are included.
        for (int j = 0; j < dayCount + 1; j++) {
            // 遍历天数
            cmstart.add(Calendar.DATE, (j == 0 ? 0 : 1));// 每次天数追加

            // 天=======>>
            String str = cmstart.get(Calendar.YEAR) + "年" + (cmstart.get(Calendar.MONTH) + 1) + "月" + cmstart.get(Calendar.DAY_OF_MONTH) + "日";
            options1Items.add(str);

            if (j == 0) {
                List<List<String>> options2ItemList = new ArrayList<>();
                List<String> hourItem = new ArrayList<>();
                //j=0代表一天。在这一天里面：options3Itme中要加入的都是分钟

                int hourLimit = dayCount == 0 ? end.get(Calendar.HOUR_OF_DAY) + 1 : 24;//dayCount=0代表行程在同一天里，计算同一天里行程的开始和结束时间是否为同一个小时
                for (int i = cmstart.get(Calendar.HOUR_OF_DAY); i < hourLimit; i++) { // 循环时
                    List<String> minute = new ArrayList<>();

                    int minLimit;// 当前时间，最大的分钟数
                    int minTemp; // 当前时间，到最大的分钟数的时间跨度内，分钟是从0开始还是从当前值开始
                    // If start and end share a day and hour, only one hour is listed, with minutes
                    // from the start minute through the end minute.
                    if (dayCount == 0 && cmstart.get(Calendar.HOUR_OF_DAY) == end.get(Calendar.HOUR_OF_DAY)) {
                        minTemp = cmstart.get(Calendar.MINUTE);
                        minLimit = end.get(Calendar.MINUTE) + 1;
                    } else if (dayCount != 0 || i != end.get(Calendar.HOUR_OF_DAY)) {
                        minLimit = 60;
                        minTemp = 0;
                    } else {
                        minTemp = 0;
                        minLimit = end.get(Calendar.MINUTE) + 1;
                    }

                    // The start hour always begins at the start minute, so hour 9 in the example
                    // lists 40 to 59. The first day uses 1-minute steps.
                    if (cmstart.get(Calendar.HOUR_OF_DAY) == i) {
                        minTemp = cmstart.get(Calendar.MINUTE);
                    }

                    for (int k = minTemp; k < minLimit; k++) {// 分钟
                        minute.add(formatTimeUnit(k) + "分");
                    }
                    options2ItemList.add(minute);

                    String hour = formatTimeUnit(i) + "点";
                    hourItem.add(hour);// 时
                }

                options2Items.add(hourItem);
                options3Items.add(options2ItemList);
            } else if (j == dayCount) {// 当前时间的周期为最后一天
                List<String> zero = new ArrayList<>();

                List<List<String>> options2ItemList = new ArrayList<>();
                for (int i = 0; i < end.get(Calendar.HOUR_OF_DAY) + 1; i++) {// 循环时
                    List<String> minute = new ArrayList<>();
                    int minLimit = end.get(Calendar.HOUR_OF_DAY) == i ? (end.get(Calendar.MINUTE) + 1) : 60;

                    for (int k = 0; k < minLimit; k += 5) {// 分钟
                        minute.add(formatTimeUnit(k) + "分");
                    }
                    options2ItemList.add(minute);

                    String hour = formatTimeUnit(i) + "点";
                    zero.add(hour);// 时
                }

                options2Items.add(zero);
                options3Items.add(options2ItemList);
            } else {// 中间周期，直接全量
                List<String> zero = new ArrayList<>();

                List<List<String>> options2ItemList = new ArrayList<>();
                for (int i = 0; i < 24; i++) {
                    List<String> minute = new ArrayList<>();

                    for (int k = 0; k < 60; k += 5) {
                        minute.add(formatTimeUnit(k) + "分");
                    }
                    options2ItemList.add(minute);

                    String hour = formatTimeUnit(i) + "点";
                    zero.add(hour);
                }
                options2Items.add(zero);
                options3Items.add(options2ItemList);
            }
        }
    }

    /**
     * Labels are not zero-padded: 5 becomes "5", not "05".
     */
    private String formatTimeUnit(int unit) {
        return String.valueOf(unit);
    }

    /**
     * 显示时间选择框
     */
    public void show() {
        // The three indexes select the day, hour and minute labels; each empty-list guard yields
        // an empty piece. The joined text, such as a day label followed by 9点40分, is parsed with
        // the Chinese pattern and reformatted.
        OnOptionsSelectListener listener = (options1, option2, options3, v) -> {
            String day = options1Items.size() > 0 ? options1Items.get(options1) : "";
            //选中的小时
            String opt2Tx = options2Items.size() > 0
                    && options2Items.get(options1).size() > 0
                    ? options2Items.get(options1).get(option2) : "";
            //选中的分钟
            String opt3Tx = options2Items.size() > 0
                    && options3Items.get(options1).size() > 0
                    && options3Items.get(options1).get(option2).size() > 0
                    ? options3Items.get(options1).get(option2).get(options3) : "";
            //返回选中的时间
            String selectTime = TimeUtils.calendarToStr(TimeUtils.strToCalendar(day + opt2Tx + opt3Tx, "yyyy年MM月dd日HH点mm分"), "yyyy-MM-dd HH:mm");

            if (selectTimeCallback != null) {
                selectTimeCallback.selectTimeCallBack(selectTime, day, opt2Tx, opt3Tx);
            }
        };

        // The picker is built before the data check below, so a missing range still ends in the
        // toast and nothing is shown.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, listener)
                .setTitleText("请选择用车时间")
                .setTitleSize(16)
                .setTitleColor(mContext.getResources().getColor(R.color.color_313333))
                .setCancelColor(mContext.getResources().getColor(R.color.color_2a5fd1))
                .setSubmitColor(mContext.getResources().getColor(R.color.color_2a5fd1))
                .setDividerColor(mContext.getResources().getColor(R.color.color_969799))
                .setTextColorCenter(mContext.getResources().getColor(R.color.color_323233))
                .setContentTextSize(16)
                .isRestoreItem(true)
                .build();

        // True if createTimeData was never called or returned early on its first call.
        if (options1Items.size() == 0 || options2Items.size() == 0 || options3Items.size() == 0) {
            ToastUtils.show("时间获取错误");
            return;
        }

        //三级联动效果
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }
}
