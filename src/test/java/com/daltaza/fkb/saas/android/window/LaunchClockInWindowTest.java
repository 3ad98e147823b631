/*
 * Shows the clock-in popup in first and second mode and checks where its confirm button sends the
 * remark. In first mode, confirming starts the fee page with the date and remark as extras. In
 * second mode, it starts nothing and posts one message on the default event bus carrying the
 * remark. The show helper sets the mode and date before showing, idles the main looper so the
 * popup's views exist, and then types the remark.
 */
package com.daltaza.fkb.saas.android.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.patrol.FillFeeInfoActivity;
import com.lxj.xpopup.XPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LaunchClockInWindowTest {

    public static class Receiver {
        final List<Message> messages = new ArrayList<>();

        @Subscribe
        public void onMessage(Message message) {
            // Stores a copy of each message, so later reuse of the posted object cannot change
            // what the test reads.
            messages.add(Message.obtain(message));
        }
    }

    private static LaunchClockInWindow show(Activity activity, boolean second, String remark) {
        LaunchClockInWindow window = new LaunchClockInWindow(activity);
        window.setSecondClockIn(second);
        window.setDateStr("2024-03-05");
        new XPopup.Builder(activity).dismissOnBackPressed(true).dismissOnTouchOutside(true)
                .asCustom(window).show();
        // Runs the work queued by show on the main looper, so the remark input can be found
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) window.findViewById(R.id.window_lci_input_remarks_view)).setText(remark);
        return window;
    }

    @Test
    public void firstClockInOpensTheFeePageWithDateAndRemark() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LaunchClockInWindow window = show(activity, false, "巡视变电站");
        // The remark has five characters, and the counter shows that length against a limit of
        // 100.
        assertEquals("5/100", ((TextView) window.findViewById(R.id.window_lci_length_hint_view)).getText().toString());

        window.findViewById(R.id.window_lci_right_view).performClick();
        assertFalse(window.isShow());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FillFeeInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2024-03-05", intent.getStringExtra("date"));
        assertEquals("巡视变电站", intent.getStringExtra("reason"));
    }

    @Test
    public void secondClockInPostsTheRemarkInstead() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Receiver receiver = new Receiver();
        // Registered before the popup shows and unregistered in finally, so a failed assertion
        // does not leave the receiver on the shared default bus for later tests.
        EventBus.getDefault().register(receiver);
        try {
            LaunchClockInWindow window = show(activity, true, "返程");
            window.findViewById(R.id.window_lci_right_view).performClick();
            // Null means no activity was started in second mode.
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals(1, receiver.messages.size());
            assertEquals(100005, receiver.messages.get(0).what);
            assertEquals("返程", receiver.messages.get(0).obj);
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
    }
}
