/*
 * Covers the ride claim list using a canned answer with two claims. The first request must carry
 * listType "1". Rows show the amount with its unit, the order count and the status. Tapping a row
 * opens the editable claim for audit state "0" and the detail screen for "1", each passing the
 * order number under a different extra. The add button first raises a confirmation, and only its
 * confirm opens the related-order screen.
 */
package com.daltaza.fkb.saas.android.activity.didi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.evtevia.ui.dialog.IOSDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ride reimbursement list: its tabs' lists, a row opening the claim or its detail, the add confirmation. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DidiReimburseScreensTest extends StandInScreens {

    /**
     * BX01 with auditState "0" and BX02 with auditState "1" cover both targets of a row tap;
     * plateSize is the count shown in tvNumber.
     */
    private static final String LIST = "{\"totalSize\":2,\"list\":["
            + "{\"orderNo\":\"BX01\",\"auditState\":\"0\",\"totalAmount\":35.5,\"plateSize\":2,\"statusDesc\":\"未提交\"},"
            + "{\"orderNo\":\"BX02\",\"auditState\":\"1\",\"totalAmount\":12,\"plateSize\":1,\"statusDesc\":\"审批中\"}]}";

    /**
     * Taps the row's amount view, then takes the intent it started; taking the intent removes it,
     * so a second tap in the same test reads its own intent.
     */
    private Intent tapRow(DidiReimburseListActivity activity, RecyclerView list, int row) {
        tapRow(list, row, R.id.tvAmount);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsClaimsAndOpensTheUnsubmittedOneForEditing() {
        api.answer("dt/didi/reim/list", ok(LIST));
        DidiReimburseListActivity activity = launch(DidiReimburseListActivity.class, intent(DidiReimburseListActivity.class));
        assertTrue(body("dt/didi/reim/list").contains("\"listType\":\"1\""));
        RecyclerView list = activity.findViewById(R.id.apply_recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The amount is shown with a space and the currency unit appended.
        assertEquals("35.5 元", rowText(list, 0, R.id.tvAmount));
        assertEquals("2", rowText(list, 0, R.id.tvNumber));
        assertEquals("审批中", rowText(list, 1, R.id.tvStatus));

        Intent edit = tapRow(activity, list, 0);
        assertEquals(DIDIReimbursementActivity.class.getName(), edit.getComponent().getClassName());
        // The editable claim receives the order number under trip_order_no.
        assertEquals("BX01", edit.getStringExtra("trip_order_no"));
        Intent detail = tapRow(activity, list, 1);
        assertEquals(DIDIReimbursementDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the order number under orderNumber.
        assertEquals("BX02", detail.getStringExtra("orderNumber"));
    }

    @Test
    public void addAsksFirstThenOpensTheRelatedOrders() {
        // An empty list is enough, since only the add button is exercised.
        api.answer("dt/didi/reim/list", ok("{\"list\":[]}"));
        DidiReimburseListActivity activity = launch(DidiReimburseListActivity.class, intent(DidiReimburseListActivity.class));
        activity.findViewById(R.id.ivAddBtn).performClick();
        // Nothing is started until the dialog has been confirmed.
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);
        shownDialog(IOSDialog.class).findViewById(com.evtevia.ui_components.R.id.btn_sure).performClick();
        assertEquals(DidiReimburseRelatedOrderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
