/*
 * Each test opens the change screen through open, which answers the trip detail request with a
 * form, launches the screen for order SQ-1 and waits until all four rows are bound. The tests then
 * answer the modify request where needed, act on the rows, the submit button, the calendar
 * callback or the notice dialog, and read what was sent back through body.
 */
package com.daltaza.fkb.saas.android.activity.apply;

import static com.daltaza.fkb.saas.android.BusinessStandIn.json;
import static com.daltaza.fkb.saas.android.BusinessStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.daltaza.fkb.saas.android.activity.ApprovePersonActivity;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DetailViewHolder;
import com.daltaza.fkb.saas.android.utils.CustomDate;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing an approved travel application: the trip is loaded by its number, the change is sent
 * under the applicant's flow and opens the detail; the new dates follow the change rules and the
 * day count follows them; a trip already under way keeps its departure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ApplyChangeActivityTest extends StandInScreens {
    /**
     * Four rows: an applicant whose value 12 is sent as beginFlowUserId, a departure and a return
     * whose day count is 3 when counted inclusively (10, 11, 12), and a day count marked isautocal
     * so that it is recomputed when a date changes.
     */
    private static final String FORM = "{\"dtComponentList\":["
            + "{\"componentid\":1,\"label\":\"Applicant\",\"data\":\"Li Lei\",\"value\":\"12\",\"style\":\"1\"},"
            + "{\"componentid\":10,\"label\":\"Departure\",\"dateformat\":\"yyyy/MM/dd\",\"value\":\"2099/05/10\",\"data\":\"2099/05/10\",\"style\":\"1\"},"
            + "{\"componentid\":11,\"label\":\"Return\",\"dateformat\":\"yyyy/MM/dd\",\"value\":\"2099/05/12\",\"data\":\"2099/05/12\",\"style\":\"1\"},"
            + "{\"componentid\":12,\"label\":\"Days\",\"data\":\"3\",\"value\":\"3\",\"otherprop\":\"[{\\\"isautocal\\\":true}]\",\"style\":\"1\"}]}";

    private ApplyChangeActivity open() throws Exception {
        return open(FORM);
    }

    private ApplyChangeActivity open(String form) throws Exception {
        // lastDate 0 is the case the date test relies on for the return rule, and templateId 5
        // must come back in the change request.
        JSONObject detail = new JSONObject().put("statusCode", 200).put("result", new JSONObject().put("lastDate", 0)
                .put("tripInfoDetail", new JSONObject().put("templateId", 5).put("dtContent", form)));
        api.answer("dt/trip/detail", detail.toString());
        ApplyChangeActivity activity = launch(ApplyChangeActivity.class,
                intent(ApplyChangeActivity.class).putExtra("id", "SQ-1"));
        // The id extra is what goes out as orderNo in the detail request.
        assertEquals("SQ-1", json(body("dt/trip/detail")).getString("orderNo"));
        RecyclerView list = activity.findViewById(R.id.mp_apply_change_recycler_view);
        // Waiting for the fourth row's view, not just for the item count, means later rowView and
        // tapRow calls find every row laid out.
        await(() -> list.getAdapter().getItemCount() == 4 && rowView(list, 3, 0) != null);
        return activity;
    }

    @Test
    public void aChangeIsSentUnderTheApplicantsFlowAndOpensTheDetail() throws Exception {
        api.answer("dt/biztripinfo/modify", ok("{\"orderNo\":\"SQ-1\"}"));
        ApplyChangeActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.mp_apply_change_recycler_view);
        assertTrue(shows(list, "2099/05/12"));

        activity.findViewById(R.id.submit_apply).performClick();
        JSONObject sent = json(body("dt/biztripinfo/modify"));
        assertEquals("SQ-1", sent.getString("orderNo"));
        // The applicant row's value 12 becomes the flow starter, and the unchanged departure stays
        // in the resent form content.
        assertEquals(12, sent.getLong("beginFlowUserId"));
        assertEquals(5, sent.getJSONObject("dtContentDetail").getInt("templateId"));
        assertTrue(sent.getJSONObject("dtContentDetail").getString("dtContent").contains("2099/05/10"));
        // After a successful modify the screen closes and opens the detail for the same order.
        await(activity::isFinishing);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SQ-1", detail.getStringExtra("id"));
    }

    @Test
    public void newDatesFollowTheChangeRulesAndRecountTheDays() throws Exception {
        ApplyChangeActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.mp_apply_change_recycler_view);

        // Tapping a date row selects which row the calendar result goes to; callChooseCalendarDate
        // then delivers the picked date.
        tapRow(list, 1, R.id.table_content);
        // A past date is refused with one toast, a departure later than the current 2099/05/10
        // with another, and the row keeps its date.
        activity.callChooseCalendarDate(new CustomDate(2020, 1, 1));
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.label_start_date_before_now)));
        activity.callChooseCalendarDate(new CustomDate(2099, 5, 11));
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.label_start_date_before)));
        assertEquals("2099/05/10", rowText(list, 1, R.id.table_content));

        // Without a last date the return may only move later than it was.
        tapRow(list, 2, R.id.table_content);
        // 05/11 is earlier than the current return of 05/12, so it is refused with a toast.
        activity.callChooseCalendarDate(new CustomDate(2099, 5, 11));
        assertTrue(ShadowToast.showedToast("您有未完成的订单，无法修改返回日期"));
        activity.callChooseCalendarDate(new CustomDate(2099, 5, 14));
        assertEquals("2099/05/14", rowText(list, 2, R.id.table_content));
        // Moving the return to 05/14 recounts the days to 5, inclusive from 10 to 14, just as the
        // form's 3 covered 10 to 12.
        await(() -> shows(list, "5"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aChangeOverlappingACarTripWaitsForTheNoticeThenAsksForApprovers() throws Exception {
        // useCarFlag true makes the screen show useCarMsg before going on; redisKey and flowObject
        // are handed on to the approver screen.
        api.answer("dt/biztripinfo/modify", ok("{\"orderNo\":\"SQ-1\",\"useCarFlag\":true,"
                + "\"useCarMsg\":\"A car trip overlaps\",\"redisKey\":\"K1\",\"flowObject\":{\"batchNo\":\"B1\"}}"));
        ApplyChangeActivity activity = open();
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        // The loop just before this drains the activities started while opening, so the null check
        // after the dialog concerns only the submit.
        activity.findViewById(R.id.submit_apply).performClick();
        body("dt/biztripinfo/modify");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "A car trip overlaps"));
        // While the notice is showing, neither the detail screen nor the approver screen has
        // started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Confirming the notice opens ApprovePersonActivity with the redis key and the flow
        // object, whose batch number B1 appears in the data extra, while the change screen stays
        // open.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        Intent approvers = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApprovePersonActivity.class.getName(), approvers.getComponent().getClassName());
        assertEquals("K1", approvers.getStringExtra("redis_key"));
        assertTrue(approvers.getStringExtra("data").contains("B1"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aTripAlreadyUnderWayKeepsItsDeparture() throws Exception {
        // A 2020 departure is already in the past, which is what makes this a trip under way.
        ApplyChangeActivity activity = open(FORM.replace("2099/05/10", "2020/05/10"));
        RecyclerView list = activity.findViewById(R.id.mp_apply_change_recycler_view);
        // The departure shows as a read-only row; the return can still be picked.
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof DetailViewHolder);
        assertTrue(rowView(list, 2, R.id.table_content).hasOnClickListeners());
    }
}
