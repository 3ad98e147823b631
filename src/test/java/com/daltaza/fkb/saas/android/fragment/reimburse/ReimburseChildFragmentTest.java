/*
 * Checks that tapping a row in the reimbursement list opens the screen that matches the claim's
 * audit state and supply type. Running signed in through SignedInScreens, the test answers the
 * list request with three claims and launches ReimburseListActivity. It waits until the list holds
 * three rows, then taps each row in turn and reads the intent the activity started next.
 */
package com.daltaza.fkb.saas.android.fragment.reimburse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.reimburse.CreateReimburseActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.ReimburseDetailActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.ReimburseListActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.SupplementDetailActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.SignedInScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The "all" tab of the reimbursement list opens each claim on the screen its state and kind need. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReimburseChildFragmentTest extends SignedInScreens {

    /**
     * Searches the view tree depth-first for the apply_recyclerView list, but only once its
     * adapter holds exactly three items. It returns null while the list is missing or still short,
     * which lets the caller poll until the answer has loaded.
     */
    private static RecyclerView filledList(View view) {
        if (view instanceof RecyclerView && view.getId() == R.id.apply_recyclerView
                && ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() == 3) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = filledList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Taps one row and returns the intent the activity started in response. The shadow hands out
     * each started intent only once, so each successive tap reads only its own intent.
     */
    private static Intent tap(ReimburseListActivity activity, RecyclerView list, int row) {
        rowView(list, row, 0);
        com.daltaza.fkb.saas.android.BusinessStandIn.clickRow(list, row);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aDraftOpensTheClaimFormASupplementItsDetailAndAnApprovedClaimItsDetail() {
        // The three claims map in order to rows 0, 1 and 2: a draft (auditState 0), a supplement
        // (supplySubmitType 1) and an approved claim (auditState 3). totalSize 3 matches the item
        // count filledList waits for.
        api.answer("/dt/reimbursement/list", ok("{\"totalSize\":3,\"list\":["
                + "{\"orderNo\":\"BX-0\",\"auditState\":\"0\",\"supplySubmitType\":0,\"startDate\":0,\"endDate\":0},"
                + "{\"orderNo\":\"BS-2\",\"auditState\":\"2\",\"supplySubmitType\":1,\"startDate\":0,\"endDate\":0},"
                + "{\"orderNo\":\"BX-3\",\"auditState\":\"3\",\"supplySubmitType\":0,\"startDate\":0,\"endDate\":0}]}"));
        ReimburseListActivity activity = launch(ReimburseListActivity.class, intent(ReimburseListActivity.class));
        View root = activity.getWindow().getDecorView();
        // The list fills after the answer arrives, so the test polls until filledList finds three
        // rows before it reads the list.
        await(() -> filledList(root) != null);
        RecyclerView list = filledList(root);

        Intent draft = tap(activity, list, 0);
        assertEquals(CreateReimburseActivity.class.getName(), draft.getComponent().getClassName());
        assertEquals("BX-0", draft.getStringExtra("id"));
        Intent supplement = tap(activity, list, 1);
        assertEquals(SupplementDetailActivity.class.getName(), supplement.getComponent().getClassName());
        // A supplement is opened with maxchoose 1. A missing extra would read as the default 0 and
        // fail here.
        assertEquals(1, supplement.getIntExtra("maxchoose", 0));
        Intent approved = tap(activity, list, 2);
        assertEquals(ReimburseDetailActivity.class.getName(), approved.getComponent().getClassName());
        // The approved claim carries its state twice: as the int extra type and as the string
        // extra status, both 3.
        assertEquals(3, approved.getIntExtra("type", 0));
        assertEquals("3", approved.getStringExtra("status"));
    }
}
