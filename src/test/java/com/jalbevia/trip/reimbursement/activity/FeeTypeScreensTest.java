/*
 * Walks through the screens that choose the fee type a claim begins with, using canned answers.
 * The first-level grid starts a claim form for a tapped type. Its collect tab instead creates the
 * claim of a collected fee at once and opens the cost editor. The second level lists sub-types,
 * grouped by title, for the claim's first type, and the collect screen marks sub-types as
 * collected. Claim state read and written by these screens lives in the shared RTSCreateManager
 * singleton, so tests that read it set it first.
 */
package com.jalbevia.trip.reimbursement.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evtevia.ui.helper.LoadingDialogHelper;
import com.google.android.material.tabs.TabLayout;
import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.RtsTestSupport;
import com.jalbevia.trip.reimbursement.bean.RTSCreateBean;
import com.jalbevia.trip.reimbursement.fragment.FeeTypeCollectFragment;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Choosing the fee type a claim starts from: first level, collected fees, second level. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FeeTypeScreensTest extends RtsTestSupport {

    /**
     * A created claim with only its number and first cost type; the collect test reads BX5 back
     * from the manager.
     */
    private static final String CLAIM = "{\"statusCode\":200,\"data\":{\"id\":5,\"reimbNo\":\"BX5\","
            + "\"firstCostTypeCode\":\"F1\",\"firstCostTypeName\":\"差旅费\"}}";

    @Test
    public void firstLevelFragmentStartsAClaimOfTheTappedType() {
        api.answer("mobileReimb/mdata/getLargeCostList", page("[{\"code\":\"F1\",\"name\":\"差旅费\"}]"));
        Activity activity = launch(FeeTypeFirstLevelActivity.class, intent(FeeTypeFirstLevelActivity.class));
        RecyclerView grid = activity.findViewById(R.id.rvRecyclerView);
        await(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("差旅费", rowText(grid, 0, R.id.fee_name));
        // Tapping a type starts the claim form with the type's code as jump_code rather than
        // creating the claim here.
        rowView(grid, 0, 0).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateRTSActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("F1", started.getStringExtra("jump_code"));
    }

    @Test
    public void firstLevelSearchWithoutAMatchEmptiesTheGrid() {
        api.answer("mobileReimb/mdata/getLargeCostList", page("[{\"code\":\"F1\",\"name\":\"差旅费\"}]"));
        Activity activity = launch(FeeTypeFirstLevelActivity.class, intent(FeeTypeFirstLevelActivity.class));
        RecyclerView grid = activity.findViewById(R.id.rvRecyclerView);
        await(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("差旅费", rowText(grid, 0, R.id.fee_name));

        EditText search = activity.findViewById(R.id.rts_ev_search);
        search.setText("餐费");
        // The search runs on an Enter key-up; a text that matches no name leaves no row 0.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertNull(rowView(grid, 0, 0));
    }

    @Test
    public void collectFragmentCreatesTheClaimOfACollectedFee() {
        api.answer("mobileReimb/mdata/getCostCollection", page("[{\"code\":\"S1\",\"name\":\"住宿费\","
                + "\"firstCostCode\":\"F1\",\"firstCostName\":\"差旅费\"}]"));
        api.answer("mobileReimb/createReimb", CLAIM);
        FeeTypeFirstLevelActivity activity = launch(FeeTypeFirstLevelActivity.class, intent(FeeTypeFirstLevelActivity.class));
        TabLayout tabs = activity.findViewById(R.id.tlTabLayout);
        // The collect list lives in the second tab's fragment, so tab 1 is selected and the looper
        // idled before the fragment is looked up.
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        // Fragments are found by index: the first tab's at 0 and the collect tab's at 1.
        Fragment collect = activity.getSupportFragmentManager().getFragments().get(1);
        assertTrue(collect instanceof FeeTypeCollectFragment);
        RecyclerView grid = collect.getView().findViewById(R.id.rvRecyclerView);
        // One collected fee yields two items in this grid, so the wait is on two, and the fee sits
        // at row 0.
        await(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("住宿费", rowText(grid, 0, R.id.fee_name));
        rowView(grid, 0, 0).performClick();

        String sent = body("mobileReimb/createReimb");
        // The create request carries both the collected sub-type S1 and its first type F1.
        assertTrue(sent, sent.contains("S1") && sent.contains("F1"));
        // The cost editor starts only after the create answer comes back, so it is awaited.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(EditCostDetailsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The manager keeps the new claim number and the collected sub-type for the editor.
        assertEquals("BX5", RTSCreateManager.getInstance().getRTSNo());
        assertEquals("S1", RTSCreateManager.getInstance().getScondFeeTypeCode());
    }

    @Test
    public void collectFragmentClosesTheLoadingDialogOnceTheClaimIsCreated() {
        api.answer("mobileReimb/mdata/getCostCollection", page("[{\"code\":\"S1\",\"name\":\"住宿费\"}]"));
        api.answer("mobileReimb/createReimb", CLAIM);
        FeeTypeFirstLevelActivity activity = launch(FeeTypeFirstLevelActivity.class, intent(FeeTypeFirstLevelActivity.class));
        ((TabLayout) activity.findViewById(R.id.tlTabLayout)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        RecyclerView grid = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rvRecyclerView);
        await(() -> grid.getAdapter().getItemCount() == 2);
        rowView(grid, 0, 0).performClick();

        // Once the editor has been started, the loading dialog shown while creating must already
        // be closed.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertFalse(LoadingDialogHelper.isShow());
    }

    @Test
    public void secondLevelListsTheSubTypesOfTheClaimsFirstType() {
        // The second level reads the first type code from the claim in the manager, so a claim
        // holding F1 is set first.
        RTSCreateBean claim = new RTSCreateBean();
        claim.setData(new RTSCreateBean.DataBean());
        claim.getData().setFirstCostTypeCode("F1");
        RTSCreateManager.getInstance().setCreateBean(claim);
        api.answer("mobileReimb/mdata/getSubCostList", "{\"statusCode\":200,\"data\":{\"list\":[{\"title\":\"住宿\","
                + "\"list\":[{\"code\":\"S1\",\"name\":\"住宿费\",\"primaryKey\":\"P1\"}]}]}}");
        Activity activity = launch(SecondFeeTypeActivity.class, intent(SecondFeeTypeActivity.class).putExtra("action", "pick"));

        // The first type goes out as parentCostCode to fetch its sub-types.
        assertTrue(body("mobileReimb/mdata/getSubCostList").contains("\"parentCostCode\":\"F1\""));
        RecyclerView groups = activity.findViewById(R.id.recyclerView);
        await(() -> groups.getAdapter().getItemCount() == 1);
        assertEquals("住宿", rowText(groups, 0, R.id.fee_title));
        RecyclerView fees = rowView(groups, 0, R.id.recyclerView);
        // Tapping a sub-type finishes with RESULT_OK and stores it as the manager's second fee,
        // whose primary key is P1.
        rowView(fees, 0, 0).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("P1", RTSCreateManager.getInstance().getsecondFee().getPrimaryKey());
    }

    @Test
    public void secondLevelSearchAfterTheListFailedToLoadKeepsTheScreen() {
        RTSCreateBean claim = new RTSCreateBean();
        claim.setData(new RTSCreateBean.DataBean());
        claim.getData().setFirstCostTypeCode("F1");
        RTSCreateManager.getInstance().setCreateBean(claim);
        // Answers with status 500, so the list never loads.
        api.answer("mobileReimb/mdata/getSubCostList", 500, "{}");
        Activity activity = launch(SecondFeeTypeActivity.class, intent(SecondFeeTypeActivity.class).putExtra("action", "pick"));
        body("mobileReimb/mdata/getSubCostList");
        // Lets the failure be delivered before the search text changes.
        ShadowLooper.idleMainLooper();

        ((EditText) activity.findViewById(R.id.search_fee)).setText("住宿");
        RecyclerView groups = activity.findViewById(R.id.recyclerView);
        // Typing into the search after the failed load must leave the list empty rather than fail.
        assertEquals(0, groups.getAdapter().getItemCount());
    }

    @Test
    public void chooseFeeCollectMarksTheTappedSubTypeAsCollected() {
        // The left pane lists first types, and the code of its first entry, F1, is sent to fetch
        // the right pane's sub-types.
        api.answer("mobileReimb/mdata/getLargeCostListByCollection", page("[{\"code\":\"F1\",\"name\":\"差旅费\"}]"));
        api.answer("mobileReimb/mdata/getSubCostListByCollection", "{\"statusCode\":200,\"data\":{\"list\":[{\"title\":"
                + "\"住宿\",\"list\":[{\"code\":\"S1\",\"name\":\"住宿费\",\"collectionMark\":false}]}]}}");
        api.answer("mobileReimb/mdata/costCollection", "{\"statusCode\":200,\"msg\":\"ok\"}");
        Activity activity = launch(ChooseFeeCollectActivity.class, intent(ChooseFeeCollectActivity.class));

        assertTrue(body("mobileReimb/mdata/getSubCostListByCollection").contains("\"firstCostCode\":\"F1\""));
        RecyclerView left = activity.findViewById(R.id.rv_left);
        RecyclerView right = activity.findViewById(R.id.rv_right);
        await(() -> right.getAdapter().getItemCount() == 1);
        assertEquals("差旅费", rowText(left, 0, R.id.fee_name));
        RecyclerView fees = rowView(right, 0, R.id.recyclerView);
        assertEquals("住宿费", rowText(fees, 0, R.id.fee_name));
        // Tapping a sub-type that is not yet collected posts it with collectionMark true.
        rowView(fees, 0, 0).performClick();

        String sent = body("mobileReimb/mdata/costCollection");
        assertTrue(sent, sent.contains("\"code\":\"S1\"") && sent.contains("\"collectionMark\":true"));
    }
}
