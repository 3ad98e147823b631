/*
 * Launches ApprovalActivityNew with canned answers for the task list and batch approval paths, and
 * checks what the pending list sends and shows. row() builds one task JSON and list() finds the
 * screen's RecyclerView. Each test waits for rows or a retry text before acting. Request bodies
 * are read back by index, so a reload shows up as a further request with pageIndex 1.
 */
package com.daltaza.fkb.saas.android.fragment;

import static com.daltaza.fkb.saas.android.BusinessStandIn.json;
import static com.daltaza.fkb.saas.android.BusinessStandIn.layOut;
import static com.daltaza.fkb.saas.android.BusinessStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.daltaza.fkb.saas.android.activity.approve.ApprovalActivityNew;
import com.daltaza.fkb.saas.android.activity.approve.ApprovalApplyDetailsActivity;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The pending approvals list in the to-do screen: a row that cannot be approved in a batch is not
 * selected, the selected rows are approved together and the list reloads; a row opens its
 * approval page; a failed first page offers a retry; the next page is added below; the list
 * reloads on return only once an approval elsewhere said so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ApprovalFragmentNewTest extends StandInScreens {
    /**
     * nodeId is "N" followed by the id. bussJson is an escaped JSON string holding the order
     * number, which later reaches the detail page's "data" extra. In these tests
     * isNextCanChooseNode 1 can be selected and 2 cannot.
     */
    private static String row(long id, String orderNo, int canChoose) {
        return "{\"id\":" + id + ",\"bussId\":\"" + orderNo + "\",\"nodeId\":\"N" + id + "\",\"bussType\":1,"
                + "\"status\":2,\"approveOrBeapproveFlag\":1,\"isNextCanChooseNode\":" + canChoose
                + ",\"bussJson\":\"{\\\"orderNo\\\":\\\"" + orderNo + "\\\"}\"}";
    }

    private RecyclerView list(ApprovalActivityNew activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void selectedApplicationsAreApprovedTogether() throws Exception {
        api.answer("flow/pub/listflowtaskandhis", ok("{\"totalPage\":1,\"totalSize\":2,\"list\":["
                + row(5, "SQ-5", 1) + "," + row(6, "SQ-6", 2) + "]}"));
        // The batch answer's msgX is what the screen shows as a toast after approving.
        api.answer("flow/pub/batchapprove", ok("{\"status\":true,\"msgX\":\"Approved 1\"}"));
        ApprovalActivityNew activity = launch(ApprovalActivityNew.class, intent(ApprovalActivityNew.class));
        RecyclerView list = list(activity);
        await(() -> shows(layOut(list), "SQ-6"));

        // Row 1 (canChoose 2) is refused with a toast. Row 0 is then selected, which enables the
        // agree button.
        tapRow(list, 1, R.id.check_show_ll);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.application_not_compliant)));
        tapRow(list, 0, R.id.check_show_ll);
        View agree = activity.findViewById(R.id.tv_approval_agree);
        assertTrue(agree.isEnabled());
        agree.performClick();
        // Approval goes out only after the confirmation dialog's sure button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();

        // Only the selectable row is sent. Its id, bussId and nodeId come from row(5, "SQ-5", 1)
        // and msg is the default agree text.
        JSONArray approved = json(body("flow/pub/batchapprove")).getJSONArray("approveList");
        assertEquals(1, approved.length());
        JSONObject one = approved.getJSONObject(0);
        assertEquals(5, one.getLong("id"));
        assertEquals("SQ-5", one.getString("bussId"));
        assertEquals("N5", one.getString("nodeId"));
        assertEquals(activity.getString(R.string.agree), one.getString("msg"));
        await(() -> ShadowToast.showedToast("Approved 1"));
        // After approving, page 1 is asked again, and with the selection cleared the agree button
        // is disabled.
        assertEquals(1, json(body("flow/pub/listflowtaskandhis", 1)).getInt("pageIndex"));
        assertFalse(agree.isEnabled());

        while (shadowOf(activity).getNextStartedActivity() != null) ;
        // Earlier started screens are drained first, so the next one read is the detail page
        // opened by tapping the order number.
        tapRow(list, 0, R.id.apply_order_num);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApprovalApplyDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("type", 0));
        assertTrue(detail.getStringExtra("data").contains("SQ-5"));
    }

    @Test
    public void aFailedFirstPageOffersARetry() throws Exception {
        // This answer fails the very first page with HTTP 500.
        api.answer("flow/pub/listflowtaskandhis", 500, "{\"statusCode\":500,\"msg\":\"busy\"}");
        ApprovalActivityNew activity = launch(ApprovalActivityNew.class, intent(ApprovalActivityNew.class));
        View root = activity.findViewById(R.id.fl_container);
        await(() -> shows(root, activity.getString(R.string.status_retry)));
        // After the failed load, the agree button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_approval_agree).getVisibility());

        // The retry text itself may have no click listener, so the code walks up its parents to
        // the view that handles the click.
        View retry = viewWithText(root, activity.getString(R.string.status_retry));
        while (!retry.hasOnClickListeners()) retry = (View) retry.getParent();
        retry.performClick();
        assertEquals(1, json(body("flow/pub/listflowtaskandhis", 1)).getInt("pageIndex"));
    }

    @Test
    public void theNextPageIsAddedBelowTheFirst() throws Exception {
        // totalPage 2 allows one more page to load.
        api.answer("flow/pub/listflowtaskandhis", ok("{\"totalPage\":2,\"totalSize\":2,\"list\":[" + row(5, "SQ-5", 1) + "]}"));
        ApprovalActivityNew activity = launch(ApprovalActivityNew.class, intent(ApprovalActivityNew.class));
        RecyclerView list = list(activity);
        await(() -> shows(layOut(list), "SQ-5"));

        api.answer("flow/pub/listflowtaskandhis", ok("{\"totalPage\":2,\"totalSize\":2,\"list\":[" + row(7, "SQ-7", 1) + "]}"));
        // The activity can hold several fragments, so the visible ApprovalFragmentNew is the one
        // asked to load more.
        ApprovalFragmentNew shown = (ApprovalFragmentNew) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ApprovalFragmentNew && f.isVisible()).findFirst().get();
        shown.onLoadmore(activity.findViewById(R.id.refreshLayout));
        // Loading more sends pageIndex 2 as the second request.
        assertEquals(2, json(body("flow/pub/listflowtaskandhis", 1)).getInt("pageIndex"));
        // The new row is appended, so SQ-5 from the first page stays.
        await(() -> list.getAdapter().getItemCount() == 2 && shows(layOut(list), "SQ-7"));
        assertTrue(shows(list, "SQ-5"));
    }

    @Test
    public void theListReloadsOnReturnOnlyAfterAnApprovalElsewhere() throws Exception {
        api.answer("flow/pub/listflowtaskandhis", ok("{\"totalPage\":1,\"totalSize\":1,\"list\":[" + row(5, "SQ-5", 1) + "]}"));
        // Building with a controller lets the test drive pause and resume by hand.
        ActivityController<ApprovalActivityNew> screen =
                Robolectric.buildActivity(ApprovalActivityNew.class, intent(ApprovalActivityNew.class)).setup();
        try {
            body("flow/pub/listflowtaskandhis");
            // Without an event, the sleep and the idle give any reload time to be sent. The
            // request count stays at 1.
            screen.pause().resume();
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
            assertEquals(1, api.requests("flow/pub/listflowtaskandhis").size());

            // A detail page that approved something tells the lists so.
            EventBusUtils.upDateList();
            // After the update event, the same pause and resume reloads page 1.
            screen.pause().resume();
            assertEquals(1, json(body("flow/pub/listflowtaskandhis", 1)).getInt("pageIndex"));
        } finally {
            // Ends the activity even when an assertion failed.
            screen.pause().stop().destroy();
        }
    }
}
