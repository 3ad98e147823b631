/*
 * Checks that the signature pad records a stroke and that the clear button resets it, driving the
 * real activity under Robolectric and feeding the pad touch events through its normal dispatch
 * path.
 */
package com.daltaza.fkb.saas.android.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.view.LinePathView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SignatureActivityTest {

    /**
     * Down time and event time are both the current uptime and meta state is zero; the pad gets
     * the event through dispatchTouchEvent, as a real touch would arrive.
     */
    private static void touch(LinePathView pad, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void drawingMarksThePadAndClearWipesIt() {
        SignatureActivity activity = Robolectric.buildActivity(SignatureActivity.class).setup().get();
        LinePathView pad = activity.findViewById(R.id.linpathView);
        // clearing an empty pad is harmless
        activity.findViewById(R.id.clear).performClick();
        assertFalse(pad.getTouched());

        // A down, one move and an up make a full stroke from (10,10) to (60,40), after which the
        // pad reports that it was touched.
        touch(pad, MotionEvent.ACTION_DOWN, 10, 10);
        touch(pad, MotionEvent.ACTION_MOVE, 40, 30);
        touch(pad, MotionEvent.ACTION_UP, 60, 40);
        assertTrue(pad.getTouched());

        activity.findViewById(R.id.clear).performClick();
        assertFalse(pad.getTouched());
    }
}
