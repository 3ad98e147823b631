/*
 * Checks the patrol calendar in its two click modes under Robolectric. Each test first fills
 * shared static state: the selected date in PatrolConst and the day lists in DateStatusHelper. It
 * then builds the view in a throwaway activity, pins it to March 2026 with setCurrentDate and
 * clicks grid cells found through the cell helper. The clock-in test also follows paging to the
 * previous month, and the approval test also checks the subsidy sum that DateStatusHelper keeps.
 */
package com.evtevia.jalbevia.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtevia.jalbevia.calendar.bean.CalendarClockInBean;
import com.evtevia.jalbevia.calendar.bean.ClockInFeeInfoListBean;
import com.evtevia.jalbevia.calendar.constant.PatrolCalendarType;
import com.evtevia.jalbevia.calendar.constant.PatrolConst;
import com.evtevia.jalbevia.calendar.helper.DateStatusHelper;
import com.evtevia.jalbevia.calendar.listeners.OnCalendarItemClickListener;
import com.evtevia.jalbevia.calendar.model.PatrolCalendarConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatrolCalendarTest {

    /**
     * Parses with the app's own yyyy-MM-dd formatter, so test dates match the ones the calendar
     * builds and compares.
     */
    private static Date day(String s) throws Exception {
        return PatrolConst.sdf_yyyy_MM_dd.parse(s);
    }

    /**
     * Gson's String parser is lenient, so the test JSON may use bare keys and single quotes.
     */
    private static List<ClockInFeeInfoListBean> fees(String json) {
        return new Gson().fromJson(json, new TypeToken<List<ClockInFeeInfoListBean>>() {}.getType());
    }

    /** March 2026 starts on a Sunday, so the grid's cell i is March (i + 1). */
    private static View cell(PatrolCalendar calendar, int index) {
        RecyclerView grid = calendar.findViewById(R.id.recyclerViewCalendarMonth);
        // The test never lets the view system run a layout pass, so the grid is measured and laid
        // out by hand; without this no view holders exist. An unspecified height lets every row
        // lay out, so index 40 (April 10, after March's 31 cells) also has a holder.
        grid.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 700, grid.getMeasuredHeight());
        return grid.findViewHolderForAdapterPosition(index).itemView;
    }

    @Test
    public void clockModeColoursDaysPagesAndReportsClicks() throws Exception {
        // The selected date is static, so each test sets it before building the calendar instead
        // of relying on what an earlier test left.
        PatrolConst.SELECT_DATE = day("2026-03-15");
        CalendarClockInBean punched = new CalendarClockInBean();
        punched.setClockInDate("2026-03-10");
        punched.setClockInStatus(1);
        punched.setReimColor("#FF0000");
        // Only March 10 gets a clock-in record, and its colour string is what that cell must show
        // as its background.
        DateStatusHelper.updateDayClockInList(Collections.singletonList(punched));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PatrolCalendar calendar = new PatrolCalendar(activity);
        activity.setContentView(calendar);
        List<Date> pages = new ArrayList<>();
        calendar.setOnCalendarChangeListener(pages::add);
        List<Date> clicks = new ArrayList<>();
        calendar.setOnCalendarItemClickListener(new OnCalendarItemClickListener() {
            @Override
            public void onClick(Date date) {
                clicks.add(date);
            }

            @Override
            public void onLongClick(Date date) {
            }
        });

        calendar.setCurrentDate(day("2026-03-15"));
        // With March 1 on a Sunday, cell 9 is March 10 and takes the record's red, while cell 10
        // is March 11 and falls back to white.
        assertEquals(Color.RED, ((ColorDrawable) cell(calendar, 9).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) cell(calendar, 10).getBackground()).getColor());
        // A click on a March day reaches the listener and also moves the static selected date to
        // that day.
        assertTrue(cell(calendar, 9).performClick());
        assertEquals(Collections.singletonList(day("2026-03-10")), clicks);
        assertEquals(day("2026-03-10"), PatrolConst.SELECT_DATE);
        assertFalse("April days are not clickable on the March page", cell(calendar, 40).performClick());

        // Paging back one month is reported to the change listener and moves the calendar's
        // current date, so both read 2026-02.
        calendar.setLastMonth();
        assertEquals("2026-02", PatrolConst.sdf_yyyy_MM.format(pages.get(pages.size() - 1)));
        assertEquals("2026-02", PatrolConst.sdf_yyyy_MM.format(calendar.getCurrentDate()));
    }

    @Test
    public void approvalModeOnlyChoosableDaysAndSubsidySum() throws Exception {
        PatrolConst.SELECT_DATE = day("2026-03-01");
        // March 12 is choosable and March 13 is not, and their amounts are picked so the sums
        // below are easy to check.
        DateStatusHelper.updateClockInFeeInfoList(fees("[{clockInDate:'2026-03-12',canChoose:true,"
                + "allowanceAmount:0.1,selfAmount:0.2},{clockInDate:'2026-03-13',canChoose:false,"
                + "allowanceAmount:1,selfAmount:2}]"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PatrolCalendar calendar = new PatrolCalendar(activity);
        activity.setContentView(calendar);
        PatrolCalendarConfig config = new PatrolCalendarConfig();
        config.setPatrolCalendarType(PatrolCalendarType.APPROVAL_CLICK);
        calendar.setConfig(config);
        calendar.setCurrentDate(day("2026-03-01"));
        List<Date> clicks = new ArrayList<>();
        calendar.setOnCalendarItemClickListener(new OnCalendarItemClickListener() {
            @Override
            public void onClick(Date date) {
                clicks.add(date);
            }

            @Override
            public void onLongClick(Date date) {
            }
        });

        // Cell 12 is March 13, which has canChoose false, so its click is refused; cell 11 is
        // March 12 and goes through.
        assertFalse(cell(calendar, 12).performClick());
        assertTrue(cell(calendar, 11).performClick());
        assertEquals(Collections.singletonList(day("2026-03-12")), clicks);

        // A zero delta means the total for March 12 must come out exactly 0.3, while plain double
        // addition of 0.1 and 0.2 gives 0.30000000000000004.
        assertEquals(0.3, DateStatusHelper.getTotalAmountOfSubsidyOnTheSelectDate(
                Arrays.asList(day("2026-03-12"))), 0.0);
        // Adding March 13 gives 0.3 + 1 + 2 = 3.3, so amounts are summed even for a day that
        // cannot be chosen.
        assertEquals(3.3, DateStatusHelper.getTotalAmountOfSubsidyOnTheSelectDate(
                Arrays.asList(day("2026-03-12"), day("2026-03-13"))), 1e-9);
        // An empty update keeps the earlier data.
        DateStatusHelper.updateClockInFeeInfoList(new ArrayList<>());
        assertTrue(DateStatusHelper.getCanChoiceByDate(day("2026-03-12")));
    }
}
