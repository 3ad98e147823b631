/*
 * Lays out the letter side bar at 20 by 270 pixels and drives it with synthetic touches. It checks
 * that sliding reports a letter only when the touched letter changes, that the hint text view
 * mirrors the letter, and that release hides the hint. The touch helper builds each event at x 5
 * and the given y, and recycles it after dispatch.
 */
package com.daltaza.fkb.saas.android.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SideBarViewTest {

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 5, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void slidingReportsEachLetterOnceAndShowsItUntilRelease() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SideBarView sideBar = new SideBarView(activity);
        // The layout gives the bar the height that touch y values are measured against.
        sideBar.layout(0, 0, 20, 270);
        TextView hint = new TextView(activity);
        sideBar.setTextView(hint);
        List<String> letters = new ArrayList<>();
        sideBar.setOnTouchingLetterChangedListener(letters::add);

        touch(sideBar, MotionEvent.ACTION_DOWN, 5);
        // y 8 falls in the same top band as y 5, so A is not reported again. y 265 lies in the
        // bottom band, which holds #.
        touch(sideBar, MotionEvent.ACTION_MOVE, 8);
        touch(sideBar, MotionEvent.ACTION_MOVE, 265);
        assertEquals("[A, #]", letters.toString());
        assertEquals("#", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());

        touch(sideBar, MotionEvent.ACTION_UP, 265);
        // INVISIBLE rather than GONE, so the hint keeps its place in the layout.
        assertEquals(View.INVISIBLE, hint.getVisibility());
    }
}
