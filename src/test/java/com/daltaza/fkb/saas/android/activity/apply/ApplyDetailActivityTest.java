/*
 * Drives ApplyDetailActivity under Robolectric and checks what it sends to the server, which
 * buttons it shows, which dialogs it raises and which screens it starts. Each test first registers
 * a reply for every server path it needs. Most tests then call open, which loads an application
 * with chosen permission flags and waits for its form row to render, and click through one action.
 * After a click, the request for the matching path is read back with body and parsed with json.
 * api, launch, intent, await, ok, body and shownDialog come from StandInScreens.
 */
package com.daltaza.fkb.saas.android.activity.apply;

import static com.daltaza.fkb.saas.android.BusinessStandIn.clickRow;
import static com.daltaza.fkb.saas.android.BusinessStandIn.json;
import static com.daltaza.fkb.saas.android.BusinessStandIn.layOut;
import static com.daltaza.fkb.saas.android.BusinessStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.daltaza.fkb.saas.android.activity.web_view.TMCH5Activity;
import com.daltaza.fkb.saas.android.view.SelectGridMenu;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A travel application's detail, opened from the list for a reviewed application: its form shows,
 * its buttons follow what the server allows, a confirmed withdrawal recalls it, a change that
 * needs a notice opens the change form only once the notice is confirmed, booking opens the
 * chosen ticket kind's site, and the PDF is mailed to a given address only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ApplyDetailActivityTest extends StandInScreens {
    /**
     * A JSON form embedded as a string inside the reply's JSON, so its quotes are escaped twice:
     * Java's \\\" becomes \" in the outer reply and plain quotes once dtContent is parsed. It
     * holds one component, id 15, labelled Reason with data Customer visit; open waits for that
     * text to appear.
     */
    private static final String FORM = "{\\\"dtComponentList\\\":[{\\\"componentid\\\":15,"
            + "\\\"label\\\":\\\"Reason\\\",\\\"data\\\":\\\"Customer visit\\\",\\\"style\\\":\\\"1\\\"}]}";

    /** Opens the detail as the list does for a reviewed application (type 4). */
    private ApplyDetailActivity open(String flags) {
        // flags is spliced in as raw JSON members after orderNo, so it must be comma-separated
        // key:value pairs without braces; for example "\"canBook\":true" gives result
        // {orderNo:SQ-9,canBook:true,tripInfoDetail:{...}}.
        api.answer("dt/trip/detail", "{\"statusCode\":200,\"result\":{\"orderNo\":\"SQ-9\"," + flags
                + ",\"tripInfoDetail\":{\"dtContent\":\"" + FORM + "\"}}}");
        // type is put as an int and status as a string, so the screen must read each with the
        // matching getter or it gets the default.
        ApplyDetailActivity activity = launch(ApplyDetailActivity.class, intent(ApplyDetailActivity.class)
                .putExtra("id", "SQ-9").putExtra("type", 4).putExtra("status", "4"));
        RecyclerView list = activity.findViewById(R.id.mp_apply_details_recycler_view);
        // Waiting until the form text renders means the detail reply has been applied before any
        // test reads button visibility.
        await(() -> shows(layOut(list), "Customer visit"));
        return activity;
    }

    @Test
    public void aConfirmedWithdrawalRecallsTheApplication() throws Exception {
        api.answer("flow/pub/recall", ok("{\"msgX\":\"Withdrawn\"}"));
        ApplyDetailActivity activity = open("\"canCancel\":true,\"canModify\":true,\"canOverBooking\":true");
        // The detail is asked by orderNo alone; a trip application opened from the list sends no
        // obOrderNo.
        JSONObject asked = json(body("dt/trip/detail"));
        assertEquals("SQ-9", asked.getString("orderNo"));
        assertFalse(asked.has("obOrderNo"));
        // With canCancel, canModify and canOverBooking but no urgent flag, withdrawal uses the
        // first withdraw view and modify shows; booking stays gone without canBook, and edit stays
        // gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mp_apply_details_withdraw_view_1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mp_apply_details_withdraw_view_2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mp_apply_details_go_to_booking_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mp_apply_details_edit_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mp_apply_details_modify_view).getVisibility());

        // The only menu item, the exceeding-standard application, runs at once.
        activity.findViewById(R.id.right_bar_add).performClick();
        Intent exceeding = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExceedingStandardApplyActivity.class.getName(), exceeding.getComponent().getClassName());
        // apply_order carries the trip number the new exceeding-standard draft is generated from.
        assertEquals("SQ-9", exceeding.getStringExtra("apply_order"));

        activity.findViewById(R.id.mp_apply_details_withdraw_view_1).performClick();
        // Withdrawal asks for confirmation first; only btn_sure on the latest dialog sends the
        // recall.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        JSONObject recall = json(body("flow/pub/recall"));
        // The recall names the application by bussId, with bussType 1 for a trip application.
        assertEquals("SQ-9", recall.getString("bussId"));
        assertEquals(1, recall.getInt("bussType"));
        // On a successful recall the screen finishes and the reply's msgX text is toasted.
        await(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("Withdrawn"));
    }

    @Test
    public void anUrgentTripWithdrawsFromItsOwnButtonAndAChangeWaitsForTheNotice() throws Exception {
        // statusCode 201 rather than 200 is the reply that makes the change wait; its msg is the
        // notice the dialog must show.
        api.answer("dt/biztripinfo/modifyCheck", "{\"statusCode\":201,\"msg\":\"Bookings will be re-checked\"}");
        ApplyDetailActivity activity = open("\"isUrgentTrip\":\"1\",\"canCancel\":true,\"canModify\":true");
        // isUrgentTrip "1" moves withdrawal from the first withdraw view to the second.
        assertEquals(View.GONE, activity.findViewById(R.id.mp_apply_details_withdraw_view_1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mp_apply_details_withdraw_view_2).getVisibility());

        // A session with no sign-in is sent to the login screen; only what the change opens is looked at.
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        activity.findViewById(R.id.mp_apply_details_modify_view).performClick();
        assertEquals("SQ-9", json(body("dt/biztripinfo/modifyCheck")).getString("orderNo"));
        // The check is answered asynchronously, so the test waits until a dialog is showing with
        // the notice text.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Bookings will be re-checked"));
        // Before the notice is confirmed the detail stays open and no screen has been started.
        assertFalse(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        Dialog notice = ShadowDialog.getLatestDialog();
        // Confirming the notice starts ApplyChangeActivity for SQ-9 and finishes the detail.
        notice.findViewById(R.id.btn_sure).performClick();
        Intent change = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyChangeActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("SQ-9", change.getStringExtra("id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aChangeRecordShowsItsBatchsFormWithNoActions() throws Exception {
        // The history reply puts dtContent straight under result, not under tripInfoDetail, and
        // its reason reads Old reason, so the rendered text proves this reply was the one used.
        api.answer("dt/biztripinfo/detailHis", "{\"statusCode\":200,\"result\":{\"flowNodeHisVoList\":[],"
                + "\"dtContent\":\"" + FORM.replace("Customer visit", "Old reason") + "\"}}");
        // The approval record opens a change by its batch number, type 100.
        ApplyDetailActivity activity = launch(ApplyDetailActivity.class, intent(ApplyDetailActivity.class)
                .putExtra("id", "SQ-9").putExtra("type", 100).putExtra("batch_no", "3"));
        // Type 100 loads the record by orderNo plus batchNo, taken from the batch_no extra, here
        // 3.
        JSONObject asked = json(body("dt/biztripinfo/detailHis"));
        assertEquals("SQ-9", asked.getString("orderNo"));
        assertEquals("3", asked.getString("batchNo"));
        RecyclerView list = activity.findViewById(R.id.mp_apply_details_recycler_view);
        await(() -> shows(layOut(list), "Old reason"));
        // The ordinary detail path is never asked for in this mode.
        assertTrue(api.requests("dt/trip/detail").isEmpty());
        // The right-bar menu is not visible on a change record, so it offers no actions.
        assertFalse(activity.findViewById(R.id.right_bar_add).getVisibility() == View.VISIBLE);
    }

    @Test
    public void bookingOffersTheTripsTicketKindsAndOpensTheChosenOnesSite() throws Exception {
        // Two kinds: id 1, Flights, which the app has an entry for, and id 77, which it has none
        // for.
        api.answer("dt/trip/book", "{\"statusCode\":200,\"result\":[{\"id\":1,\"showName\":\"Flights\"},"
                + "{\"id\":77,\"showName\":\"Unknown kind\"}]}");
        api.answer("ctrip/jalbeviaChannelLogin/loginByTicketType", ok("{\"url\":\"http://127.0.0.1/flights\"}"));
        ApplyDetailActivity activity = open("\"canBook\":true");
        View booking = activity.findViewById(R.id.mp_apply_details_go_to_booking_view);
        assertEquals(View.VISIBLE, booking.getVisibility());

        booking.performClick();
        // Clicking booking first fetches the kinds for orderNo SQ-9, then lists them in a
        // SelectGridMenu dialog.
        assertEquals("SQ-9", json(body("dt/trip/book")).getString("orderNo"));
        SelectGridMenu menu = shownDialog(SelectGridMenu.class);
        await(() -> shows(layOut(menu.findViewById(R.id.list_menu1)), "Flights"));
        // A kind this app has no entry for is left out.
        assertFalse(shows(menu.findViewById(R.id.list_menu1), "Unknown kind"));
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        // Row 0 is Flights, the only row left once the unknown kind is dropped.
        clickRow(menu.findViewById(R.id.list_menu1), 0);

        JSONObject login = json(body("ctrip/jalbeviaChannelLogin/loginByTicketType"));
        // The login for the chosen kind sends type 2, the kind's id 1 as ticketType and the trip
        // number as travelInfoNo.
        assertEquals(2, login.getInt("type"));
        assertEquals(1, login.getInt("ticketType"));
        assertEquals("SQ-9", login.getString("travelInfoNo"));
        // peek waits without consuming the intent, so the following get still returns it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(TMCH5Activity.class.getName(),
                site.getComponent().getClassName());
        // The url from the login reply is handed to TMCH5Activity as it came.
        assertEquals("http://127.0.0.1/flights", site.getStringExtra("url"));
    }

    @Test
    public void thePdfIsMailedToTheGivenAddressAndNotWithoutOne() throws Exception {
        // The prefill reply gives the last address used and remainTimes 2.
        api.answer("print/orderDownload/lastEmailAndRemainTimes", ok("{\"email\":\"li@example.com\",\"remainTimes\":\"2\"}"));
        api.answer("print/orderDownload/trip", "{\"statusCode\":200,\"msg\":\"Sent\"}");
        ApplyDetailActivity activity = open("\"canExportPdf\":true");

        // The only menu item, the PDF, runs at once.
        activity.findViewById(R.id.right_bar_add).performClick();
        assertEquals("SQ-9", json(body("print/orderDownload/lastEmailAndRemainTimes")).getString("orderNo"));
        View root = activity.getWindow().getDecorView();
        // Waits until the mail dialog's input is in the window and shows the prefilled address.
        await(() -> root.findViewById(R.id.input_e_mail_view) != null && shows(root, "li@example.com"));
        EditText email = root.findViewById(R.id.input_e_mail_view);

        // An emptied address is refused with the prompt toast.
        email.setText("");
        root.findViewById(R.id.tvConfirm).performClick();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.sgcc_input_email_please)));
        email.setText("han@example.com");
        root.findViewById(R.id.tvConfirm).performClick();
        JSONObject sent = json(body("print/orderDownload/trip"));
        assertEquals("SQ-9", sent.getString("orderNo"));
        assertEquals("han@example.com", sent.getString("email"));
        // Exactly one mail request was made, so the empty attempt sent nothing.
        assertEquals(1, api.requests("print/orderDownload/trip").size());
        await(() -> ShadowToast.showedToast("Sent"));
    }
}
