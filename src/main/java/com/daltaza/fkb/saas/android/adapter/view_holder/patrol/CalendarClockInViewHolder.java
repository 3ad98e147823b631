/*
 * Shows a month calendar of clock-in days, with a header for the shown month, today's date and
 * weekday, and previous and next month buttons. Navigation is bounded by comparing the shown page
 * with the current month: back stops below maxSpan and forward stops at the current month. Month
 * page changes and day taps are published through the activity-scoped PatrolCalendarViewModel,
 * which is null unless the context is an AppCompatActivity. upDateCurrentMonth loads clock-in
 * dates from DateStatusHelper into PatrolConst's shared lists and moves the calendar to a chosen
 * month.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.patrol;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.evtevia.jalbevia.calendar.PatrolCalendar;
import com.evtevia.jalbevia.calendar.bean.ClockInFeeInfoListBean;
import com.evtevia.jalbevia.calendar.constant.PatrolConst;
import com.evtevia.jalbevia.calendar.helper.DateStatusHelper;
import com.evtevia.jalbevia.calendar.listeners.OnCalendarChangeListener;
import com.evtevia.jalbevia.calendar.listeners.OnCalendarItemClickListener;
import com.evtevia.jalbevia.calendar.listeners.OnSelectDateListListener;
import com.evtevia.jalbevia.calendar.model.PatrolCalendarConfig;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.viewmodel.patrol.PatrolCalendarViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @类说明：日程打卡的日历
 */
public class CalendarClockInViewHolder extends DTBaseViewHolder {

    private static final String TAG = "CalendarClockInViewHolder";

    private PatrolCalendar patrolCalendarView;

    private ImageView lastMonthView;
    private ImageView nextMonthView;
    private TextView currentDateView;
    private TextView clockInHintView;
    private TextView dayCountView;
    private TextView todayDateView;

    /**
     * Header format showing year and month, dot separated.
     */
    private SimpleDateFormat yearAndMonth = new SimpleDateFormat("yyyy.MM", Locale.CHINA);

    private final View statusInstructionLayout;

    private PatrolCalendarViewModel calendarViewModel;

    public CalendarClockInViewHolder(View itemView) {
        super(itemView);

        lastMonthView = itemView.findViewById(R.id.item_cs_last_month_view);
        nextMonthView = itemView.findViewById(R.id.item_cs_next_month_view);
        currentDateView = itemView.findViewById(R.id.item_cs_current_date_view);
        clockInHintView = itemView.findViewById(R.id.item_cs_clock_in_hint_view);
        dayCountView = itemView.findViewById(R.id.item_cs_clock_in_day_count_view);
        patrolCalendarView = itemView.findViewById(R.id.item_cs_calendar_view);
        todayDateView = itemView.findViewById(R.id.item_cs_today_date_view);

        // The header starts from whatever month the calendar view reports before any config or
        // date is set.
        currentDateView.setText(yearAndMonth.format(patrolCalendarView.getCurrentDate()));

        statusInstructionLayout = itemView.findViewById(R.id.item_cs_status_instruction_layout);

        Date date = new Date(System.currentTimeMillis());

        // Today's label is fixed when the holder is created and is not refreshed afterwards.
        todayDateView.setText(String.format("%s %s", DateUtil.DATE_FORMAT_DATE.format(date), DateUtil.getWeek(date)));

        Context context = itemView.getContext();
        // Listeners check calendarViewModel for null because it is only set for an
        // AppCompatActivity context.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            calendarViewModel = new ViewModelProvider(activity).get(PatrolCalendarViewModel.class);
        }

