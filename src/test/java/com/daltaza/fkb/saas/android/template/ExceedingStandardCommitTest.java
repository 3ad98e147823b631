/*
 * Submits the exceeding-standard screen built by helpers of ExceedingStandardLogicTest and checks
 * the applicant pick and the save request. draft() takes applicant names and ids as comma lists,
 * and open() shows the screen on the api of FormScreens. Both tests apply timed() before clicking
 * submit.
 */
package com.daltaza.fkb.saas.android.template;

import static com.daltaza.fkb.saas.android.dt.logic.ExceedingStandardLogicTest.draft;
import static com.daltaza.fkb.saas.android.dt.logic.ExceedingStandardLogicTest.open;
import static com.daltaza.fkb.saas.android.dt.logic.ExceedingStandardLogicTest.timed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.dt.logic.FormScreens;
import com.daltaza.fkb.saas.android.activity.apply.ExceedingStandardApplyActivity;
import com.daltaza.fkb.saas.android.view.dialog.SelectFlowPersonDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Submitting an exceeding-standard application goes through ExceedingStandardCommit: once the
 * form passes its checks, several applicants are offered for one pick and the save request carries
 * the chosen one; an applicant without a name stops the submit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ExceedingStandardCommitTest extends FormScreens {
    private static final String SAVE = "dt/overbooking/save";

    @Test
    public void severalApplicantsAreOfferedAndTheChosenOneStartsTheFlow() throws Exception {
        // The save body is later expected to hold CB-1 as obOrderNo, the same order number this
        // reply carries.
        api.answer(SAVE, ok("{\"orderNo\":\"CB-1\"}"));
        ExceedingStandardApplyActivity activity = timed(open(api, draft("张三,李四", "11,12")));
        activity.findViewById(R.id.submit).performClick();
        SelectFlowPersonDialog flows = popup(activity, SelectFlowPersonDialog.class);
        assertEquals("请选择按以下申请人的审批流进行审批（单选）", ((TextView) flows.findViewById(R.id.title)).getText().toString());
        RecyclerView people = flows.findViewById(R.id.recyclerView);
        assertEquals(2, people.getAdapter().getItemCount());
        // Row 1 is the second applicant, id 12. Here beginFlowUserId is read as a string, and
        // applicantId keeps both ids whichever one is picked.
        tapRow(people, 1, 0);
        flows.findViewById(R.id.positive).performClick();

        JSONObject sent = new JSONObject(body(SAVE));
        assertEquals(2, sent.getInt("auditState"));
        assertEquals("12", sent.getString("beginFlowUserId"));
        assertEquals("11,12", sent.getString("applicantId"));
        assertEquals("SQ-1", sent.getString("tripOrderNo"));
        assertEquals("CB-1", sent.getString("obOrderNo"));
    }

    @Test
    public void anApplicantWithoutANameStopsTheSubmit() {
        // The first name is blank while its id 11 is still present. The toast shows, and even
        // after the looper idles no save request exists.
        timed(open(api, draft(",李四", "11,12"))).findViewById(R.id.submit).performClick();
        assertTrue(ShadowToast.showedToast("请选择申请人"));
        ShadowLooper.idleMainLooper();
        assertTrue(api.requests(SAVE).isEmpty());
    }
}
