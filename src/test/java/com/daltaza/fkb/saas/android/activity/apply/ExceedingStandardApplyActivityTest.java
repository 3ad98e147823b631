/*
 * Launches ExceedingStandardApplyActivity in one of two ways and checks what save and submit send.
 * Given a trip number, the server generates a draft. Given an application's own number with type
 * "1", its detail is loaded and no draft is generated. open passes the reason and image list as
 * raw JSON so a test can leave either out, then waits for the seven-row form. Save sends
 * auditState 0 and finishes the screen. Submit sends auditState 2 under the applicant's id and,
 * when the reply has a flowObject, opens the approver picker with type 9.
 */
package com.daltaza.fkb.saas.android.activity.apply;

import static com.daltaza.fkb.saas.android.BusinessStandIn.json;
import static com.daltaza.fkb.saas.android.BusinessStandIn.layOut;
import static com.daltaza.fkb.saas.android.BusinessStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.daltaza.fkb.saas.android.activity.ApprovePersonActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A new exceeding-standard application, drafted by the server from the trip application: it
 * needs a picture and every required field before it is saved or submitted; submitting goes under
 * the applicant's flow and a flow that needs approvers opens their choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ExceedingStandardApplyActivityTest extends StandInScreens {

    /**
     * reason and images are spliced in raw, so a reason must come quoted, as "\"Meeting hotel\""
     * or "\"\"", and images as a JSON array.
     */
    private ExceedingStandardApplyActivity open(String reason, String images) throws Exception {
        api.answer("dt/overbooking/generateOverBookingInfo", ok("{\"obOrderNo\":\"CB-3\",\"tripOrderNo\":\"SQ-3\","
                + "\"supportTrafficToolMsg\":\"Planes and trains only\",\"applicantName\":\"Han Mei\",\"applicantId\":\"12\","
                + "\"departureCityName\":\"Beijing\",\"departureCityCode\":\"BJ\",\"arrivalCityName\":\"Wuhan\","
                + "\"arrivalCityCode\":\"WH\",\"trafficTool\":\"Plane\",\"travelTime\":1700000000,"
                + "\"reasonName\":" + reason + ",\"reasonId\":\"R1\",\"maxUploadNums\":5,\"imageJsonObject\":" + images + "}"));
        // The request count taken before launching lets body read this launch's request when open
        // runs twice in one test.
        int asked = api.requests("dt/overbooking/generateOverBookingInfo").size();
        ExceedingStandardApplyActivity activity = launch(ExceedingStandardApplyActivity.class,
                intent(ExceedingStandardApplyActivity.class).putExtra("apply_order", "SQ-3"));
        // The apply_order extra reaches the server as orderNo.
        assertEquals("SQ-3", json(body("dt/overbooking/generateOverBookingInfo", asked)).getString("orderNo"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The filled form has seven rows; waiting for Han Mei too confirms the reply's values are
        // shown.
        await(() -> list.getAdapter().getItemCount() == 7 && shows(layOut(list), "Han Mei"));
        return activity;
    }

    @Test
    public void aDraftWithoutAPictureIsNotSavedAndOneWithAPictureIs() throws Exception {
        api.answer("dt/overbooking/save", ok("{\"orderNo\":\"CB-3\"}"));
        ExceedingStandardApplyActivity activity = open("\"Meeting hotel\"", "[]");
        // supportTrafficToolMsg is shown as the hint.
        assertEquals("Planes and trains only", ((TextView) activity.findViewById(R.id.hintTV)).getText().toString());

        activity.findViewById(R.id.save).performClick();
        // With an empty image array, save is refused with a toast, and after a pause no save
        // request has been made.
        assertTrue(ShadowToast.showedToast("请上传图像"));
        Thread.sleep(200);
        assertTrue(api.requests("dt/overbooking/save").isEmpty());
        activity.finish();

        ExceedingStandardApplyActivity withPicture = open("\"Meeting hotel\"",
                "[{\"url\":\"http://127.0.0.1/p.png\",\"fileInfoId\":\"F1\"}]");
        withPicture.findViewById(R.id.save).performClick();
        JSONObject saved = json(body("dt/overbooking/save"));
        // A save is a draft, auditState 0, carrying the trip number, overbooking number, applicant
        // and cities from the generated reply.
        assertEquals(0, saved.getInt("auditState"));
        assertEquals("SQ-3", saved.getString("tripOrderNo"));
        assertEquals("CB-3", saved.getString("obOrderNo"));
        assertEquals("Han Mei", saved.getString("applicantName"));
        assertEquals("WH", saved.getString("arrivalCityCode"));
        // imageInfo carries the picture's fileInfoId F1.
        assertTrue(saved.getString("imageInfo").contains("F1"));
        await(withPicture::isFinishing);
    }

    @Test
    public void aMissingReasonIsNamedAndASubmissionGoesUnderTheApplicantsFlow() throws Exception {
        // The save reply's flowObject, batch N1, is what the approver screen receives.
        api.answer("dt/overbooking/save", ok("{\"orderNo\":\"CB-3\",\"flowObject\":{\"batchNo\":\"N1\"}}"));
        String picture = "[{\"url\":\"http://127.0.0.1/p.png\",\"fileInfoId\":\"F1\"}]";
        // An empty reasonName blocks submit with a toast naming the missing reason.
        ExceedingStandardApplyActivity activity = open("\"\"", picture);
        activity.findViewById(R.id.submit).performClick();
        assertTrue(ShadowToast.showedToast("请选择超标预订原因"));
        activity.finish();

        ExceedingStandardApplyActivity complete = open("\"Meeting hotel\"", picture);
        while (shadowOf(complete).getNextStartedActivity() != null) ;
        complete.findViewById(R.id.submit).performClick();
        JSONObject sent = json(body("dt/overbooking/save"));
        // Submit sends auditState 2 and starts the flow under applicantId 12.
        assertEquals(2, sent.getInt("auditState"));
        assertEquals("12", sent.getString("beginFlowUserId"));
        await(() -> shadowOf(complete).peekNextStartedActivity() != null);
        Intent approvers = shadowOf(complete).getNextStartedActivity();
        assertEquals(ApprovePersonActivity.class.getName(), approvers.getComponent().getClassName());
        // The approver picker opens with type 9 and the flow data holding N1, while the form stays
        // open.
        assertEquals(9, approvers.getIntExtra("type", 0));
        assertTrue(approvers.getStringExtra("data").contains("N1"));
        assertFalse(complete.isFinishing());
    }

    @Test
    public void anApplicationEditedFromItsDetailIsSavedUnderTheServersNumbers() throws Exception {
        // The detail reply gives CB-4 and SQ-4, which the save must reuse.
        api.answer("dt/overbooking/detail", ok("{\"obOrderNo\":\"CB-4\",\"tripOrderNo\":\"SQ-4\","
                + "\"applicantName\":\"Han Mei\",\"applicantId\":\"12\",\"departureCityName\":\"Beijing\","
                + "\"arrivalCityName\":\"Wuhan\",\"trafficTool\":\"Plane\",\"travelTime\":1700000000,"
                + "\"reasonName\":\"Meeting hotel\",\"imageJsonObject\":[{\"url\":\"http://127.0.0.1/p.png\",\"fileInfoId\":\"F2\"}]}"));
        api.answer("dt/overbooking/save", ok("{\"orderNo\":\"CB-4\"}"));
        // The detail screen's "edit" passes the application's own number and type "1".
        ExceedingStandardApplyActivity activity = launch(ExceedingStandardApplyActivity.class,
                intent(ExceedingStandardApplyActivity.class).putExtra("trip_order_no", "CB-4").putExtra("type", "1"));
        // Opening by number with type "1" asks the detail by obOrderNo with auditState "0" as a
        // string, and never generates a draft.
        JSONObject asked = json(body("dt/overbooking/detail"));
        assertEquals("CB-4", asked.getString("obOrderNo"));
        assertEquals("0", asked.getString("auditState"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> shows(layOut(list), "Han Mei"));
        assertTrue(api.requests("dt/overbooking/generateOverBookingInfo").isEmpty());

        activity.findViewById(R.id.save).performClick();
        JSONObject saved = json(body("dt/overbooking/save"));
        // tripOrderNo SQ-4 comes from the detail reply, since the launch passed only CB-4.
        assertEquals("SQ-4", saved.getString("tripOrderNo"));
        assertEquals("CB-4", saved.getString("obOrderNo"));
    }
}
