/*
 * Launches the fee notice on a canned getHotelMail answer whose userExamineStatus changes per
 * test, then checks which controls are shown. When the user agrees, it also checks the body sent
 * back. open does the shared launch and checks; the tests differ only in status and in what
 * follows.
 */
package com.daltaza.fkb.saas.android.activity.training_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The training fee notice as a message opens it (id and training number as text extras). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TrainFeeConfirmNoticeActivityTest extends StandInScreens {

    /**
     * The extras are renamed in the request: id goes out as messageId and data as billNum, both as
     * strings. The answer's own billNum, FY01, is the one agreeing sends back.
     */
    private TrainFeeConfirmNoticeActivity open(int userExamineStatus) {
        api.answer("ctrip/ctripPush/getHotelMail", ok("{\"id\":7,\"billNum\":\"FY01\",\"userExamineStatus\":" + userExamineStatus
                + ",\"trainName\":\"安全培训\",\"trainTotalFee\":\"1200\"}"));
        TrainFeeConfirmNoticeActivity activity = launch(TrainFeeConfirmNoticeActivity.class,
                intent(TrainFeeConfirmNoticeActivity.class).putExtra("id", "42").putExtra("data", "PX01"));
        String asked = body("ctrip/ctripPush/getHotelMail");
        assertTrue(asked, asked.contains("\"billNum\":\"PX01\"") && asked.contains("\"messageId\":\"42\""));
        RecyclerView list = activity.findViewById(R.id.tfcn_recycler_view);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertNotNull(viewWithText(rowView(list, 0, 0), "安全培训"));
        return activity;
    }

    @Test
    public void agreeingSendsTheNoticeBackAsConfirmed() throws Exception {
        api.answer("ctrip/ctripPush/HotelMailPush", "{\"statusCode\":200,\"msg\":\"已确认\"}");
        // Status 0 shows the bottom layer; agreeing posts the answer's id and billNum with
        // userExamineStatus 4, then the screen finishes and toasts the reply's msg.
        TrainFeeConfirmNoticeActivity activity = open(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tfcn_bottom_layer).getVisibility());
        activity.findViewById(R.id.tfcn_agree_view).performClick();
        JSONObject sent = new JSONObject(body("ctrip/ctripPush/HotelMailPush"));
        assertEquals(7, sent.getInt("id"));
        assertEquals("FY01", sent.getString("billNum"));
        assertEquals(4, sent.getInt("userExamineStatus"));
        await(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("已确认"));
    }

    @Test
    public void aRejectedNoticeShowsItsStateAndNoButtons() {
        // Status 3 hides the bottom layer and shows the status image instead.
        TrainFeeConfirmNoticeActivity activity = open(3);
        assertEquals(View.GONE, activity.findViewById(R.id.tfcn_bottom_layer).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tfcn_status_image_view).getVisibility());
    }
}
