/*
 * Calendar view that wraps one month pager view and keeps the month to show in currentCalendar.
 * setCurrentDate, setLastMonth and setNextMonth move currentCalendar, then pageChanged redraws
 * through showMonth and reports the new date to the listener; refresh redraws without reporting.
 * Every redraw marks PatrolConst.SELECT_DATE as selected and hands the pager a clone of
 * currentCalendar with the current config. The item-click and date-list listeners pass straight
 * through to the pager view.
 */
package com.evtevia.jalbevia.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtevia.jalbevia.calendar.constant.PatrolConst;
import com.evtevia.jalbevia.calendar.listeners.OnCalendarChangeListener;
import com.evtevia.jalbevia.calendar.listeners.OnCalendarItemClickListener;
import com.evtevia.jalbevia.calendar.listeners.OnSelectDateListListener;
import com.evtevia.jalbevia.calendar.model.PatrolCalendarConfig;
import com.evtevia.jalbevia.calendar.view.PatrolCalendarMonthPagerView;

import java.util.Calendar;
import java.util.Date;

/**
 * The patrol calendar: one month page at a time, moved by setLastMonth, setNextMonth or
 * setCurrentDate, each of which tells the OnCalendarChangeListener the new page's date. It starts
 * on the month of PatrolConst.SELECT_DATE.
 */
public class PatrolCalendar extends FrameLayout {
    private final PatrolCalendarMonthPagerView monthView;
    /**
     * Keeps its day of month and time through navigation, so getCurrentDate returns a full date
     * inside the shown month rather than its first day.
     */
    private final Calendar currentCalendar = Calendar.getInstance();
    private PatrolCalendarConfig patrolCalendarConfig = new PatrolCalendarConfig();
    private OnCalendarChangeListener onCalendarChangeListener;

    public PatrolCalendar(@NonNull Context context) {
        // Delegates so both constructors build the pager and show the first month.
        this(context, null);
    }

    public PatrolCalendar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        monthView = new PatrolCalendarMonthPagerView(context);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starts on the month of SELECT_DATE; no listener can be set yet, so this first showing is
        // never reported.
        currentCalendar.setTime(PatrolConst.SELECT_DATE);
        showMonth();
    }

    private void showMonth() {
        monthView.setSelectedCalendar(PatrolConst.SELECT_DATE);
        // A clone is handed over, so whatever the pager does with its copy leaves currentCalendar
        // untouched, and later moves here do not reach a copy it keeps.
        monthView.setCurrentCalendar((Calendar) currentCalendar.clone(), patrolCalendarConfig);
    }

    private void pageChanged() {
        showMonth();
        if (onCalendarChangeListener != null) {
            // Called after the move, so the listener gets a date in the new month.
            onCalendarChangeListener.onPageChange(getCurrentDate());
        }
    }

    /**
     * A date in the month shown.
     */
    public Date getCurrentDate() {
        return currentCalendar.getTime();
    }

    public void setCurrentDate(Date date) {
        currentCalendar.setTime(date);
        pageChanged();
    }

    public void setLastMonth() {
        // Calendar.add rolls the year and clamps the day: January 2024 minus one month is December
        // 2023, and March 31 2024 minus one month is February 29 2024.
        currentCalendar.add(Calendar.MONTH, -1);
        pageChanged();
    }

    public void setNextMonth() {
        currentCalendar.add(Calendar.MONTH, 1);
        pageChanged();
    }

    public void setConfig(PatrolCalendarConfig patrolCalendarConfig) {
        // Stored so later redraws use it, and pushed to the pager at once; no page change is
        // reported.
        this.patrolCalendarConfig = patrolCalendarConfig;
        monthView.updateConfig(patrolCalendarConfig);
    }

    /**
     * Redraws the month from the current DateStatusHelper data and selection.
     */
    public void refresh() {
        // Unlike the navigation methods, this does not call onCalendarChangeListener.
        showMonth();
    }

    public void setOnCalendarChangeListener(OnCalendarChangeListener onCalendarChangeListener) {
        this.onCalendarChangeListener = onCalendarChangeListener;
    }

    public void setOnCalendarItemClickListener(OnCalendarItemClickListener onCalendarItemClickListener) {
        monthView.setOnCalendarItemClickListener(onCalendarItemClickListener);
    }

    public void setOnSelectDateListListener(OnSelectDateListListener onSelectDateListListener) {
        monthView.setOnSelectDateListListener(onSelectDateListListener);
    }
}
