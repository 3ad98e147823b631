/*
 * Checks the countdown window: its confirm button starts disabled with the remaining seconds in
 * its text and becomes enabled with its plain label once the time is up.
 */
package com.evtevia.ui.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.evtevia.ui_components.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountDownWindowTest {
    @Test
    public void countDownWindowEnablesConfirmWhenTimeRunsOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownWindow window = new CountDownWindow(activity);
        window.setTitle("提示");
        window.setConfirmDesc("确认");
        window.setTime(2);
        window.show();
        // Idling first lets the start value appear before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView confirm = window.findViewById(R.id.window_count_down_left_view);
        assertFalse(confirm.isEnabled());
        assertEquals("确认(2s)", confirm.getText().toString());
        // Three seconds cover the two-second count with room for the last tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(confirm.isEnabled());
        assertEquals("确认", confirm.getText().toString());
    }
}
