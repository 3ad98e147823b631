/*
 * Feeds WebViewUtil a JSON list of hot-area rectangles and checks which touch points count as
 * inside one. It then shows that an empty config makes it treat the whole map as hot.
 */
package cn.renrevan.commons.webview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The mdpi qualifier pins the screen density, so the pixel values in the JSON and in the touches
 * stay fixed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "mdpi")
public class WebViewUtilTest {

    /**
     * Builds an ACTION_DOWN event at the given point, with zero down and event times and no meta
     * state.
     */
    private static MotionEvent touch(float x, float y) {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    @Test
    public void touchesInsideAHotAreaGoToTheMapAndEmptyConfigMeansTheWholeMap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewUtil util = new WebViewUtil(activity, false);
        util.initWebHotArea("{\"hotAreas\":[{\"left\":10,\"top\":10,\"width\":20,\"height\":20},"
                + "{\"left\":0,\"top\":0,\"width\":0,\"height\":50}]}");
        assertFalse(util.getIsAllMapHotArea());
        // The point (15, 25) lies inside the first area, which spans 10 to 30 on both axes.
        assertTrue(util.isInHotArea(touch(15, 25)));
        // The zero-width area is dropped, so its rows do not count.
        assertFalse(util.isInHotArea(touch(0, 40)));
        // x = 31 is just past the first area's right edge at 10 + 20 = 30.
        assertFalse(util.isInHotArea(touch(31, 15)));

        util.initWebHotArea("");
        assertTrue(util.getIsAllMapHotArea());
    }
}
