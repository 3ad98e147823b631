package com.daltaza.fkb.saas.android.activity.patrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The patrol fee page: the edit flow loads the day's fees and saves the subsidies it shows. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FillFeeInfoActivityTest extends StandInScreens {

    private static final String DETAIL = "{\"body\":{\"showCostType\":false,\"foodFee\":\"50.0\",\"publicFee\":\"30.0\"}}";

    /** Opened as the calendar opens it for a day (JumpActivityUtils.jumpFeeInfoCreate), then submitted. */
    private JSONObject editAndSubmit(boolean clockedIn) throws Exception {
        api.answer("clockin/getFeeInfo", ok(DETAIL));
        api.answer("clockin/saveFeeInfo", ok("{\"bizCode\":0,\"message\":\"保存成功\"}"));
        Intent intent = intent(FillFeeInfoActivity.class).putExtra("date", "2026-12-15").putExtra("type", 3)
                .putExtra("isClockIn", clockedIn);
        FillFeeInfoActivity activity = launch(FillFeeInfoActivity.class, intent);
        assertTrue(body("clockin/getFeeInfo").contains("\"clockInDate\":\"2026-12-15\""));
        RecyclerView list = activity.findViewById(R.id.fci_recycler_view);
        await(() -> list.getAdapter().getItemCount() == 3);
        rowView(list, 1, 0);
        assertEquals("费用信息", text(activity, R.id.fci_clock_in_title_view));
        activity.findViewById(R.id.fci_submit_view).performClick();
        JSONObject sent = new JSONObject(body("clockin/saveFeeInfo"));
        await(activity::isFinishing);
        return sent;
    }

    @Test
    public void editOfAClockedInDaySavesTheServerSubsidies() throws Exception {
        JSONObject sent = editAndSubmit(true);
        assertEquals("2026-12-15", sent.getString("clockInDate"));
        assertEquals(50.0, sent.getDouble("foodFee"), 0);
        assertEquals(30.0, sent.getDouble("publicFee"), 0);
        assertTrue(!sent.has("costIds"));
    }

    @Test
    public void editOfADayWithoutClockInSavesNoSubsidy() throws Exception {
        JSONObject sent = editAndSubmit(false);
        assertEquals(0.0, sent.getDouble("foodFee"), 0);
        assertEquals(0.0, sent.getDouble("publicFee"), 0);
    }
}
