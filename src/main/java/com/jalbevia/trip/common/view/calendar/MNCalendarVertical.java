/*
 * A vertical calendar built entirely in code: a header row of weekday names above a RecyclerView
 * whose items are months. The config and the selection (startDate, endDate) are shared by
 * onDayClick, which changes the selection, and styleDay, which colours each cell while a month
 * binds. Every click and every setConfig rebinds all months through notifyDataSetChanged. Days are
 * handled as Dates at local midnight, so equals, before and after compare whole days.
 */
package com.jalbevia.trip.common.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.common.listener.calendar.OnCalendarRangeChooseListener;
import com.jalbevia.trip.common.view.calendar.model.MNCalendarVerticalConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Months one below the other, from the current month on: a week header, then each month's title
 * and day grid. In single mode a tap on a pickable day reports it through onSingle; in range mode
 * the first tap sets the start, the second a later day the end, reported through onRangeDate (an
 * earlier day starts again).
 */
public class MNCalendarVertical extends LinearLayout {
    /**
     * Starts on Sunday to match the grid, whose rows begin on Calendar's first DAY_OF_WEEK;
     * indexes 0 and 6 get the weekend colour.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final LinearLayout weekView;
    private final RecyclerView monthList;
    /**
     * A default config lets the view build and bind before any setConfig call.
     */
    private MNCalendarVerticalConfig config = new MNCalendarVerticalConfig.Builder().build();
    private OnCalendarRangeChooseListener onCalendarRangeChooseListener;
    private Date startDate;
    private Date endDate;

    public MNCalendarVertical(Context context) {
        this(context, null);
    }

    public MNCalendarVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        weekView = new LinearLayout(context);
        addView(weekView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthList = new RecyclerView(context);
        monthList.setLayoutManager(new LinearLayoutManager(context));
        monthList.setAdapter(new MonthAdapter());
        addView(monthList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setConfig(config);
    }

    /**
     * Rebuilds the week header from scratch and rebinds every month, since month count, colours
     * and pickable days all come from the config; the current selection is kept.
     */
    public void setConfig(MNCalendarVerticalConfig config) {
        this.config = config;
        weekView.removeAllViews();
        weekView.setVisibility(config.isShowWeek() ? VISIBLE : GONE);
        for (int i = 0; i < WEEK.length; i++) {
            TextView day = cell(WEEK[i]);
            day.setTextColor(i == 0 || i == 6 ? config.getColorWeekend() : config.getColorWeek());
            weekView.addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        monthList.getAdapter().notifyDataSetChanged();
    }

    public void setOnCalendarRangeChooseListener(OnCalendarRangeChooseListener listener) {
        this.onCalendarRangeChooseListener = listener;
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        // 10 dp converted to pixels: at density 2.0 this gives 20 px above and below the text.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setText(text);
        return view;
    }

    /**
     * Truncates a time to local midnight of its day, e.g. 15:42 becomes 00:00:00.000 the same day.
     * Bounds and grid cells both go through it, so Dates from both compare as equal days.
     */
    private static Calendar dayOf(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Whether the day (at midnight) can be picked.
     */
    boolean canPick(Date day) {
        long t = day.getTime();
        if (config.isControlTime()) {
            // Both bounds are inclusive and truncated to their day, so a maximum set to 18:00
            // still lets that whole day be picked.
            return t >= dayOf(config.getMixDate()).getTimeInMillis() && t <= dayOf(config.getMaxDate()).getTimeInMillis();
        }
        // Without controlTime, today and any later day can be picked.
        return t >= dayOf(System.currentTimeMillis()).getTimeInMillis();
    }

    private void onDayClick(Date day) {
        if (!canPick(day)) {
            return;
        }
        // In single mode the day is stored as startDate so styleDay highlights it, and any earlier
        // end is dropped.
        if (config.isSelectMode()) {
            startDate = day;
            endDate = null;
            if (onCalendarRangeChooseListener != null) {
                onCalendarRangeChooseListener.onSingle(day);
            }
        } else if (startDate == null || endDate != null || day.before(startDate)) {
            startDate = day;
            endDate = null;
        } else {
            endDate = day;
            if (onCalendarRangeChooseListener != null) {
                onCalendarRangeChooseListener.onRangeDate(startDate, endDate);
            }
        }
        // Rebinds every month so all cells are restyled for the new selection.
        monthList.getAdapter().notifyDataSetChanged();
    }

    private void styleDay(TextView view, Date day) {
        // isEnd depends on both Dates being at midnight; inRange excludes the ends themselves,
        // which get the start-and-end colours instead.
        boolean isEnd = day.equals(startDate) || day.equals(endDate);
        boolean inRange = startDate != null && endDate != null && day.after(startDate) && day.before(endDate);
        if (isEnd) {
            view.setBackgroundColor(config.getColorStartAndEndBg());
            view.setTextColor(config.getColorStartAndEndText());
        } else if (inRange) {
            view.setBackgroundColor(config.getColorRangeBg());
            view.setTextColor(config.getColorRangeText());
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
            // Outside the selection, days that cannot be picked get the before-today colour.
            view.setTextColor(canPick(day) ? config.getColorSolar() : config.getColorBeforeToday());
        }
    }

    private class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MonthHolder> {

        @NonNull
        @Override
        public MonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout month = new LinearLayout(parent.getContext());
            month.setOrientation(VERTICAL);
            month.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new MonthHolder(month);
        }

        @Override
        public void onBindViewHolder(@NonNull MonthHolder holder, int position) {
            LinearLayout month = (LinearLayout) holder.itemView;
            month.removeAllViews();
            // Month of this item: today truncated, moved to day 1, then forward by position
            // months, so position 0 is the current month. Setting day 1 before adding avoids
            // overflow such as the 31st plus one month landing two months on.
            Calendar first = dayOf(System.currentTimeMillis());
            first.set(Calendar.DAY_OF_MONTH, 1);
            first.add(Calendar.MONTH, position);
            TextView title = cell(new SimpleDateFormat(config.getTitleFormat(), Locale.CHINA).format(first.getTime()));
            title.setTextColor(config.getColorTitle());
            month.addView(title);
            int thisMonth = first.get(Calendar.MONTH);
            Calendar day = (Calendar) first.clone();
            // Steps back to the first day of the week: if the 1st falls on a Wednesday
            // (DAY_OF_WEEK 4), the grid starts 3 days earlier.
            day.add(Calendar.DATE, -(day.get(Calendar.DAY_OF_WEEK) - 1));
            // Rows continue while the cursor is before the 1st (the leading days) or still inside
            // the month; a row that ends past the month's last day ends the loop. Cells outside
            // the month stay blank and have no click.
            while (day.get(Calendar.MONTH) == thisMonth || day.before(first)) {
                LinearLayout row = new LinearLayout(month.getContext());
                for (int i = 0; i < 7; i++) {
                    TextView cell = cell("");
                    if (day.get(Calendar.MONTH) == thisMonth) {
                        // getTime takes a copy of the day now, because the Calendar keeps moving
                        // forward while the lambda needs this cell's own date.
                        final Date date = day.getTime();
                        cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                        styleDay(cell, date);
                        cell.setOnClickListener(v -> onDayClick(date));
                    }
                    row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                    day.add(Calendar.DATE, 1);
                }
                month.addView(row);
            }
        }

        @Override
        public int getItemCount() {
            // One item per configured month; with a count of 0 no month is shown.
            return config.getCountMonth();
        }

        class MonthHolder extends RecyclerView.ViewHolder {
            MonthHolder(LinearLayout itemView) {
                super(itemView);
            }
        }
    }
}
