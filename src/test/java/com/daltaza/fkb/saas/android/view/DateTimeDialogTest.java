/*
 * Covers both buttons of the date-time dialog. Confirming reports the moment given to updateDate
 * as text in both the start and end slots and closes the dialog. Cancelling closes it without
 * calling the listener. In date-time mode the text includes minutes, so 9:30 on 5 March 2024 comes
 * out as 2024-03-05 09:30.
 */
package com.daltaza.fkb.saas.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.daltaza.fkb.saas.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DateTimeDialogTest {

    @Test
    public void sureReportsShownMomentAsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DateTimeDialog dialog = new DateTimeDialog(activity);
        dialog.setMode(DateTimeDialog.Mode.DATE_TIME);
        String[] reported = new String[2];
        dialog.setOnDateTimeSetListener((view, startDate, endDate, startText, endText) -> {
            reported[0] = startText;
            reported[1] = endText;
        });
        Calendar calendar = Calendar.getInstance();
        // Clearing first zeroes the seconds and milliseconds left by getInstance(), so the moment
        // is exactly 09:30.
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, 5, 9, 30);
        dialog.updateDate(calendar.getTime());
        dialog.setTitle("开始时间");
        dialog.show();
        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals("2024-03-05 09:30", reported[0]);
        // With one moment shown, the end text equals the start text.
        assertEquals("2024-03-05 09:30", reported[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelReportsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DateTimeDialog dialog = new DateTimeDialog(activity);
        String[] reported = new String[1];
        dialog.setOnDateTimeSetListener((view, startDate, endDate, startText, endText) -> reported[0] = startText);
        dialog.show();
        dialog.findViewById(R.id.btn_cancel).performClick();
        // The slot stays null because cancel never calls the listener, yet the dialog is still
        // dismissed.
        assertEquals(null, reported[0]);
        assertFalse(dialog.isShowing());
    }
}
