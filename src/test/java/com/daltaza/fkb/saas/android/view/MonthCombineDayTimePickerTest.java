/*
 * Builds the combined picker for a range that crosses a year boundary, 23:00 on 31 December 2024
 * to 10:00 on 1 January 2025, and confirms without scrolling. The reported text keeps 2024, so the
 * shown day is joined with its own year and not with the end's year. The confirm button is reached
 * through the view tree the picker adds to the activity's content.
 */
package com.daltaza.fkb.saas.android.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MonthCombineDayTimePickerTest {

    private static Calendar moment(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Minutes are set to 0 and clear() zeroes the seconds, so both moments are whole hours.
        calendar.set(year, month, day, hour, 0);
        return calendar;
    }

    @Test
    public void confirmReportsTheShownDayWithItsYear() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        String[] picked = new String[1];
        MonthCombineDayTimePicker picker = new MonthCombineDayTimePicker(activity);
        picker.createTimeData(moment(2024, Calendar.DECEMBER, 31, 23), moment(2025, Calendar.JANUARY, 1, 10));
        picker.setSelectTimeCallback((selectTime, month, day, minute) -> picked[0] = selectTime);
        picker.show();

        // The title bar is the panel's first row: cancel, title, confirm.
        ViewGroup layer = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ViewGroup panel = (ViewGroup) layer.getChildAt(0);
        ViewGroup bar = (ViewGroup) panel.getChildAt(0);
        // Index 2 is the confirm button, per the order noted above. With nothing scrolled, the
        // first moment of the range is reported.
        bar.getChildAt(2).performClick();

        assertEquals("2024-12-31 23:00", picked[0]);
    }
}
