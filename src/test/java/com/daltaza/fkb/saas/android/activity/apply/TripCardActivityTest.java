/*
 * Drives the trip card screen with a JSON array of fields passed as the data extra and checks what
 * its save does. Save refuses while a required field is empty, toasting that field's placeholder.
 * Picked dates reach the fields through onItemClick and then the calendar callback or the
 * date-time dialog. An arrival before the departure is refused. A full card is posted on the
 * EventBus with code 65538 and the screen finishes, and Form collects each post for the checks.
 */
package com.daltaza.fkb.saas.android.activity.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Message;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.utils.CustomDate;
import com.daltaza.fkb.saas.android.view.DateTimeDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The trip card: a required field left empty stops the save with its placeholder, an arrival
 * before the given departure is refused, and a valid card is posted (code 65538) to the form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TripCardActivityTest {
    /**
     * One JSON array string per card posted with code 65538, filled by Form and read by the test.
     */
    private final List<String> posted = new ArrayList<>();

    /**
     * Receives Message posts from the default EventBus and keeps the payloads of code 65538 only.
     */
    public class Form {
        @Subscribe
        public void on(Message message) {
            if (message.what == 65538) posted.add((String) message.obj);
        }
    }

    @Test
    public void anArrivalBeforeTheDepartureIsRefusedAndAFullCardIsPosted() throws Exception {
        // Two required date fields in a slash format: departure is filled, arrival is empty, so
        // the first save must fail on the arrival.
        String card = "[{\"bizAlias\":\"departureDate\",\"type\":\"text_date\",\"dateformat\":\"yyyy/MM/dd\","
                + "\"value\":\"2024/05/10\",\"required\":true,\"placeholder\":\"Departure date\"},"
                + "{\"bizAlias\":\"arriveDate\",\"type\":\"text_date\",\"dateformat\":\"yyyy/MM/dd\","
                + "\"value\":\"\",\"required\":true,\"placeholder\":\"Arrival date\"}]";
        Form form = new Form();
        EventBus.getDefault().register(form);
        try {
            TripCardActivity activity = Robolectric.buildActivity(TripCardActivity.class,
                    new Intent().putExtra("data", card)).setup().get();

            // The empty required arrival stops the save with its own placeholder as the toast, and
            // the screen stays open.
            activity.findViewById(R.id.save).performClick();
            assertTrue(ShadowToast.showedToast("Arrival date"));
            assertFalse(activity.isFinishing());

            // Opens the picker for row 1, the arrival, with no view passed.
            activity.onItemClick(null, 1);
            ShadowLooper.idleMainLooper();
            // An arrival two days before the departure brings up the end-before-start message and
            // is not kept; one two days after is written in the field's format and posted as the
            // second element's value.
            activity.callChooseCalendarDate(new CustomDate(2024, 5, 8));
            assertTrue(ShadowToast.showedToast(activity.getString(R.string.label_endTime_less_than_start_time)));
            activity.callChooseCalendarDate(new CustomDate(2024, 5, 12));
            activity.findViewById(R.id.save).performClick();
            ShadowLooper.idleMainLooper();

            assertTrue(activity.isFinishing());
            assertEquals(1, posted.size());
            assertEquals("2024/05/12", new JSONArray(posted.get(0)).getJSONObject(1).getString("value"));
        } finally {
            EventBus.getDefault().unregister(form);
        }
    }

    @Test
    public void aDepartureTimePickedInTheDateTimeDialogIsPosted() throws Exception {
        // A single required field whose format carries hours and minutes; clicking its row shows a
        // DateTimeDialog, which the cast below relies on.
        String card = "[{\"bizAlias\":\"departureDate\",\"type\":\"text_date\",\"dateformat\":\"yyyy-MM-dd HH:mm\","
                + "\"value\":\"\",\"required\":true,\"placeholder\":\"Departure time\"}]";
        Form form = new Form();
        EventBus.getDefault().register(form);
        try {
            TripCardActivity activity = Robolectric.buildActivity(TripCardActivity.class,
                    new Intent().putExtra("data", card)).setup().get();

            activity.onItemClick(null, 0);
            DateTimeDialog dialog = (DateTimeDialog) ShadowDialog.getLatestDialog();
            // updateDate sets the time the dialog holds, and its sure button hands that time to
            // the field.
            dialog.updateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-05-10 09:30"));
            dialog.findViewById(R.id.btn_sure).performClick();
            activity.findViewById(R.id.save).performClick();
            ShadowLooper.idleMainLooper();

            assertEquals(1, posted.size());
            // The posted value is written with slashes between the date parts, although the
            // field's dateformat uses dashes.
            assertEquals("2024/05/10 09:30", new JSONArray(posted.get(0)).getJSONObject(0).getString("value"));
        } finally {
            EventBus.getDefault().unregister(form);
        }
    }
}
