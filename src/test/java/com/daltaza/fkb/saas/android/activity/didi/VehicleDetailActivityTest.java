/*
 * Each test opens one ride application through open, which sets a detail answer with the given
 * cancel and modify flags and launches the screen for order YC01. open also checks the detail
 * request and the first field row before returning the screen. The tests then tap cancel or modify
 * and check either the recall request or the intent that the screen starts.
 */
package com.daltaza.fkb.saas.android.activity.didi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.evtevia.ui.dialog.IOSDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A ride application's detail (opened from the ride home row): its fields, its actions. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VehicleDetailActivityTest extends StandInScreens {

    /**
     * canCancel and canModify go straight into the detail answer, so each test picks which actions
     * the screen offers. dtContent is a JSON array string holding one field row.
     */
    private VehicleDetailActivity open(boolean canCancel, boolean canModify) {
        api.answer("dt/bizdidiinfo/detail", ok("{\"orderNo\":\"YC01\",\"canCancel\":" + canCancel + ",\"canModify\":" + canModify
                + ",\"canEdit\":false,\"flowIsOK\":false,\"flowStatusDesc\":\"暂无审批流\",\"dtContentDetail\":{\"templateId\":3,"
                + "\"dtContent\":\"[{\\\"componentId\\\":1,\\\"label\\\":\\\"用车事由\\\",\\\"data\\\":\\\"加班\\\"}]\"}}"));
        VehicleDetailActivity activity = launch(VehicleDetailActivity.class,
                intent(VehicleDetailActivity.class).putExtra("trip_order_no", "YC01"));
        // The detail request must name the order number passed in as trip_order_no.
        assertTrue(body("dt/bizdidiinfo/detail").contains("\"orderNo\":\"YC01\""));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("用车事由", rowText(list, 0, R.id.table_header));
        assertEquals("加班", rowText(list, 0, R.id.table_content));
        return activity;
    }

    @Test
    public void showsTheFieldsAndCancelsTheApplication() {
        // Cancel is allowed and modify is not, so the modify button is hidden, and the recall is
        // sent for the order with business type 6.
        api.answer("flow/pub/recall", ok("{\"msgX\":\"撤销成功\"}"));
        VehicleDetailActivity activity = open(true, false);
        assertEquals(View.GONE, activity.findViewById(R.id.modifyTV).getVisibility());
        activity.findViewById(R.id.cancelTV).performClick();
        String sent = body("flow/pub/recall");
        // The sent body is the failure message, so a mismatch shows what went out.
        assertTrue(sent, sent.contains("\"bussId\":\"YC01\"") && sent.contains("\"bussType\":6"));
        await(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("撤销成功"));
    }

    @Test
    public void modifyWithANoticeOpensTheFormOnlyAfterItIsRead() {
        // bizCode 1 makes the modify check return a notice, which must be confirmed before the
        // form opens.
        api.answer("dt/bizdidiinfo/modifyCheck", ok("{\"bizCode\":1,\"messageTitle\":\"提示\",\"message\":\"修改后需重新审批\"}"));
        VehicleDetailActivity activity = open(false, true);
        activity.findViewById(R.id.modifyTV).performClick();
        IOSDialog notice = shownDialog(IOSDialog.class);
        // While the notice is showing, no activity has been started yet.
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);
        notice.findViewById(com.evtevia.ui_components.R.id.btn_sure).performClick();
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(VehicleApplicationActivity.class.getName(), form.getComponent().getClassName());
        // The form opens with type 1 and the same order number.
        assertEquals(1, form.getIntExtra("type", 0));
        assertEquals("YC01", form.getStringExtra("trip_order_no"));
    }
}
