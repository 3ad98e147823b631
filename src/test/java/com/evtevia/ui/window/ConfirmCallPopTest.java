/*
 * Checks the call-confirmation popup. It shows the given number and title and forwards its confirm
 * and cancel clicks to the two listeners without closing. Only a tap on the outside area closes
 * it.
 */
package com.evtevia.ui.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evtevia.ui_components.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfirmCallPopTest {

    @Test
    public void showsTheNumberAndRoutesBothButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = new View(activity);
        // showAtLocation needs an anchor attached to a window, hence the content view.
        activity.setContentView(root);
        List<String> clicks = new ArrayList<>();
        // Constructor order is the cancel listener, the call listener, the number, then the title.
        ConfirmCallPop pop = new ConfirmCallPop(activity, v -> clicks.add("cancel"), v -> clicks.add("call"),
                "020-12345678", "拨打酒店电话");
        pop.showAtLocation(root, Gravity.FILL, 0, 0);
        View content = pop.getContentView();
        assertEquals("020-12345678", ((TextView) content.findViewById(R.id.pop_call_number)).getText().toString());
        assertEquals("拨打酒店电话", ((TextView) content.findViewById(R.id.pop_call_title)).getText().toString());

        content.findViewById(R.id.pop_call_confirm).performClick();
        content.findViewById(R.id.pop_call_cancel).performClick();
        assertEquals(List.of("call", "cancel"), clicks);
        // Neither button dismisses the popup itself.
        assertTrue(pop.isShowing());
        // Tapping the outside view dismisses it.
        content.findViewById(R.id.pop_call_outside).performClick();
        assertFalse(pop.isShowing());
    }
}