        initListener();
    }

    public void hideHintLayout() {
        statusInstructionLayout.setVisibility(View.GONE);
    }

    /**
     * Lower bound for backward navigation, in months relative to now. The check runs before the
     * move, so with -11 the page can still step from -11 to -12, and only the next press is
     * refused.
     */
    private int maxSpan = -11;

    public void setMaxSpan(int maxSpan) {
        this.maxSpan = maxSpan;
    }

    /**
     * 设置日历的事件监听
     */
    public void setOnSelectDateListListener(OnSelectDateListListener onSelectDateListListener) {
        patrolCalendarView.setOnSelectDateListListener(onSelectDateListListener);
    }

    /**
     * 设置打卡的天数
     */
    public void setClockInCount(String count) {
        dayCountView.setText(count);
    }

    /**
     * 设置配置
     */
    public void setConfig(PatrolCalendarConfig patrolCalendarConfig) {
        patrolCalendarView.setConfig(patrolCalendarConfig);
    }

    /**
     * 设置年月
     */
    public void setPageChangeDate(Date date) {
        patrolCalendarView.setCurrentDate(date);
    }

    public void refresh() {
        patrolCalendarView.refresh();
    }

    /**
     * Hides the hint, day count and today labels and leaves the calendar and navigation visible.
     */
    public void hideView() {
        clockInHintView.setVisibility(View.GONE);
        dayCountView.setVisibility(View.GONE);
        todayDateView.setVisibility(View.GONE);
    }

    private void initListener() {
        lastMonthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The difference is measured before moving. A value below maxSpan shows the
                // end-reached toast and leaves the page unchanged.
                int month = calculateTheMonthDifference();
                if (month < maxSpan) {
                    ToastUtils.show("已经到头了");
                    return;
                }
                patrolCalendarView.setLastMonth();
                Date date = patrolCalendarView.getCurrentDate();
                if (calendarViewModel != null) {
                    // Publishes the new page date so observers can load that month.
                    calendarViewModel.getPageChangeLiveData().setValue(date);
                }
            }
        });

        nextMonthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int month = calculateTheMonthDifference();
                // Forward stops once the shown page is the current month or later; from -1 the
                // page can still step to 0.
                if (month >= 0) {
                    ToastUtils.show("已经到头了");
                    return;
                }
                patrolCalendarView.setNextMonth();
                Date date = patrolCalendarView.getCurrentDate();
                if (calendarViewModel != null) {
                    calendarViewModel.getPageChangeLiveData().setValue(date);
                }
            }
        });

        /*
         * 基于范围的事件监听器
         */
        patrolCalendarView.setOnCalendarChangeListener(new OnCalendarChangeListener() {
            @Override
            public void onPageChange(Date date) {
                String dateStr = yearAndMonth.format(date);
                currentDateView.setText(dateStr);
            }
        });

        /*
         * 基于单击的事件监听器
         */
        patrolCalendarView.setOnCalendarItemClickListener(new OnCalendarItemClickListener() {
            @Override
            public void onClick(Date date) {
                MyLog.d(TAG, "onClick() dateStr = " + DateUtil.DATE_FORMAT_DATE.format(date));
                if (calendarViewModel != null) {
                    // Publishes the tapped day so observers can show that day's clock-ins.
                    calendarViewModel.getDateChangeLiveData().setValue(date);
                }
            }

            @Override
            public void onLongClick(Date date) {

            }
        });
    }

    /**
     * @return 计算时间差，结果单位：月
     */
    private int calculateTheMonthDifference() {
        Calendar now = Calendar.getInstance();
        Date date1 = new Date(System.currentTimeMillis());
        now.setTime(date1);
        Date pageChangeDate = patrolCalendarView.getCurrentDate();
        Calendar pageChangeCalendar = Calendar.getInstance();
        pageChangeCalendar.setTime(pageChangeDate);

        int monthSpan = pageChangeCalendar.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        int yearSpan = pageChangeCalendar.get(Calendar.YEAR) - now.get(Calendar.YEAR);
        return yearSpan * 12 + monthSpan;
    }

    /**
     * A null or empty list only logs and returns, leaving the calendar untouched. Otherwise each
     * clock-in date is appended to PatrolConst.DATE_VIEW_LIST and the first record's date to
     * SELECT_DATE_LIST; nothing here clears those shared lists first.
     */
    public void upDateCurrentMonth(Date selectDate) {
        List<ClockInFeeInfoListBean> dayClockInList = DateStatusHelper.getClockInFeeInfoList();

        if (dayClockInList == null || dayClockInList.size() <= 0) {
            MyLog.e(TAG, "dayClockInList is null");
            return;
        }
        for (ClockInFeeInfoListBean dayClockInBean : dayClockInList) {
            String dateStr = dayClockInBean.getClockInDate();
            PatrolConst.DATE_VIEW_LIST.add(DateUtil.formatDate(dateStr));
        }

        //日历页面显示数据
        String dateStr = dayClockInList.get(0).getClockInDate();
        Date date = DateUtil.formatDate(dateStr);
        PatrolConst.SELECT_DATE_LIST.add(date);
        // With no selectDate, the header shows the first record's raw date string instead of the
        // year-month format, and the calendar moves to that date. Otherwise the calendar moves to
        // selectDate.
        if (selectDate == null) {
            currentDateView.setText(dateStr);
            patrolCalendarView.setCurrentDate(DateUtil.formatDate(dateStr));
        } else {
            String dateView = yearAndMonth.format(selectDate);
            currentDateView.setText(dateView);
            patrolCalendarView.setCurrentDate(selectDate);
        }
    }
}
