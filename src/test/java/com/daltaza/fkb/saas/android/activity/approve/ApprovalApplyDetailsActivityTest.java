/*
 * Opens a travel application's approval page as a pending row or as a handled record, and checks
 * the detail request and what the answer leads to. open answers the flow detail with the given
 * dtModel fields and a one-component form, launches the page and waits for the form text. The
 * tests then approve or refuse through the confirm dialogs and check the request bodies. The page
 * either finishes, starts NodeApproveActivity, or shows the server's message. A record answer
 * without a form makes the page finish with a notice toast.
 */
package com.daltaza.fkb.saas.android.activity.approve;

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

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.daltaza.fkb.saas.android.activity.NodeApproveActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A travel application's approval page, opened from a pending row: the task id is fetched, an
 * unchanged urgent trip cannot be refused, an approval that ends the flow closes the page and one
 * with a next node asks for its approvers; a refusal the server turns down is shown and closes
 * only once confirmed; a handled record shows no actions, and one without its form closes with a
 * notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ApprovalApplyDetailsActivityTest extends StandInScreens {

    /**
     * Combines the caller's dtModel fields with a form whose single component shows "Customer
     * visit", opens the page as a pending row (type 1) with taskId 9, and returns once that text
     * is laid out.
     */
    private ApprovalApplyDetailsActivity open(String model) {
        api.answer("flow/pub/getflowdetail", ok("{\"dtModel\":{" + model + ",\"dtContentDetail\":{\"dtContent\":"
                + "\"{\\\"dtComponentList\\\":[{\\\"componentid\\\":15,\\\"label\\\":\\\"Reason\\\","
                + "\\\"data\\\":\\\"Customer visit\\\",\\\"style\\\":\\\"1\\\"}]}\"}}}"));
        ApprovalApplyDetailsActivity activity = launch(ApprovalApplyDetailsActivity.class,
                intent(ApprovalApplyDetailsActivity.class).putExtra("type", 1)
                        .putExtra("data", "{\"id\":5,\"bussId\":\"SQ-5\",\"taskId\":\"9\",\"bussType\":1}"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> shows(layOut(list), "Customer visit"));
        return activity;
    }

    @Test
    public void anUnchangedUrgentTripIsApprovedButNotRefused() throws Exception {
        api.answer("flow/pub/approve", ok("{\"status\":true,\"msgX\":\"Approved\"}"));
        // changed 0 with isUrgentTrip "1" shows the bottom bar but hides refuse.
        ApprovalApplyDetailsActivity activity = open("\"changed\":0,\"isUrgentTrip\":\"1\"");
        JSONObject asked = json(body("flow/pub/getflowdetail"));
        // The detail is asked for by the row's taskId 9, not its id 5, with searchFlag 1 for a
        // pending row.
        assertEquals(9, asked.getInt("id"));
        assertEquals(1, asked.getInt("searchFlag"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.refuse).getVisibility());

        activity.findViewById(R.id.approve).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // The approve body repeats taskId 9 and carries the label_approve text as msg.
        JSONObject approve = json(body("flow/pub/approve"));
        assertEquals(9, approve.getInt("id"));
        assertEquals(activity.getString(R.string.label_approve), approve.getString("msg"));
        // A true status with no result closes the page and toasts msgX.
        await(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("Approved"));
    }

    @Test
    public void aRefusalTheServerTurnsDownIsShownUntilConfirmed() throws Exception {
        api.answer("flow/pub/refuse", ok("{\"status\":false,\"msgX\":\"Already approved by another\"}"));
        // changed 1 leaves refuse visible even for an urgent trip.
        ApprovalApplyDetailsActivity activity = open("\"changed\":1,\"isUrgentTrip\":\"1\"");
        View refuse = activity.findViewById(R.id.refuse);
        assertEquals(View.VISIBLE, refuse.getVisibility());

        refuse.performClick();
        // The refuse button on the reason dialog sends the refusal with the label_refuse text as
        // msg.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_refuse).performClick();
        assertEquals(activity.getString(R.string.label_refuse), json(body("flow/pub/refuse")).getString("msg"));
        // A false status shows msgX in a new dialog, and the page stays open until that dialog's
        // sure button is clicked.
        await(() -> ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Already approved by another"));
        assertFalse(activity.isFinishing());
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.btn_sure).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anApprovalWithANextNodeAsksForItsApproversAndStaysOpen() throws Exception {
        // A result with flowTaskKey starts NodeApproveActivity, whose select_code extra contains
        // the key, and the page does not close.
        api.answer("flow/pub/approve", ok("{\"status\":true,\"msgX\":\"ok\","
                + "\"result\":{\"flowTaskKey\":\"NODE-3\",\"actorList\":[]}}"));
        ApprovalApplyDetailsActivity activity = open("\"changed\":0");
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        activity.findViewById(R.id.approve).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        body("flow/pub/approve");
        // peek leaves the intent queued, so the get that follows returns the same one.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NodeApproveActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("select_code").contains("NODE-3"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theHistoryShowsItsDates() {
        // Two history nodes, each with one actor whose cdate is in epoch milliseconds; the
        // expected text is built with the same APPROVE_DATE_FORMAT_DATE formatter the rows are
        // checked against.
        ApprovalApplyDetailsActivity activity = open("\"changed\":1,\"flowNodeHisVoList\":["
                + "{\"approveType\":2,\"actorList\":[{\"taskOwnerName\":\"张三\",\"status\":0,\"cdate\":1797730800000}]},"
                + "{\"approveType\":2,\"actorList\":[{\"taskOwnerName\":\"李四\",\"status\":3,\"cdate\":1797734400000}]}]");
        View list = layOut(activity.findViewById(R.id.recyclerView));
        java.text.SimpleDateFormat format = app.quanotec.net.basemoudel.remote.utils.DateUtil.APPROVE_DATE_FORMAT_DATE;
        assertTrue(shows(list, format.format(new java.util.Date(1797730800000L))));
        assertTrue(shows(list, format.format(new java.util.Date(1797734400000L))));
    }

    @Test
    public void aHandledRecordShowsNoActionsAndWithoutItsFormClosesWithANotice() throws Exception {
        // A dtModel without dtContentDetail leaves the page no form to show.
        api.answer("flow/pub/getflowdetail", ok("{\"dtModel\":{\"changed\":0}}"));
        // A row no longer pending opens as a record, type 2.
        ApprovalApplyDetailsActivity activity = launch(ApprovalApplyDetailsActivity.class,
                intent(ApprovalApplyDetailsActivity.class).putExtra("type", 2).putExtra("data", "{\"id\":5,\"bussId\":\"SQ-5\"}"));
        // A record is asked for with searchFlag 2 and shows no action bar; it then finishes and
        // toasts the notice.
        assertEquals(2, json(body("flow/pub/getflowdetail")).getInt("searchFlag"));
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_layout).getVisibility());
        await(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("数据异常"));
    }
}
