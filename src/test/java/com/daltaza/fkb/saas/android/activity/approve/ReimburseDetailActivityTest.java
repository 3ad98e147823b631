/*
 * Exercises the claim approval screen against canned flow-detail answers whose nested dtContent is
 * itself a JSON string, so component rows are written with escaped quotes. open launches the
 * screen with a fixed order number and id, lets each test append extra component rows, and waits
 * until the reason row is shown. payee builds one such row whose value is a further-nested JSON
 * array. approve presses approve and then confirms in the dialog. Tests then read back the approve
 * request body, or check that none was sent.
 */
package com.daltaza.fkb.saas.android.activity.approve;

import static com.daltaza.fkb.saas.android.BusinessStandIn.json;
import static com.daltaza.fkb.saas.android.BusinessStandIn.layOut;
import static com.daltaza.fkb.saas.android.BusinessStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A reimbursement claim's approval page, opened from a pending row: an untouched claim is
 * approved without its form and one whose payee list is rewritten with it; the payees must share
 * out exactly the amount still unpaid, and a deduction above what is claimed blocks the approval.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReimburseDetailActivityTest extends StandInScreens {
    /**
     * components is spliced in right after the Reason row inside the list, so each piece must
     * start with a comma and be escaped for the nesting. Pass an empty string for no extra rows.
     * The detail answer is registered here, so tests that expect an approval must register its
     * answer before calling this.
     */
    private ReimburseDetailActivity open(String components) {
        api.answer("flow/pub/getflowdetail", ok("{\"dtModel\":{\"flowNodeHisVoList\":[{\"nodeName\":\"Submitted\"}],"
                + "\"dtContentDetail\":{\"dtContent\":"
                + "\"{\\\"id\\\":3,\\\"dtComponentList\\\":[{\\\"componentid\\\":15,\\\"label\\\":\\\"Reason\\\","
                + "\\\"data\\\":\\\"Client dinner\\\",\\\"style\\\":\\\"1\\\"}" + components + "]}\"}}}"));
        // The id extra (21) reaches both the detail request and the approval as id, and
        // trip_order_no ("BX-1") becomes the form's orderNo.
        ReimburseDetailActivity activity = launch(ReimburseDetailActivity.class, intent(ReimburseDetailActivity.class)
                .putExtra("trip_order_no", "BX-1").putExtra("id", 21L).putExtra("type", 1));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waiting until the reason text appears in the laid-out list makes sure the detail answer
        // has been applied before any click.
        await(() -> shows(layOut(list), "Client dinner"));
        return activity;
    }

    /** A payees row (11022) giving Li Lei this amount, with no bank chosen. */
    private static String payee(String amount) {
        // The payee array sits three string levels deep: the answer, dtContent and this value.
        // Each inner quote is therefore written as seven backslashes and a quote in source, which
        // is three backslashes and a quote at run time.
        return ",{\\\"componentid\\\":11022,\\\"style\\\":\\\"1\\\",\\\"value\\\":\\\"[{"
                + "\\\\\\\"userName\\\\\\\":\\\\\\\"Li Lei\\\\\\\",\\\\\\\"userId\\\\\\\":\\\\\\\"12\\\\\\\","
                + "\\\\\\\"userType\\\\\\\":\\\\\\\"1\\\\\\\",\\\\\\\"amount\\\\\\\":\\\\\\\"" + amount + "\\\\\\\"}]\\\"}";
    }

    /**
     * The approve click is expected to open a confirmation dialog; any request goes out only after
     * its confirm button is pressed.
     */
    private static void approve(ReimburseDetailActivity activity) {
        activity.findViewById(R.id.approve).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
    }

    @Test
    public void anUntouchedClaimIsApprovedWithoutItsForm() throws Exception {
        api.answer("flow/pub/approve", ok("{\"status\":true,\"msgX\":\"Approved\"}"));
        ReimburseDetailActivity activity = open("");
        JSONObject asked = json(body("flow/pub/getflowdetail"));
        assertEquals(21, asked.getLong("id"));
        assertEquals(1, asked.getInt("searchFlag"));

        approve(activity);
        JSONObject sent = json(body("flow/pub/approve"));
        assertEquals(21, sent.getLong("id"));
        // The message sent is the screen's own approve label, so nothing has to be typed.
        assertEquals(activity.getString(R.string.label_approve), sent.getString("msg"));
        // With no payee or deduction rows in the claim, bussJson is sent as an empty string.
        assertEquals("", sent.getString("bussJson"));
        await(activity::isFinishing);
        // The toast shows the msgX text from the approve answer.
        assertTrue(ShadowToast.showedToast("Approved"));
    }

    @Test
    public void aClaimWithoutApprovalNodesShowsItsTripCardAndItsLastRow() {
        // Unlike open's answer, this one has no flowNodeHisVoList and lists the trip row (16)
        // before the reason row (15), so the wait targets the last row.
        api.answer("flow/pub/getflowdetail", ok("{\"dtModel\":{\"dtContentDetail\":{\"dtContent\":"
                + "\"{\\\"id\\\":3,\\\"dtComponentList\\\":[{\\\"componentid\\\":16,\\\"label\\\":\\\"Trip\\\","
                + "\\\"data\\\":\\\"Xi'an trip\\\",\\\"style\\\":\\\"1\\\"},{\\\"componentid\\\":15,"
                + "\\\"label\\\":\\\"Reason\\\",\\\"data\\\":\\\"Client dinner\\\",\\\"style\\\":\\\"1\\\"}]}\"}}}"));
        ReimburseDetailActivity activity = launch(ReimburseDetailActivity.class, intent(ReimburseDetailActivity.class)
                .putExtra("trip_order_no", "BX-1").putExtra("id", 21L).putExtra("type", 1));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> shows(layOut(list), "Client dinner"));
        assertTrue(shows(list, "Xi'an trip"));
    }

    @Test
    public void eachAllowanceRowOpensItsOwnAutoComputation() {
        // Two allowance rows (11009), each with its own otherpropJsonObject, plus a scheduleObjs
        // entry that carries a reimUserId.
        api.answer("flow/pub/getflowdetail", ok("{\"dtModel\":{\"scheduleObjs\":[{\"reimUserId\":12}],"
                + "\"dtContentDetail\":{\"dtContent\":\"{\\\"dtComponentList\\\":["
                + "{\\\"componentid\\\":11009,\\\"label\\\":\\\"Meals\\\",\\\"otherpropJsonObject\\\":[{\\\"bizAlias\\\":\\\"foodFee\\\",\\\"label\\\":\\\"Food\\\"}]},"
                + "{\\\"componentid\\\":11009,\\\"label\\\":\\\"Lodging\\\",\\\"otherpropJsonObject\\\":[{\\\"bizAlias\\\":\\\"otherFee\\\",\\\"label\\\":\\\"Other\\\"}]}]}\"}}}"));
        ReimburseDetailActivity activity = launch(ReimburseDetailActivity.class, intent(ReimburseDetailActivity.class)
                .putExtra("trip_order_no", "BX-1").putExtra("id", 21L).putExtra("type", 1));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> shows(layOut(list), "Lodging"));

        // Position 0 is the Meals row. Its auto-compute button starts a screen whose other_object
        // extra carries that row's own properties, told apart by the foodFee alias instead of
        // Lodging's otherFee.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.is_auto_compute).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("other_object").contains("foodFee"));
    }

    @Test
    public void payeesMustShareOutTheUnpaidAmountAndADeductionMayNotExceedTheClaim() throws Exception {
        // Nothing in this claim is unpaid, so a payee share of 90 fails the share check. Only the
        // hint toast appears and the screen stays open.
        ReimburseDetailActivity wrongShare = open(payee("90"));
        approve(wrongShare);
        assertTrue(ShadowToast.showedToast(wrongShare.getString(R.string.label_payee_hint_new)));
        assertFalse(wrongShare.isFinishing());
        wrongShare.finish();

        // A deduction row (component 11020) with value 120 is added to the claim.
        ReimburseDetailActivity overDeducted = open(",{\\\"componentid\\\":11020,\\\"style\\\":\\\"1\\\",\\\"value\\\":\\\"120\\\"}");
        approve(overDeducted);
        assertTrue(ShadowToast.showedToast(overDeducted.getString(R.string.label_amount_hint)));
        Thread.sleep(200);
        assertTrue(api.requests("flow/pub/approve").isEmpty());
    }

    @Test
    public void payeesRewrittenOnApprovalAreSentWithTheForm() throws Exception {
        api.answer("flow/pub/approve", ok("{\"status\":true,\"msgX\":\"Approved\"}"));
        // Nothing is unpaid and the payee gets nothing; the payee list is written back in full.
        ReimburseDetailActivity activity = open(payee("0"));
        approve(activity);
        JSONObject sent = json(body("flow/pub/approve"));
        // bussJson is itself a JSON string that holds the whole rewritten form.
        JSONObject form = new JSONObject(sent.getString("bussJson"));
        assertEquals("BX-1", form.getString("orderNo"));
        assertEquals(2, form.getInt("auditState"));
        // templateId is taken from the dtContent id, 3 in open's answer.
        assertEquals(3, form.getJSONObject("dtContentDetail").getInt("templateId"));
        assertTrue(form.getJSONObject("dtContentDetail").getString("dtContent").contains("Li Lei"));
        await(activity::isFinishing);
    }
}
