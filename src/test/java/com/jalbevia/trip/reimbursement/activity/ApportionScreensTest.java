/*
 * Runs the apportion screens against the API server that RtsTestSupport starts, with answers
 * registered per path. The edit screen loads the share info for the given apportion id and shows
 * what is left of the amount to apportion. It refuses to save while anything is left; otherwise it
 * saves and finishes with the new id and the amount left as result extras. The view screen shows
 * the rule and each department's area and formatted share.
 */
package com.jalbevia.trip.reimbursement.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.RtsTestSupport;
import com.jalbevia.trip.reimbursement.bean.ApportionRegularItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Apportioning a fee over departments: what is left to apportion, saving, and the read-only view. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ApportionScreensTest extends RtsTestSupport {

    /**
     * Share info for two departments with areas 30 and 20; only the two share amounts vary.
     */
    private static String shares(double first, double second) {
        return "{\"statusCode\":200,\"data\":{\"costId\":7,\"shareType\":0,\"shareTypeDesc\":\"部门\",\"shareRule\":0,"
                + "\"shareRuleDesc\":\"面积\",\"shareList\":[{\"deptCode\":\"D1\",\"deptName\":\"财务部\",\"assetsArea\":\"30\","
                + "\"shareAmount\":" + first + "},{\"deptCode\":\"D2\",\"deptName\":\"人事部\",\"assetsArea\":\"20\","
                + "\"shareAmount\":" + second + "}]}}";
    }

    /**
     * Opens the edit screen with 100.0 left to apportion. It waits until the info request for
     * apportion A1 has been sent and both department rows are in the list.
     */
    private Activity edit() {
        Intent intent = intent(EditApportionDetailsActivity.class)
                .putExtra("apportion_regular_list", new ArrayList<>(Arrays.asList(new ApportionRegularItemBean(0, "面积"))))
                .putExtra("wait_apportion_amout", 100.0).putExtra("apportion_id", "A1").putExtra("cost_id", "7")
                .putExtra("costTypeCode", "S1").putExtra("companyId", "9").putExtra("deptCode", "D0");
        Activity activity = launch(EditApportionDetailsActivity.class, intent);
        assertTrue(body("mobileReimb/costShare/getCostShareInfo").contains("A1"));
        RecyclerView list = activity.findViewById(R.id.rvRecyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        return activity;
    }

    @Test
    public void editApportionKeepsWhatIsLeftAndSavesOnlyWhenNothingIs() {
        api.answer("mobileReimb/costShare/getCostShareInfo", shares(30.5, 29.5));
        Activity open = edit();
        // 100 − 30.5 − 29.5 = 40, shown with two decimals.
        assertEquals("40.00", ((TextView) open.findViewById(R.id.tv_wait_amout)).getText().toString());
        open.findViewById(R.id.btn_sumbit).performClick();
        assertEquals("待分摊金额不为0，无法保存", ShadowToast.getTextOfLatestToast());

        // New answers for the same paths take effect for the second screen's requests.
        api.answer("mobileReimb/costShare/getCostShareInfo", shares(70.25, 29.75));
        api.answer("mobileReimb/costShare/saveCostShareInfo", "{\"statusCode\":200,\"data\":\"A2\"}");
        Activity full = edit();
        // 100 − 70.25 − 29.75 = 0, so saving is allowed.
        assertEquals("0.00", ((TextView) full.findViewById(R.id.tv_wait_amout)).getText().toString());
        full.findViewById(R.id.btn_sumbit).performClick();
        String sent = body("mobileReimb/costShare/saveCostShareInfo");
        assertTrue(sent, sent.contains("\"costId\":7") && sent.contains("\"deptCode\":\"D2\""));
        await(full::isFinishing);
        assertEquals("A2", shadowOf(full).getResultIntent().getStringExtra("apportion_id"));
        // The default of -1 makes the test fail if the extra is missing, and the 0 delta needs an
        // exact 0.0.
        assertEquals(0.0, shadowOf(full).getResultIntent().getDoubleExtra("wait_apportion_amout_sub", -1), 0);
    }

    @Test
    public void viewApportionShowsTheSharesOfEachDepartment() {
        api.answer("mobileReimb/costShare/getCostShareInfo", shares(1000, 24.5));
        Activity activity = launch(ViewApportionDetailsActivity.class,
                intent(ViewApportionDetailsActivity.class).putExtra("apportion_id", "A1"));
        RecyclerView list = activity.findViewById(R.id.rvRecyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("面积", ((TextView) activity.findViewById(R.id.tv_regular)).getText().toString());
        // 1000 is shown with thousands grouping and two decimals.
        assertEquals("1,000.00", rowText(list, 0, R.id.tv_share_value));
        // The second row shows its area, 20, as given.
        assertEquals("20", rowText(list, 1, R.id.tv_regular_value));
    }
}
