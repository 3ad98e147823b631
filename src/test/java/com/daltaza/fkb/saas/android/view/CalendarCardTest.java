/*
 * Opens the date dialog with bounds on days 10 and 20 of the current month and taps cells on the
 * first card of its pager. A day past the range leaves the listener untouched. A day inside the
 * range is reported and closes the dialog. The tap helper scans the card's six-by-seven grid for
 * the day number, and the nested class turns a year, month and day into a Date at midnight.
 */
package com.daltaza.fkb.saas.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.CalendarViewAdapter;
import com.daltaza.fkb.saas.android.dialog.DateMonthDialog;
import com.daltaza.fkb.saas.android.utils.CustomDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;

import androidx.viewpager.widget.ViewPager;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CalendarCardTest {

    /** Taps the given day of the shown month on a card of the dialog's pager. */
    private static void tapDay(CalendarCard card, int day) {
        // Stops at the first matching cell. If no cell holds the day, nothing is clicked.
        for (int row = 0; row < 6; row++) {
            for (int column = 0; column < 7; column++) {
                if (card.dayAt(row, column) == day) {
                    card.clickCell(row, column);
                    return;
                }
            }
        }
    }

    @Test
    public void rangeDialogReportsOnlyDaysInsideTheRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        Date start = new GregorianDate(year, month, 10).date;
        Date end = new GregorianDate(year, month, 20).date;
        DateMonthDialog dialog = new DateMonthDialog(activity, true, start, end);
        CustomDate[] chosen = new CustomDate[1];
        dialog.setChooseDateListener(date -> chosen[0] = date);
        dialog.show();
        ViewPager pager = dialog.findViewById(R.id.vp_calendar);
        @SuppressWarnings("unchecked")
        CalendarCard card = ((CalendarViewAdapter<CalendarCard>) pager.getAdapter()).getAllItems()[0];
        // Calendar.MONTH counts from zero, so the header adds one; March is month 2 and shows as
        // 3月.
        assertEquals(String.format("%s年%s月", year, month + 1),
                ((TextView) dialog.findViewById(R.id.main_year_month)).getText().toString());

        // Day 21 is one past the end bound, so the listener must not run and the slot stays null.
        tapDay(card, 21);
        assertNull(chosen[0]);

        tapDay(card, 15);
        // Locale.US with zero padding gives text such as 2024/03/15, which must equal the chosen
        // date's toString form.
        assertEquals(String.format(java.util.Locale.US, "%04d/%02d/15", year, month + 1), chosen[0].toString());
        assertFalse(dialog.isShowing());
    }

    private static final class GregorianDate {
        final Date date;

        GregorianDate(int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            // Calling clear() drops the clock fields that getInstance() filled, so the Date is
            // midnight of that day rather than carrying the current time.
            calendar.clear();
            calendar.set(year, month, day);
            date = calendar.getTime();
        }
    }
}
