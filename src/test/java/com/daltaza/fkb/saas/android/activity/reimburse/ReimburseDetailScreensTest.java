/*
 * Drives the travel-claim detail screen and the claim form it hands off to, registering canned
 * replies for the server paths before launching each screen with the same extras the claim list
 * uses. Every test starts from the DETAIL reply, some patched with String.replace, then waits for
 * the detail list to lay out a known label before acting. The cases cover recalling a claim after
 * the confirm dialog, showing risk-check messages, moving to the edit form, and opening the
 * allowance screen from an auto-compute toggle.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import static com.daltaza.fkb.saas.android.BusinessStandIn.layOut;
import static com.daltaza.fkb.saas.android.BusinessStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.evtevia.ui.dialog.IOSDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A travel claim's detail, and the claim form opened from it to modify the draft. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReimburseDetailScreensTest extends SignedInScreens {

    /**
     * A detail reply whose dtContent is itself a JSON string, hence the doubled escaping: one
     * component, id 100, labelled Reason with the value Site visit, a trip whose end is 86400000
     * ms (one day) after its start, and canCancel and canEdit set. Other tests patch it with
     * String.replace on exact substrings such as "userList":[], and replace leaves the text
     * unchanged when a substring is missing, so edits here must keep those fragments intact.
     */
    private static final String DETAIL = "{\"dtContentDetail\":{\"templateId\":9,\"dtContent\":\"{\\\"dtComponentList\\\":"
            + "[{\\\"componentid\\\":100,\\\"style\\\":\\\"1\\\",\\\"label\\\":\\\"Reason\\\",\\\"data\\\":\\\"Site visit\\\",\\\"value\\\":\\\"Site visit\\\"}]}\"},"
            + "\"bizTripInfoVo\":{\"orderNo\":\"CC-1\",\"startDate\":1700000000000,\"endDate\":1700086400000},"
            + "\"userList\":[],\"canCancel\":true,\"canEdit\":true,\"auditState\":\"0\"}";

    @Test
    public void detailShowsTheClaimAndRecallsItAfterConfirming() throws Exception {
        api.answer("/dt/bizreimbursementinfo/detailNew", ok(DETAIL));
        api.answer("/flow/pub/recall", ok("{\"msgX\":\"Recalled\"}"));
        // As the reimbursement list opens a claim (JumpActivityUtils.jumpReimburseDetail).
        Intent intent = intent(ReimburseDetailActivity.class).putExtra("id", "BX-1").putExtra("type", 2)
                .putExtra("status", "0");
        ReimburseDetailActivity activity = launch(ReimburseDetailActivity.class, intent);

        // The detail request sends the id extra as orderNo.
        assertEquals("BX-1", new JSONObject(body("/dt/bizreimbursementinfo/detailNew")).getString("orderNo"));
        await(() -> shows(layOut(activity.findViewById(R.id.recyclerView_detail)), "Site visit"));
        View withdraw = activity.findViewById(R.id.withdraw);
        assertEquals(View.VISIBLE, withdraw.getVisibility());

        withdraw.performClick();
        // The recall is checked only after the dialog's sure button is tapped.
        shownDialog(IOSDialog.class).findViewById(R.id.btn_sure).performClick();
        JSONObject recall = new JSONObject(body("/flow/pub/recall"));
        assertEquals("BX-1", recall.getString("bussId"));
        // bussType is expected as 3 although the intent's type extra is 2, so it is not that extra
        // passed through.
        assertEquals(3, recall.getInt("bussType"));
        await(() -> ShadowToast.showedToast("Recalled"));
        // Advances the main looper by one second so that work posted with a delay after the toast
        // runs before the finishing check.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aClaimWithCheckResultsAndNoFlowShowsEveryComponentAndTheChecks() {
        // Inserts a risk-check list in front of userList, which stays empty, so the claim has
        // check messages and no users.
        api.answer("/dt/bizreimbursementinfo/detailNew", ok(DETAIL.replace("\"userList\":[]",
                "\"bizReimRiskTaskMsgDetailDtoList\":[{\"hierarchy\":1,\"msgType\":6,\"riskMsg\":\"Over the hotel standard\"}],\"userList\":[]")));
        ReimburseDetailActivity activity = launch(ReimburseDetailActivity.class,
                intent(ReimburseDetailActivity.class).putExtra("id", "BX-1").putExtra("type", 2).putExtra("status", "0"));
        View list = activity.findViewById(R.id.recyclerView_detail);
        await(() -> shows(layOut(list), "Over the hotel standard"));
        // Once the check message is laid out, the component row must be there too, so the checks
        // are shown alongside the components, not in place of them.
        assertTrue(shows(list, "Site visit"));
    }

    @Test
    public void modifyOpensTheDraftInTheClaimFormWhichRefusesASubmitBeforeThePaymentsAnswer() throws Exception {
        api.answer("/dt/bizreimbursementinfo/detailNew", ok(DETAIL));
        ReimburseDetailActivity detail = launch(ReimburseDetailActivity.class,
                intent(ReimburseDetailActivity.class).putExtra("id", "BX-1").putExtra("type", 2).putExtra("status", "0"));
        await(() -> shows(layOut(detail.findViewById(R.id.recyclerView_detail)), "Site visit"));
        detail.findViewById(R.id.modify).performClick();
        // Modify starts the form and finishes the detail screen, and the intent it started is
        // reused as is to launch the form.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CreateReimburseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(detail.isFinishing());

        CreateReimburseActivity form = launch(CreateReimburseActivity.class, next);
        await(() -> shows(layOut(form.findViewById(R.id.reimburse_recyclerView)), "Site visit"));
        // No payments path was answered, so submit must stop with the payment toast and never
        // reach submitNew.
        form.findViewById(R.id.submit).performClick();
        assertTrue(ShadowToast.showedToast(form.getString(R.string.label_payment_push_fail)));
        assertTrue(api.requests("/dt/bizreimbursementinfo/submitNew").isEmpty());
    }

    @Test
    public void theAutoComputeToggleOpensTheTappedAllowanceRow() {
        // Puts two allowance components ahead of component 100, 11009 Meals with alias foodFee and
        // 11017 Extra with alias otherFee, and adds a schedule entry for reimUserId 12.
        api.answer("/dt/bizreimbursementinfo/detailNew", ok(DETAIL.replace("[{\\\"componentid\\\":100", "["
                + "{\\\"componentid\\\":11009,\\\"label\\\":\\\"Meals\\\",\\\"otherpropJsonObject\\\":[{\\\"bizAlias\\\":\\\"foodFee\\\",\\\"label\\\":\\\"Food\\\"}]},"
                + "{\\\"componentid\\\":11017,\\\"label\\\":\\\"Extra\\\",\\\"otherpropJsonObject\\\":[{\\\"bizAlias\\\":\\\"otherFee\\\",\\\"label\\\":\\\"Other\\\"}]},"
                + "{\\\"componentid\\\":100").replace("\"userList\":[]", "\"scheduleObjs\":[{\"reimUserId\":12}],\"userList\":[]")));
        ReimburseDetailActivity activity = launch(ReimburseDetailActivity.class,
                intent(ReimburseDetailActivity.class).putExtra("id", "BX-1").putExtra("type", 2).putExtra("status", "0"));
        RecyclerView list = activity.findViewById(R.id.recyclerView_detail);
        // Extra is the second inserted row, so waiting for it means the Meals row at position 1
        // has been bound as well.
        await(() -> shows(layOut(list), "Extra"));

        // Position 0 is the trip header, so the Meals row is at 1.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.is_auto_compute).performClick();
        // The started screen gets the tapped row's extras: foodFee from Meals, not otherFee from
        // Extra.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("other_object").contains("foodFee"));
    }
}
