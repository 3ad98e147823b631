package com.daltaza.fkb.saas.android.activity.reimburse;

import static com.daltaza.fkb.saas.android.BusinessStandIn.layOut;
import static com.daltaza.fkb.saas.android.BusinessStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.viewmodel.dt.SupplementViewModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The supplementary claim: its form for a travel application, and its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SupplementScreensTest extends SignedInScreens {

    /**
     * A JSON fragment without braces, spliced into several canned answers. It holds template 9,
     * whose dtContent is itself a JSON string, hence the doubly escaped quotes. That string has
     * one component whose data and value are "Site visit", the text the tests wait for in the
     * list.
     */
    private static final String CONTENT = "\"dtContentDetail\":{\"templateId\":9,\"dtContent\":\"{\\\"dtComponentList\\\":"
            + "[{\\\"componentid\\\":100,\\\"label\\\":\\\"Reason\\\",\\\"data\\\":\\\"Site visit\\\",\\\"value\\\":\\\"Site visit\\\"}]}\"}";

    @Test
    public void newSupplementLoadsTheApplicationsTemplateAndSavesItForTheApplication() throws Exception {
        // The supplementUserList in this answer is where the claim's person comes from: userId 5
        // reappears in the manager's act types and in the saved body.
        api.answer("/dt/bizreimbursementinfo/supplement/getSupplementInfo",
                ok("{" + CONTENT + ",\"supplementUserList\":[{\"userId\":5,\"userName\":\"Li Lei\"}]}"));
        // Given as a whole body with its own msg, so the test can look for "Saved" among the
        // toasts once the form closes.
        api.answer("/dt/bizreimbursementinfo/saveNew", "{\"statusCode\":200,\"msg\":\"Saved\"}");
        // As SupplementaryRelationApplyActivity starts it with the chosen application.
        Intent intent = intent(SupplementActivity.class).putExtra("data", "{\"orderNo\":\"CC-1\",\"supplySubmitType\":1}");
        SupplementActivity activity = launch(SupplementActivity.class, intent);

        // The load request renames the intent's orderNo to tripOrderNo and passes supplySubmitType
        // through unchanged.
        JSONObject asked = new JSONObject(body("/dt/bizreimbursementinfo/supplement/getSupplementInfo"));
        assertEquals("CC-1", asked.getString("tripOrderNo"));
        assertEquals(1, asked.getInt("supplySubmitType"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The answer arrives after launch, so the test waits until a laid-out row shows the
        // component's data text.
        await(() -> shows(layOut(list), "Site visit"));
        assertEquals(5, ReimbursementManager.getInstance().getActTypes().get(0).getUserId());

        activity.findViewById(R.id.save).performClick();
        // The save body combines three sources: the trip order number from the intent, the
        // template id from the loaded content, and the user list from the load answer.
        JSONObject saved = new JSONObject(body("/dt/bizreimbursementinfo/saveNew"));
        assertEquals("CC-1", saved.getString("tripOrderNo"));
        assertEquals(9, saved.getJSONObject("dtContentDetail").getInt("templateId"));
        assertEquals(5, saved.getJSONArray("supplementUserList").getJSONObject(0).getInt("userId"));
        await(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("Saved"));
    }

    @Test
    public void supplementDetailShowsTheClaimAndRecallsItWhenAllowed() throws Exception {
        // canCancel true with canEdit false is the case in which withdraw is shown and
        // bottom_layout is hidden.
        api.answer("/dt/bizreimbursementinfo/detailNew", ok("{" + CONTENT + ",\"bizTripInfoVo\":{\"orderNo\":\"CC-1\"},"
                + "\"canCancel\":true,\"canEdit\":false,\"auditState\":\"2\"}"));
        api.answer("/flow/pub/recall", ok("{}"));
        // As the reimbursement list opens a supplementary claim (jumpSupplementDetailActivity).
        Intent intent = intent(SupplementDetailActivity.class).putExtra("orderNumber", "BS-1").putExtra("maxchoose", 1);
        SupplementDetailActivity activity = launch(SupplementDetailActivity.class, intent);

        // The detail is requested by the intent's orderNumber, which is sent under the name
        // orderNo.
        assertEquals("BS-1", new JSONObject(body("/dt/bizreimbursementinfo/detailNew")).getString("orderNo"));
        await(() -> shows(layOut(activity.findViewById(R.id.recyclerView)), "Site visit"));
        View withdraw = activity.findViewById(R.id.withdraw);
        assertEquals(View.VISIBLE, withdraw.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_layout).getVisibility());

        withdraw.performClick();
        JSONObject recall = new JSONObject(body("/flow/pub/recall"));
        // Recall identifies the claim by its own number, BS-1, as bussId with bussType 4, not by
        // the trip number CC-1 from bizTripInfoVo.
        assertEquals("BS-1", recall.getString("bussId"));
        assertEquals(4, recall.getInt("bussType"));
        await(activity::isFinishing);
    }

    @Test
    public void theApprovalRecordOfASupplementDetailOpensForItsOrder() {
        // flowIsOK and showHistory, with one history node, are what put the approval-record row in
        // the list; this intent carries no maxchoose extra.
        api.answer("/dt/bizreimbursementinfo/detailNew", ok("{" + CONTENT + ",\"bizTripInfoVo\":{\"orderNo\":\"CC-1\"},"
                + "\"flowIsOK\":true,\"showHistory\":true,\"flowNodeHisVoList\":[{\"approveType\":2}]}"));
        SupplementDetailActivity activity = launch(SupplementDetailActivity.class,
                intent(SupplementDetailActivity.class).putExtra("orderNumber", "BS-1"));
        View list = activity.findViewById(R.id.recyclerView);
        await(() -> shows(layOut(list), "审批记录"));

        list.findViewById(R.id.approve_record).performClick();
        // The record screen gets the claim number as a string under the extra name maxchoose,
        // unlike the int maxchoose the form receives when modifying.
        assertEquals("BS-1", shadowOf(activity).getNextStartedActivity().getStringExtra("maxchoose"));
    }

    @Test
    public void modifyingASupplementOpensItsFormWithTheSameLimitAndCloses() {
        api.answer("/dt/bizreimbursementinfo/detailNew", ok("{" + CONTENT + ",\"bizTripInfoVo\":{\"orderNo\":\"CC-1\"},\"canEdit\":true}"));
        Intent intent = intent(SupplementDetailActivity.class).putExtra("orderNumber", "BS-1").putExtra("maxchoose", 2);
        SupplementDetailActivity activity = launch(SupplementDetailActivity.class, intent);
        await(() -> shows(layOut(activity.findViewById(R.id.recyclerView)), "Site visit"));

        // Modify passes on the same orderNumber and the int maxchoose, here 2. It finishes the
        // detail at once, which is why the check needs no await.
        activity.findViewById(R.id.modify).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SupplementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("BS-1", next.getStringExtra("orderNumber"));
        assertEquals(2, next.getIntExtra("maxchoose", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBankCardSupplementIsCheckedThenSubmittedUnderItsOnlyPersonsFlowAndShowsItsDetail() throws Exception {
        api.answer("/dt/bizreimbursementinfo/supplement/getSupplementInfo",
                ok("{" + CONTENT + ",\"supplementUserList\":[{\"userId\":5,\"userName\":\"Li Lei\"}]}"));
        // The bank check answers with empty data, which lets the submit go ahead; the submit
        // answer's orderNo BS-9 is the number the detail is opened with afterwards.
        api.answer("/dt/bizreimbursementinfo/checkBankInfoNew", ok("{}"));
        api.answer("/dt/bizreimbursementinfo/submitNew", ok("{\"orderNo\":\"BS-9\"}"));
        SupplementActivity activity = launch(SupplementActivity.class, intent(SupplementActivity.class)
                .putExtra("data", "{\"orderNo\":\"CC-1\",\"supplySubmitType\":2}"));
        await(() -> shows(layOut(activity.findViewById(R.id.recyclerView)), "Site visit"));

        // Submit makes two requests: first checkBankInfoNew, with the only supplement user (id 5)
        // as beginFlowUserId, then submitNew.
        activity.findViewById(R.id.submit).performClick();
        JSONObject checked = new JSONObject(body("/dt/bizreimbursementinfo/checkBankInfoNew"));
        assertEquals(5, checked.getInt("beginFlowUserId"));
        JSONObject submitted = new JSONObject(body("/dt/bizreimbursementinfo/submitNew"));
        // The submitted body carries auditState 2, and supplySubmitType 2 copied from the intent.
        assertEquals(2, submitted.getInt("auditState"));
        assertEquals(2, submitted.getInt("supplySubmitType"));
        await(activity::isFinishing);
        // The form finishes and then starts the detail of the claim number that submit returned.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SupplementDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("BS-9", next.getStringExtra("orderNumber"));
    }

    @Test
    public void advanceOrdersClearedFromTheFormLeaveItsListAndTotal() throws Exception {
        // Built with JSONObject instead of an escaped literal. Component 11006, labelled Advance
        // and modifiable, holds one record of amount 120.5 as a JSON array string; component
        // 11008, labelled Total, starts empty.
        String form = new JSONObject().put("dtComponentList", new JSONArray()
                .put(new JSONObject().put("componentid", 11006).put("label", "Advance").put("canModify", true)
                        .put("data", "[{\"recordId\":\"R1\",\"amount\":\"120.5\"}]"))
                .put(new JSONObject().put("componentid", 11008).put("label", "Total"))).toString();
        api.answer("/dt/bizreimbursementinfo/supplement/getSupplementInfo", ok("{\"dtContentDetail\":"
                + new JSONObject().put("templateId", 9).put("dtContent", form) + ",\"supplementUserList\":[{\"userId\":5}]}"));
        SupplementActivity activity = launch(SupplementActivity.class, intent(SupplementActivity.class)
                .putExtra("data", "{\"orderNo\":\"CC-1\",\"supplySubmitType\":1}"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() > 2);
        // A ViewModelProvider on the same activity returns the instance the screen already uses,
        // so getBeanForID reads the live form state.
        SupplementViewModel model = new ViewModelProvider(activity).get(SupplementViewModel.class);
        // Row 1 nests its own RecyclerView with one item per advance record, and Total holds their
        // sum, 120.5, written with two decimals as "120.50".
        assertEquals(1, ((RecyclerView) rowView(list, 1, R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("120.50", model.getBeanForID(11008).getValue().getValue());

        // Setting the Advance data to null and rebinding empties the nested list and brings Total
        // to "0.00": a null record list counts as no records.
        model.getBeanForID(11006).getValue().setData(null);
        list.getAdapter().notifyDataSetChanged();
        assertEquals(0, ((RecyclerView) rowView(list, 1, R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("0.00", model.getBeanForID(11008).getValue().getValue());
    }
}
