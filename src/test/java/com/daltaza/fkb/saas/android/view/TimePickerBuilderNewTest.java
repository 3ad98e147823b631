/*
 * Builds a year-month-day picker whose initial date, 1 January 2019, lies before its range of 1
 * August 2020 to 15 March 2021, then submits without scrolling. The reported date is the range
 * start, so the shown date is clamped into the range. Submitting also dismisses the picker and
 * runs the dismiss listener once. The activity's content is passed as the decor view, which is
 * where the picker's layer is then found.
 */
package com.daltaza.fkb.saas.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TimePickerBuilderNewTest {

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    @Test
    public void submitReportsShownDateClampedToRangeAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        Date[] picked = new Date[1];
        // A one-slot counter the dismiss lambda can increment.
        int[] dismissed = {0};
        // Only the year, month and day columns are on; the six flags follow the same order as the
        // six labels below.
        TimePickerNewView picker = new TimePickerBuilderNew(activity, (date, v) -> picked[0] = date)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消").setSubmitText("完成").setTitleText("选择时间")
                .setDate(day(2019, Calendar.JANUARY, 1))
                .setRangDate(day(2020, Calendar.AUGUST, 1), day(2021, Calendar.MARCH, 15))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setDecorView(content)
                .build();
        picker.setOnDismissListener(o -> dismissed[0]++);
        picker.show();
        assertTrue(picker.isShowing());

        // The title bar is the panel's first row: cancel, title, submit.
        ViewGroup layer = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ViewGroup panel = (ViewGroup) layer.getChildAt(0);
        ViewGroup bar = (ViewGroup) panel.getChildAt(0);
        // Index 2 is the submit button, per the order noted above.
        bar.getChildAt(2).performClick();

        // Locale.US keeps the digits ASCII, so the text compares exactly.
        assertEquals("2020-08-01", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(picked[0]));
        assertFalse(picker.isShowing());
        // A count of exactly 1 rules out both a missing dismiss callback and a repeated one.
        assertEquals(1, dismissed[0]);
    }
}
