/*
 * Checks clicks on the vertical multi-month calendar under a min/max limit. The calendar helper
 * shows two months from the current one and sets single or range mode and the limits. It logs each
 * listener call as text in events and lays out the month list by hand; dayCell then finds a day's
 * cell in the first month by its text. Dates come from the current clock, so the tests only use
 * days 1 to 28.
 */
package com.jalbevia.trip.common.view.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.common.listener.calendar.OnCalendarRangeChooseListener;
import com.jalbevia.trip.common.view.calendar.model.MNCalendarVerticalConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MNCalendarVerticalTest {
    /**
     * A per-test event log, since JUnit makes a new instance for each test.
     */
    private final List<String> events = new ArrayList<>();

    private MNCalendarVertical calendar(boolean single, long min, long max) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MNCalendarVertical calendar = new MNCalendarVertical(activity);
        activity.setContentView(calendar);
        calendar.setConfig(new MNCalendarVerticalConfig.Builder().setMnCalendar_countMonth(2)
                .setMnCalendar_selectMode(single).setIsControlTime(true).setMixDate(min).setMaxDate(max).build());
        calendar.setOnCalendarRangeChooseListener(new OnCalendarRangeChooseListener() {
            @Override
            public void onSingle(Date day) {
                events.add("single " + dayOfMonth(day));
            }

            @Override
            public void onRangeDate(Date start, Date end) {
                events.add("range " + dayOfMonth(start) + "-" + dayOfMonth(end));
            }
        });
        // Child 1 of the calendar is the month list, and measuring it 3000 pixels tall lets the
        // first month's rows lay out.
        RecyclerView months = (RecyclerView) calendar.getChildAt(1);
        months.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        months.layout(0, 0, 700, 3000);
        return calendar;
    }

    private static int dayOfMonth(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /** The cell of the given day of the first month shown (the current one). */
    private static TextView dayCell(MNCalendarVertical calendar, int day) {
        // The first month is the list's first child; its child 0 is skipped and the rest are
        // searched as rows of TextView cells.
        LinearLayout month = (LinearLayout) ((RecyclerView) calendar.getChildAt(1)).getChildAt(0);
        for (int r = 1; r < month.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) month.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                TextView cell = (TextView) row.getChildAt(i);
                // The first cell whose text equals the day number wins.
                if (cell.getText().toString().equals(String.valueOf(day))) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no day " + day);
    }

    /**
     * Only the day is set, so the result keeps the current year, month and time of day.
     */
    private static long thisMonth(int day) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, day);
        return c.getTimeInMillis();
    }

    @Test
    public void singleModeReportsOnlyDaysBetweenMinAndMax() {
        MNCalendarVertical calendar = calendar(true, thisMonth(5), thisMonth(10));
        // Days 4 and 11 lie just outside the limits and must report nothing.
        dayCell(calendar, 4).performClick();
        dayCell(calendar, 11).performClick();
        assertTrue(events.isEmpty());
        // Both limits are inclusive, and events appear in click order.
        dayCell(calendar, 10).performClick();
        dayCell(calendar, 5).performClick();
        assertEquals(List.of("single 10", "single 5"), events);
    }

    @Test
    public void rangeModeRestartsWhenEndIsBeforeStart() {
        MNCalendarVertical calendar = calendar(false, thisMonth(1), thisMonth(28));
        // Day 3 comes before the start day 8, so the range restarts from 3, and day 6 then closes
        // it as 3 to 6.
        dayCell(calendar, 8).performClick();
        dayCell(calendar, 3).performClick();
        dayCell(calendar, 6).performClick();
        assertEquals(List.of("range 3-6"), events);
    }
}
