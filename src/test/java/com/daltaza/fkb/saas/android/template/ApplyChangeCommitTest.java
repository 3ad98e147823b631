/*
 * Drives the change screen of application SQ-2 under Robolectric and checks who may start the
 * approval flow of the change. open() answers the trip detail request with a form whose applicant
 * and fellow-traveller components carry names and ids as comma lists, then launches the activity
 * and waits for the form's four rows. Each test then clicks submit and reads either the
 * flow-person dialog or the body of the modify request. The signed-in user set before every test
 * has id 7, which is not among the candidate ids 11 to 13; those ids come only from the form.
 */
package com.daltaza.fkb.saas.android.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.dt.logic.FormScreens;
import com.daltaza.fkb.saas.android.activity.apply.ApplyChangeActivity;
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

/**
 * Submitting a change of a travel application goes through ApplyChangeCommit: the applicant
 * (component 1) and the fellow travellers (component 2) are the candidates whose approval flow the
 * change follows; several are offered for one pick, none sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ApplyChangeCommitTest extends FormScreens {
    private static final String MODIFY = "dt/biztripinfo/modify";

    @Before
    public void signIn() {
        UserManager.getInstance(RuntimeEnvironment.getApplication()).setUserSetting(new Gson().fromJson(
                "{\"data\":{\"user\":{\"id\":7,\"orgId\":3},\"bizSetting\":{}}}", UserSettingBean.class));
        // The modify reply carries order SQ-2; the tests read only the request this path receives,
        // or check that none was sent.
        api.answer(MODIFY, ok("{\"orderNo\":\"SQ-2\"}"));
    }

    /** Opens the change of application SQ-2 whose applicant and travellers are as given. */
    private ApplyChangeActivity open(String applicant, String applicantId, String travellers, String travellerIds) {
        // There are four components. Names go in data and ids in value, both as comma-separated
        // lists that the commit pairs by position. The two date rows make up the count of four
        // that open() waits for.
        String content = "{\"dtComponentList\":["
                + "{\"componentid\":1,\"label\":\"申请人\",\"data\":\"" + applicant + "\",\"value\":\"" + applicantId + "\"},"
                + "{\"componentid\":2,\"label\":\"同行人\",\"data\":\"" + travellers + "\",\"value\":\"" + travellerIds + "\"},"
                + "{\"componentid\":10,\"label\":\"出发日期\",\"dateformat\":\"yyyy-MM-dd\",\"value\":\"2030/01/02\",\"data\":\"2030/01/02\"},"
                + "{\"componentid\":11,\"label\":\"返回日期\",\"dateformat\":\"yyyy-MM-dd\",\"value\":\"2030/01/05\",\"data\":\"2030/01/05\"}]}";
        // JSONObject.quote turns the whole form into one escaped JSON string, because dtContent
        // travels as text. templateId 5 is what the modify body must echo under dtContentDetail.
        api.answer("dt/trip/detail", "{\"statusCode\":200,\"result\":{\"lastDate\":0,\"tripInfoDetail\":{\"templateId\":5,\"dtContent\":"
                + JSONObject.quote(content) + "}}}");
        ApplyChangeActivity activity = launch(ApplyChangeActivity.class, intent(ApplyChangeActivity.class).putExtra("id", "SQ-2"));
        RecyclerView list = activity.findViewById(R.id.mp_apply_change_recycler_view);
        // Without this wait, the submit click could run on a form that the detail reply has not
        // yet filled.
        await(() -> list.getAdapter().getItemCount() == 4);
        return activity;
    }

    @Test
    public void theChosenTravellersFlowCarriesTheChange() throws Exception {
        // Applicant 11 plus travellers 12 and 13 give three candidates. Row 2 is the third, so
        // beginFlowUserId must be 13 and the sent form text must still name that traveller.
        ApplyChangeActivity activity = open("张三", "11", "李四,王五", "12,13");
        activity.findViewById(R.id.submit_apply).performClick();
        SelectFlowPersonDialog flows = popup(activity, SelectFlowPersonDialog.class);
        // Idling the main looper lets the dialog fill its hint and list before they are read.
        ShadowLooper.idleMainLooper();
        assertTrue(((TextView) flows.findViewById(R.id.approve_hint)).getText().toString().contains("出差申请单中职级更高用户"));
        RecyclerView people = flows.findViewById(R.id.recyclerView);
        assertEquals(3, people.getAdapter().getItemCount());
        tapRow(people, 2, 0);
        flows.findViewById(R.id.positive).performClick();

        JSONObject sent = new JSONObject(body(MODIFY));
        assertEquals("SQ-2", sent.getString("orderNo"));
        assertEquals(13, sent.getLong("beginFlowUserId"));
        assertEquals(5, sent.getJSONObject("dtContentDetail").getInt("templateId"));
        assertTrue(sent.getJSONObject("dtContentDetail").getString("dtContent").contains("王五"));
    }

    @Test
    public void travellersPairByPositionAndNoCandidateSendsNothing() {
        // There are two names but only one id, so only the first traveller pairs with id 12. The
        // dialog therefore lists the applicant and that one traveller, two rows in all.
        ApplyChangeActivity activity = open("张三", "11", "李四,王五", "12");
        activity.findViewById(R.id.submit_apply).performClick();
        SelectFlowPersonDialog flows = popup(activity, SelectFlowPersonDialog.class);
        assertEquals(2, ((RecyclerView) flows.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // Every person field is empty, so there is no candidate: the click must show no dialog and
        // send no modify request.
        activity = open("", "", "", "");
        activity.findViewById(R.id.submit_apply).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(find(activity.getWindow().getDecorView(), SelectFlowPersonDialog.class));
        assertTrue(api.requests(MODIFY).isEmpty());
    }
}
