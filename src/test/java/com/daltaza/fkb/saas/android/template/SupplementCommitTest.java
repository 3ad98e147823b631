/*
 * Drives the supplementary claim screen for trip SQ-3 and checks the payee total rule and the
 * choice of flow initiator. open() answers the supplement info request with a form that starts
 * with a reason component, followed by the given components and the supplement's people. It
 * launches with the order and a supplySubmitType, waits for rows and binds every row. Tests then
 * click submit and read the submit request, the bank check request or the toast.
 */
package com.daltaza.fkb.saas.android.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.dt.logic.FormScreens;
import com.daltaza.fkb.saas.android.activity.reimburse.SupplementActivity;
import com.daltaza.fkb.saas.android.bean.UserSettingBean;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.view.dialog.SelectFlowPersonDialog;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Submitting a supplementary claim goes through SupplementReimbursementCommit: the payees must
 * together receive what was paid by oneself, then the supplement's people are the candidates whose
 * approval flow the claim follows (one at once, several offered for one pick).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SupplementCommitTest extends FormScreens {
    private static final String SUBMIT = "dt/bizreimbursementinfo/submitNew";
    /**
     * Two people, ids 11 and 12 in this order, so list row 1 is user 12.
     */
    private static final String PEOPLE = "[{\"userId\":11,\"userName\":\"张三\"},{\"userId\":12,\"userName\":\"李四\"}]";

    @Before
    public void signIn() {
        UserManager.getInstance(RuntimeEnvironment.getApplication()).setUserSetting(new Gson().fromJson(
                "{\"data\":{\"user\":{\"id\":7,\"orgId\":3},\"bizSetting\":{}}}", UserSettingBean.class));
        api.answer(SUBMIT, ok("{\"orderNo\":\"BX-3\"}"));
    }

    /** Opens a new supplementary claim for trip SQ-3 on a form of these components. */
    private SupplementActivity open(int payBy, String components, String people) {
        // components is pasted after the reason component, so it must be empty or begin with a
        // comma. The whole form is quoted into dtContent as one string.
        String content = "{\"dtComponentList\":[{\"componentid\":11021,\"label\":\"事由\",\"data\":\"补报\"}" + components + "]}";
        api.answer("dt/bizreimbursementinfo/supplement/getSupplementInfo", ok("{\"dtContentDetail\":{\"templateId\":3,\"dtContent\":"
                + JSONObject.quote(content) + "},\"supplementUserList\":" + people + "}"));
        SupplementActivity activity = launch(SupplementActivity.class, intent(SupplementActivity.class)
                .putExtra("data", "{\"orderNo\":\"SQ-3\",\"supplySubmitType\":" + payBy + "}"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // More than one row is awaited even when only the reason component is given, as in the
        // lone-person test.
        await(() -> list.getAdapter().getItemCount() > 1);
        // Every row is bound once before the test clicks submit.
        for (int row = 0; row < list.getAdapter().getItemCount(); row++) rowView(list, row, 0);
        return activity;
    }

    /** A cost of the amount paid by user 11 himself, and user 11 as payee of the payee amount. */
    private static String paid(String amount, String payeeAmount) {
        // One self-paid cost owned by user 11. amount is a JSON number here, while the payee
        // amount is a string.
        String rows = "[{\"id\":\"c1\",\"feeType\":1,\"ownerUserId\":11,\"amount\":" + amount + ",\"amountDouble\":" + amount + "}]";
        String payees = "[{\"userId\":\"11\",\"userName\":\"张三\",\"userType\":\"1\",\"amount\":\"" + payeeAmount + "\",\"bankId\":\"B1\"}]";
        // Both components carry JSON arrays as text, so JSONObject.quote escapes them into string
        // values. The payee row sets data and value to the same text.
        return ",{\"componentid\":11007,\"label\":\"自费\",\"value\":" + JSONObject.quote(rows) + "}"
                + ",{\"componentid\":11022,\"label\":\"收款人\",\"data\":" + JSONObject.quote(payees) + ",\"value\":" + JSONObject.quote(payees) + "}";
    }

    @Test
    public void theChosenPersonsFlowCarriesTheClaim() throws Exception {
        // Type 1 with 50 self-paid and 50 to the payee matches, so the two people are offered.
        // Picking row 1 sends 12, while supplementUserList still carries both people.
        SupplementActivity activity = open(1, paid("50", "50"), PEOPLE);
        activity.findViewById(R.id.submit).performClick();
        SelectFlowPersonDialog flows = popup(activity, SelectFlowPersonDialog.class);
        ShadowLooper.idleMainLooper();
        assertEquals("请选择按以下报销人的审批流进行审批（单选）", ((TextView) flows.findViewById(R.id.title)).getText().toString());
        tapRow(flows.findViewById(R.id.recyclerView), 1, 0);
        flows.findViewById(R.id.positive).performClick();

        JSONObject sent = new JSONObject(body(SUBMIT));
        assertEquals(12, sent.getLong("beginFlowUserId"));
        assertEquals(2, sent.getInt("auditState"));
        assertEquals("SQ-3", sent.getString("tripOrderNo"));
        assertEquals(2, sent.getJSONArray("supplementUserList").length());
    }

    @Test
    public void aLonePersonGoesThroughAtOnceAndCardPaymentChecksTheBankFirst() throws Exception {
        // Type 2 with one person goes straight to the bank check, carrying user 11, and no submit
        // request is made.
        open(2, "", "[{\"userId\":11,\"userName\":\"张三\"}]").findViewById(R.id.submit).performClick();
        assertEquals(11, new JSONObject(body("dt/bizreimbursementinfo/checkBankInfoNew")).getLong("beginFlowUserId"));
        assertTrue(api.requests(SUBMIT).isEmpty());
    }

    @Test
    public void payeesNotMatchingTheSelfPaidAmountOrNoPersonsStopTheSubmit() {
        // 50 self-paid against 30 to the payee does not match, so the payee hint toast is
        // expected.
        open(1, paid("50", "30"), PEOPLE).findViewById(R.id.submit).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.label_payee_hint_new)));

        // With no extra components and an empty people list there is no candidate, so nothing is
        // submitted.
        open(1, "", "[]").findViewById(R.id.submit).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(api.requests(SUBMIT).isEmpty());
    }
}
