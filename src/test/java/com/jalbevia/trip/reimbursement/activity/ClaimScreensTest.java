package com.jalbevia.trip.reimbursement.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.RtsTestSupport;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The claim form: creating, editing and viewing a claim and its fees, bills and apportionment. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ClaimScreensTest extends RtsTestSupport {

    static final String CLAIM = "{\"statusCode\":200,\"data\":{\"id\":5,\"reimbNo\":\"BX5\",\"companyName\":\"一公司\","
            + "\"costCenterName\":\"财务部\",\"operatorName\":\"张三\",\"firstCostTypeCode\":\"F1\",\"firstCostTypeName\":\"差旅费\","
            + "\"enclosureCount\":2,\"isVat\":0,\"imgUpperLimit\":9,\"reasonUpperLimit\":200,\"reason\":\"出差\","
            + "\"payLevelList\":[{\"label\":\"一般\",\"value\":\"1\"}],\"reimbAmount\":\"300\",\"paymentAmount\":\"300\","
            + "\"imgUrlList\":[],\"costInfoList\":[{\"id\":\"C1\",\"costTypeName\":\"住宿费\",\"invoiceAmount\":300,\"payments\":300,"
            + "\"enclosureCount\":2}]}}";

    @Test
    public void createRtsBuildsTheFormOfANewClaimAndSavesIt() {
        api.answer("mobileReimb/createReimb", CLAIM);
        api.answer("mobileReimb/saveReimb", "{\"statusCode\":200}");
        Activity activity = launch(CreateRTSActivity.class, intent(CreateRTSActivity.class)
                .putExtra("jump_name", "差旅费").putExtra("jump_code", "F1"));

        assertTrue(body("mobileReimb/createReimb").contains("F1"));
        RecyclerView form = activity.findViewById(R.id.recyclerView);
        await(() -> form.getAdapter().getItemCount() > 10);
        assertEquals("一公司", rowText(form, 0, R.id.tvContent));
        assertEquals("300.0", RTSCreateManager.getInstance().getAmountFee());
        activity.findViewById(R.id.save_bt).performClick();

        String sent = body("mobileReimb/saveReimb");
        assertTrue(sent, sent.contains("\"id\":5") && sent.contains("\"reason\":\"出差\"") && sent.contains("\"emergencyLevel\":\"1\""));
        await(activity::isFinishing);
        assertEquals(ReimbursementListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
