/*
 * Drives three approval detail screens against a local API that answers canned JSON by path and
 * records each request. Each screen is launched with an id and type 1, and must ask for the flow
 * detail by that id with searchFlag 1. The exceeding-standard screen links to its trip and stays
 * open when the server refuses an approval. It closes on a rejection that goes through. The ride
 * application closes with a notice when the answer has no data. The ride reimbursement starts
 * NodeApproveActivity when the approval returns a next node.
 */
package com.daltaza.fkb.saas.android.activity.approve;

import static com.daltaza.fkb.saas.android.BusinessStandIn.await;
import static com.daltaza.fkb.saas.android.BusinessStandIn.awaitRequest;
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

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.BusinessStandIn;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.NodeApproveActivity;
import com.daltaza.fkb.saas.android.activity.apply.ApplyDetailActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.ApiStandIn;

/**
 * Approval details (exceeding standard, ride application, ride reimbursement): each is fetched
 * for its task; an approval the server refuses keeps the page open, a rejection that goes through
 * closes it, a next node asks for its approvers, and a detail without data closes with a notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ApproveDetailScreensTest {
    /**
     * A fresh server for each test, closed after it, so answers set by one test do not answer
     * another.
     */
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = BusinessStandIn.start();
    }

    @After
    public void tearDown() {
        api.close();
    }

    @Test
    public void anExceedingApplicationIsApprovedOrRejected() throws Exception {
        // The exceeding detail sits in bizOverBookingInfoDTO; applicantName is the text awaited,
        // and tripOrderNo SQ-8 is what the trip link passes on.
        api.answer("/flow/pub/getflowdetail", "{\"statusCode\":200,\"data\":{\"dtModel\":{\"bizOverBookingInfoDTO\":"
                + "{\"obOrderNo\":\"CB-8\",\"tripOrderNo\":\"SQ-8\",\"applicantName\":\"Han Mei\",\"arrivalCityName\":\"Xi'an\"}}}}");
        // Approve answers false and refuse answers true, so one launch covers both the kept-open
        // and the closing outcome.
        api.answer("/flow/pub/approve", "{\"statusCode\":200,\"data\":{\"status\":false,\"msgX\":\"Already handled\"}}");
        api.answer("/flow/pub/refuse", "{\"statusCode\":200,\"data\":{\"status\":true,\"msgX\":\"Rejected\"}}");
        // id is put as a long and comes back in the detail and approve bodies, read with getLong.
        Intent intent = new Intent().putExtra("trip_order_no", "CB-8").putExtra("id", 42L).putExtra("type", 1);
        ExceedingStandardApplyApproveActivity activity =
                Robolectric.buildActivity(ExceedingStandardApplyApproveActivity.class, intent).setup().get();

        JSONObject ask = json(awaitRequest(api, "/flow/pub/getflowdetail").body);
        assertEquals(42, ask.getLong("id"));
        assertEquals(1, ask.getInt("searchFlag"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The adapter is attached only after the answer is handled, so it is checked for null
        // before laying out.
        await("detail", () -> list.getAdapter() != null && shows(layOut(list), "Han Mei"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_layout).getVisibility());

        while (shadowOf(activity).getNextStartedActivity() != null) ;
        // The right bar image opens ApplyDetailActivity with the trip's number as the id extra.
        activity.findViewById(R.id.right_bar_image).performClick();
        Intent trip = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyDetailActivity.class.getName(), trip.getComponent().getClassName());
        assertEquals("SQ-8", trip.getStringExtra("id"));

        activity.findViewById(R.id.approve).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        JSONObject approve = json(awaitRequest(api, "/flow/pub/approve").body);
        assertEquals(42, approve.getLong("id"));
        assertEquals(activity.getString(R.string.label_approve), approve.getString("msg"));
        // A false approve status shows msgX in a dialog and leaves the page open; the dialog is
        // dismissed so the following getLatestDialog returns the reason dialog.
        await("prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Already handled"));
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();

        activity.findViewById(R.id.refuse).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        // Confirming the reason dialog sends the refusal, whose true status finishes the page.
        reason.findViewById(R.id.btn_refuse).performClick();
        JSONObject refuse = json(awaitRequest(api, "/flow/pub/refuse").body);
        assertEquals(activity.getString(R.string.label_refuse), refuse.getString("msg"));
        await("closed", activity::isFinishing);
    }
    @Test
    public void aRideApplicationWithoutDataClosesWithANotice() throws Exception {
        // statusCode 200 with no data: the ride application screen toasts the notice and finishes
        // after sending its detail request for id 7.
        api.answer("/flow/pub/getflowdetail", "{\"statusCode\":200}");
        Intent intent = new Intent().putExtra("trip_order_no", "DD-1").putExtra("id", 7L).putExtra("type", 1);
        DidiApplyDetailActivity activity =
                Robolectric.buildActivity(DidiApplyDetailActivity.class, intent).setup().get();

        assertEquals(7, json(awaitRequest(api, "/flow/pub/getflowdetail").body).getLong("id"));
        await("closed", activity::isFinishing);
        assertTrue(ShadowToast.showedToast("数据异常"));
    }

    @Test
    public void anApprovedRideReimbursementWithANextNodeAsksForItsApprovers() throws Exception {
        // An empty component list under dtContentDetailDidi still makes the bottom bar visible,
        // which the test waits for before approving.
        api.answer("/flow/pub/getflowdetail", "{\"statusCode\":200,\"data\":{\"dtModel\":{\"dtContentDetailDidi\":"
                + "{\"dtContent\":\"{\\\"dtComponentList\\\":[]}\"}}}}");
        // A true status with flowTaskKey NODE-2 is the next-node case: the screen must start
        // NodeApproveActivity instead of closing.
        api.answer("/flow/pub/approve", "{\"statusCode\":200,\"data\":{\"status\":true,\"msgX\":\"ok\","
                + "\"result\":{\"flowTaskKey\":\"NODE-2\",\"actorList\":[]}}}");
        Intent intent = new Intent().putExtra("trip_order_no", "DR-1").putExtra("id", 11L).putExtra("type", 1);
        DidiReimActivity activity = Robolectric.buildActivity(DidiReimActivity.class, intent).setup().get();
        assertEquals(1, json(awaitRequest(api, "/flow/pub/getflowdetail").body).getInt("searchFlag"));
        View bar = activity.findViewById(R.id.bottom_layout);
        await("detail", () -> bar.getVisibility() == View.VISIBLE);

        while (shadowOf(activity).getNextStartedActivity() != null) ;
        activity.findViewById(R.id.approve).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertEquals(11, json(awaitRequest(api, "/flow/pub/approve").body).getLong("id"));
        // Polls with peek so the matching intent stays queued for the get that checks its
        // select_code.
        await("next node", () -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && NodeApproveActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("select_code").contains("NODE-2"));
        assertFalse(activity.isFinishing());
    }
}
