// Replacement for MNCalendar (com.maning.calendarlibrary), written from the project's callers.
package com.maning.calendarlibrary;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.maning.calendarlibrary.bean.AmountBean;
import com.maning.calendarlibrary.listeners.OnCalendarItemClickListener;
import com.maning.calendarlibrary.listeners.OnItemClickListener;
import com.maning.calendarlibrary.model.MNCalendarConfig;
import com.maning.calendarlibrary.utils.LunarCalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A month grid with previous / next buttons. Days outside the config's start..end are greyed
 * and cannot be picked. In single-select mode a tap selects the day and tells the calendar item
 * listener; in multi-select mode a tap adds or removes the day and hands the whole selection to
 * the item listener. Each day shows the label of its AmountBean, if any.
 */
public class MNCalendar extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final TextView titleView;
    private final LinearLayout grid;
    private final Calendar month = Calendar.getInstance();
    private MNCalendarConfig config = new MNCalendarConfig.Builder().build();
    private List<Date> selectDates = new ArrayList<>();
    private Date selectedDate;
    private List<AmountBean> amountBeans = new ArrayList<>();
    private OnCalendarItemClickListener calendarItemClickListener;
    private OnItemClickListener itemClickListener;

    public MNCalendar(Context context) {
        this(context, null);
    }

    public MNCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        TextView prev = cell("<");
        TextView next = cell(">");
        titleView = cell("");
        header.addView(prev, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        prev.setOnClickListener(v -> moveMonth(-1));
        next.setOnClickListener(v -> moveMonth(1));
        addView(header);
        LinearLayout week = new LinearLayout(context);
        for (String day : WEEK) week.addView(cell(day), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(week);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        month.set(Calendar.DAY_OF_MONTH, 1);
        render();
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setText(text);
        return view;
    }

    public void setConfig(MNCalendarConfig config) {
        this.config = config;
        render();
    }

    /** Shows the month of this date. */
    public void setCurrentDate(Date date) {
        month.setTime(date);
        month.set(Calendar.DAY_OF_MONTH, 1);
        render();
    }

    /** The days selected in multi-select mode. */
    public void setSelectDate(List<Date> dates) {
        selectDates = dates == null ? new ArrayList<>() : new ArrayList<>(dates);
        render();
    }

    /** The day selected in single-select mode; null selects none. */
    public void setSelectedCalendar(Date date) {
        selectedDate = date;
        render();
    }

    public void addAmountBeans(List<AmountBean> amountBeans) {
        this.amountBeans = amountBeans == null ? new ArrayList<>() : amountBeans;
        render();
    }

    public void setOnCalendarItemClickListener(OnCalendarItemClickListener listener) {
        this.calendarItemClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void moveMonth(int delta) {
        month.add(Calendar.MONTH, delta);
        render();
    }

    private boolean inRange(Date day) {
        Date start = config.getStartDate();
        Date end = config.getEndDate();
        return (start == null || !day.before(startOfDay(start))) && (end == null || !day.after(end));
    }

    private static Date startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private int indexOf(List<Date> dates, Date day) {
        for (int i = 0; i < dates.size(); i++) {
            if (LunarCalendarUtils.checkIsSameDay(dates.get(i), day)) return i;
        }
        return -1;
    }

    private void render() {
        if (grid == null) return;
        titleView.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
        grid.removeAllViews();
        Calendar day = (Calendar) month.clone();
        day.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(getContext());
            for (int col = 0; col < 7; col++) {
                line.addView(dayCell(day.getTime(), day.get(Calendar.MONTH) == month.get(Calendar.MONTH)),
                        new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            grid.addView(line);
        }
    }

    private TextView dayCell(final Date date, boolean thisMonth) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        StringBuilder text = new StringBuilder().append(c.get(Calendar.DAY_OF_MONTH));
        for (AmountBean bean : amountBeans) {
            if (LunarCalendarUtils.checkIsSameDay(new Date(bean.getTime()), date)) {
                text.append('\n').append(bean.getAmount());
                break;
            }
        }
        TextView view = cell(text.toString());
        if (!thisMonth) {
            view.setText("");
            return view;
        }
        boolean enabled = inRange(date);
        boolean selected = config.isMoreSelect() ? indexOf(selectDates, date) >= 0
                : LunarCalendarUtils.checkIsSameDay(selectedDate, date);
        view.setEnabled(enabled);
        view.setTextColor(!enabled ? Color.LTGRAY : selected ? Color.WHITE : Color.DKGRAY);
        if (selected) view.setBackgroundColor(0xFF217CF0);
        if (!enabled) return view;
        view.setOnClickListener(v -> {
            if (config.isMoreSelect()) {
                int index = indexOf(selectDates, date);
                if (index >= 0) selectDates.remove(index);
                else selectDates.add(date);
                render();
                if (itemClickListener != null) itemClickListener.clickItem(new ArrayList<>(selectDates));
            } else {
                selectedDate = date;
                render();
                if (calendarItemClickListener != null) calendarItemClickListener.onClick(date);
            }
        });
        view.setOnLongClickListener(v -> {
            if (calendarItemClickListener != null) calendarItemClickListener.onLongClick(date);
            return calendarItemClickListener != null;
        });
        return view;
    }
}
