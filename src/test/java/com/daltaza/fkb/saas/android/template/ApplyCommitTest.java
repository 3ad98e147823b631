/*
 * Drives the create screen of a new travel application from its template and checks the date rule
 * and the choice of flow initiator. open() answers the template request with a fixed traveller (id
 * 11), the given fellow travellers, and a required start date whose isbeforenow flag says whether
 * a past date is allowed. It then launches the screen and waits for rows. Each test clicks submit
 * and reads either the save request or the toast.
 */
package com.daltaza.fkb.saas.android.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.dt.logic.FormScreens;
import com.daltaza.fkb.saas.android.activity.apply.ApplyCreateActivity;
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
 * Submitting a new travel application goes through ApplyCommit: a start date before today is
 * refused unless the form allows it, then the traveller and the fellow travellers are offered for
 * one pick and the chosen one's approval flow carries the application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ApplyCommitTest extends FormScreens {
    private static final String SAVE = "dt/biztripinfo/save";

    @Before
    public void signIn() {
        UserManager.getInstance(RuntimeEnvironment.getApplication()).setUserSetting(new Gson().fromJson(
                "{\"data\":{\"user\":{\"id\":7,\"orgId\":3},\"bizSetting\":{}}}", UserSettingBean.class));
        // This is the save reply for the new order; the tests read the request body sent to this
        // path.
        api.answer(SAVE, ok("{\"orderNo\":\"SQ-21\"}"));
    }

    /** Opens a new application from the list's create entry on a form of these values. */
    private ApplyCreateActivity open(String travellers, String travellerIds, String start, String beforeNow) {
        // The template's own id, 7, is what the save body must carry as
        // dtContentDetail.templateId. isbeforenow sits inside the otherpropJsonObject array as a
        // string, not a boolean.
        api.answer("dt/dttemplate/getApplyTemplate", ok("{\"id\":7,\"dtComponentList\":["
                + "{\"componentid\":1,\"label\":\"出差人\",\"data\":\"张三\",\"value\":\"11\",\"style\":\"1\"},"
                + "{\"componentid\":2,\"label\":\"同行人\",\"data\":\"" + travellers + "\",\"value\":\"" + travellerIds + "\",\"style\":\"1\"},"
                + "{\"componentid\":10,\"label\":\"开始时间\",\"required\":\"true\",\"dateformat\":\"yyyy-MM-dd\",\"style\":\"1\","
                + "\"data\":\"" + start + "\",\"value\":\"" + start + "\",\"otherpropJsonObject\":[{\"isbeforenow\":\"" + beforeNow + "\"}]}]}"));
        ApplyCreateActivity activity = launch(ApplyCreateActivity.class, intent(ApplyCreateActivity.class)
                .putExtra("type", 1).putExtra("create_type", "0"));
        RecyclerView form = activity.findViewById(R.id.mp_apply_create_recycler_view);
        // The adapter is checked for null first, because a RecyclerView has no adapter until one
        // is set, and the template reply may not have arrived yet.
        await(() -> form.getAdapter() != null && form.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void theChosenTravellersFlowCarriesTheApplication() throws Exception {
        // One fellow traveller with id 12 next to traveller 11 gives two candidates. Tapping row 1
        // picks 12, and the submitted application is expected to carry auditState 2.
        ApplyCreateActivity activity = open("李四", "12", "2030/01/02", "false");
        activity.findViewById(R.id.submit).performClick();
        SelectFlowPersonDialog flows = popup(activity, SelectFlowPersonDialog.class);
        RecyclerView people = flows.findViewById(R.id.recyclerView);
        assertEquals(2, people.getAdapter().getItemCount());
        tapRow(people, 1, 0);
        flows.findViewById(R.id.positive).performClick();

        JSONObject sent = new JSONObject(body(SAVE));
        assertEquals(2, sent.getInt("auditState"));
        assertEquals(12, sent.getLong("beginFlowUserId"));
        assertEquals(7, sent.getJSONObject("dtContentDetail").getInt("templateId"));
    }

    @Test
    public void aPastStartDateIsRefusedUnlessTheFormAllowsIt() throws Exception {
        // With a past start and isbeforenow false, the date toast shows and no save request goes
        // out.
        open("", "", "2020/01/02", "false").findViewById(R.id.submit).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast("不能选择当前日期之前的日期"));
        assertTrue(api.requests(SAVE).isEmpty());

        // The same past start with isbeforenow true passes. With no fellow travellers, traveller
        // 11 is the only candidate, so the save goes out with no dialog and no pick.
        open("", "", "2020/01/02", "true").findViewById(R.id.submit).performClick();
        assertEquals(11, new JSONObject(body(SAVE)).getLong("beginFlowUserId"));
    }
}
