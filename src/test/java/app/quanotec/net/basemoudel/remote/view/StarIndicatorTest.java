/*
 * Builds a StarIndicator in code, lays it out at 280 by 40 px, draws it once, and sends an
 * ACTION_UP touch to check the star count reported to the listener.
 */
package app.quanotec.net.basemoudel.remote.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StarIndicatorTest {

    @Test
    public void viewMadeInCodeDrawsAndReportsTheTouchedCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StarIndicator stars = new StarIndicator(activity);
        List<Integer> chosen = new ArrayList<>();
        // chosen::add collects each count the listener receives.
        stars.setStarChoseListener(chosen::add);
        stars.measure(View.MeasureSpec.makeMeasureSpec(280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        stars.layout(0, 0, 280, 40);
        // Measured, laid out and drawn like a shown view before the touch arrives.
        stars.draw(new Canvas(Bitmap.createBitmap(280, 40, Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        // five 40px stars 5px apart start at x 30, so x 100 lies on the second star
        stars.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 20, 0));
        // The touch at x 100 must report 2, the second star, so counts start at 1.
        assertEquals(2, (int) chosen.get(0));
    }
}
