/*
 * Drives the ride home screen with a canned list that holds one application and an unfinished-trip
 * notice. listed waits until the adapter has that single row. Two tests tap the row's use-car
 * button, which posts the order number to the check endpoint. With bizCode "0" the call-car screen
 * opens with the id extra; with bizCode "2" a one-button dialog appears, and its confirm reloads
 * the list and opens nothing. An empty list shows the empty page, hides the notice and leaves the
 * adapter with zero rows.
 */
package com.daltaza.fkb.saas.android.activity.didi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.evtevia.ui.dialog.IOSDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ride home lists the valid applications; a row's use-car button runs the check first. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DidiHomeScreensTest extends StandInScreens {

    /**
     * orderInfo feeds the unfinished-trip notice, and list gives the single row that listed waits
     * for.
     */
    private static final String LIST = "{\"orderInfo\":{\"url\":\"http://h5/o\",\"message\":\"您有未完成的行程\"},"
            + "\"list\":[{\"orderNo\":\"YC01\",\"useDate\":1765843200000,\"fromName\":\"公司\",\"toName\":\"家\","
            + "\"useType\":\"1\",\"status\":\"1\",\"statusName\":\"审批中\",\"color\":\"#FF0000\"}]}";

    private RecyclerView listed(DidiHomeActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rvCarList);
        // Waits for exactly one item, to match LIST; an answer with another row count would not
        // satisfy this wait.
        await(() -> list.getAdapter().getItemCount() == 1);
        return list;
    }

    @Test
    public void listsApplicationsAndOpensCallCarWhenTheCheckPasses() {
        api.answer("dt/bizdidiinfo/toUseCarList", ok(LIST));
        // bizCode "0" is the answer under which the check passes.
        api.answer("dt/bizdidiinfo/toUseCarCheck", ok("{\"bizCode\":\"0\"}"));
        DidiHomeActivity activity = launch(DidiHomeActivity.class, intent(DidiHomeActivity.class));
        RecyclerView list = listed(activity);
        assertEquals("公司", rowText(list, 0, R.id.tvStartPosition));
        assertEquals("家", rowText(list, 0, R.id.tvEndPosition));
        assertEquals("审批中", rowText(list, 0, R.id.tvStatus));
        assertEquals("您有未完成的行程", text(activity, R.id.tvUndoneStatus));

        rowView(list, 0, R.id.tvUseTaxi).performClick();
        assertTrue(body("dt/bizdidiinfo/toUseCarCheck").contains("\"orderNo\":\"YC01\""));
        // The next screen starts only after the check answer arrives, so the test waits for it and
        // peeks without consuming it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DidiCallCarActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("YC01", started.getStringExtra("id"));
    }

    @Test
    public void invalidApplicationShowsOneButtonAndReloads() {
        api.answer("dt/bizdidiinfo/toUseCarList", ok(LIST));
        // bizCode "2" with a message and title is the invalid-application answer.
        api.answer("dt/bizdidiinfo/toUseCarCheck", ok("{\"bizCode\":\"2\",\"message\":\"申请单已失效\",\"messageTitle\":\"提示\"}"));
        DidiHomeActivity activity = launch(DidiHomeActivity.class, intent(DidiHomeActivity.class));
        rowView(listed(activity), 0, R.id.tvUseTaxi).performClick();
        IOSDialog dialog = shownDialog(IOSDialog.class);
        // The negative button is hidden, leaving only the confirm.
        assertEquals(View.GONE, dialog.mBtnNegative.getVisibility());
        dialog.findViewById(com.evtevia.ui_components.R.id.btn_sure).performClick();
        // Two list requests are expected: the one at launch and the reload triggered by confirming
        // the dialog.
        await(() -> api.requests("dt/bizdidiinfo/toUseCarList").size() == 2);
        // Peeking, rather than getting, checks that no screen was started without removing
        // anything.
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);
    }

    @Test
    public void emptyListShowsTheEmptyPage() {
        api.answer("dt/bizdidiinfo/toUseCarList", ok("{\"list\":[]}"));
        DidiHomeActivity activity = launch(DidiHomeActivity.class, intent(DidiHomeActivity.class));
        // The body is read only so that the test waits until the list request has been sent.
        body("dt/bizdidiinfo/toUseCarList");
        TextView empty = activity.findViewById(R.id.status_tv);
        // Waits until the empty view is both on screen and showing the empty-list text.
        await(() -> empty.isShown() && "暂无有效申请单".equals(empty.getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.tvUndoneStatus).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rvCarList)).getAdapter().getItemCount());
    }
}
