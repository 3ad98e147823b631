/*
 * Drives the amount keypad dialog and the month calendar dialog inside a Robolectric activity,
 * checking the text they show and what they hand to their listeners. The keypad tests press digit,
 * point, delete and clear buttons through press() and read the EditText after each step. The
 * calendar test picks days with clickDate and checks how the first-date and past-day settings
 * decide whether a pick is reported.
 */
package com.daltaza.fkb.saas.android.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.utils.CustomDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The amount keypad and the month calendar as the forms show them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FormDialogsTest {

    /**
     * Clicks each button id in order, as typing on the keypad would; each id must be found in the
     * dialog's own layout.
     */
    private static void press(AmountCNYDialog dialog, int... ids) {
        for (int id : ids) {
            dialog.findViewById(id).performClick();
        }
    }

    @Test
    public void amountKeypadKeepsSevenDigitsAndTwoDecimals() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AmountCNYDialog dialog = new AmountCNYDialog(activity);
        final List<Double> completed = new ArrayList<>();
        // Each amount confirmed with the sure button is appended here, so completed.get(0) is the
        // first confirmed value.
        dialog.setOnInputCompleteListener(completed::add);
        // show takes a TextView; a fresh one is enough because the test reads only the keypad's
        // own field.
        dialog.show(new TextView(activity));
        assertTrue(dialog.isShowing());
        EditText content = dialog.findViewById(R.id.et_content);

        // Typing 1, 2, point, 5, 0, 9 gives 12.50: the trailing 9 would be a third decimal digit,
        // so it is dropped.
        press(dialog, R.id.btn_1, R.id.btn_2, R.id.btn_point, R.id.btn_5, R.id.btn_0, R.id.btn_9);
        assertEquals("12.50", content.getText().toString());
        press(dialog, R.id.btn_point);
        assertEquals("a second point is refused", "12.50", content.getText().toString());
        // Two deletes remove the 0 and then the 5 from 12.50, leaving 12. with the point in place.
        press(dialog, R.id.ib_delete, R.id.ib_delete);
        assertEquals("12.", content.getText().toString());
        // After clearing, eight digits are pressed; the eighth, 8, is refused because the integer
        // part already holds seven nines.
        press(dialog, R.id.ib_clear, R.id.btn_9, R.id.btn_9, R.id.btn_9, R.id.btn_9, R.id.btn_9, R.id.btn_9, R.id.btn_9, R.id.btn_8);
        assertEquals("the integer part stops at seven digits", "9999999", content.getText().toString());
        press(dialog, R.id.btn_point, R.id.btn_5);
        assertEquals("9999999.5", content.getText().toString());

        press(dialog, R.id.btn_sure);
        assertFalse(dialog.isShowing());
        // The listener receives the parsed number 9999999.5, compared with zero tolerance.
        assertEquals(9999999.5, completed.get(0), 0);
        assertEquals("sure empties the keypad", "", content.getText().toString());
    }

    @Test
    public void amountKeypadKeepsSevenDigitsWhenTypingBeforeThePoint() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AmountCNYDialog dialog = new AmountCNYDialog(activity);
        dialog.show(new TextView(activity));
        EditText content = dialog.findViewById(R.id.et_content);

        press(dialog, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_point, R.id.btn_5);
        // With the cursor at the start, 9 is typed before the six existing digits, giving 9123456;
        // the following 8 is refused because the seven-digit limit also counts digits typed in
        // front.
        content.setSelection(0);
        press(dialog, R.id.btn_9, R.id.btn_8);
        assertEquals("the integer part stops at seven digits", "9123456.5", content.getText().toString());
    }

    @Test
    public void monthCalendarReportsPickedDayUnlessBeforeTheFirstOrToday() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        DateMonthDialog dialog = new DateMonthDialog(activity);
        final List<String> picked = new ArrayList<>();
        dialog.setChooseDateListener(date -> picked.add(date.toString()));
        dialog.show();
        Calendar today = Calendar.getInstance();
        TextView month = dialog.findViewById(R.id.main_year_month);
        // The header shows the current year and Calendar's zero-based month plus one, each
        // followed by its Chinese unit character.
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月", month.getText().toString());

        dialog.clickDate(new CustomDate(2030, 5, 20));
        // The pick is reported through its toString as year/month/day with zero-padded month and
        // day, and picking closes the dialog.
        assertEquals("2030/05/20", picked.get(0));
        assertFalse(dialog.isShowing());

        // A day before the start already chosen is ignored.
        Calendar first = Calendar.getInstance();
        // clear() drops the time fields, so the first date is exactly the start of 20 May 2030,
        // and 19 May falls before it.
        first.clear();
        first.set(2030, Calendar.MAY, 20);
        dialog.setClickFirstDate(first.getTime());
        dialog.clickDate(new CustomDate(2030, 5, 19));
        assertEquals(1, picked.size());
        // With past days closed, yesterday is ignored and today is taken.
        dialog.setClickFirstDate(null);
        // The first date is reset to null so that only the closed-past rule decides the next two
        // picks.
        dialog.setClickFront(false);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        dialog.clickDate(new CustomDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH) + 1, yesterday.get(Calendar.DAY_OF_MONTH)));
        assertEquals(1, picked.size());
        dialog.clickDate(new CustomDate());
        // The default CustomDate is taken as today and is reported, making two picks in all.
        assertEquals(2, picked.size());
    }
}
