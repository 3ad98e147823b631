/*
 * Checks how RenreVanLocationTimerHelper picks and passes on fixes. The helper gathers the fixes
 * put in during an interval and, when its main-looper timer fires, hands one chosen fix to its
 * listener. It also exposes getSelectOne, which chooses between a receiver fix and another fix.
 * The first test drives the timer through Robolectric's paused main looper, and the second calls
 * getSelectOne directly.
 */
package cn.renrevan.api.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RenreVanLocationTimerHelperTest {

    /**
     * Builds a fix at a fixed longitude of 116.4, so that only the provider, latitude, accuracy
     * and flag differ between cases.
     */
    private static RenreVanLocation fix(String provider, double lat, float accuracy, int flag) {
        RenreVanLocation location = new RenreVanLocation(provider);
        location.setLatitude(lat);
        location.setLongitude(116.4);
        location.setAccuracy(accuracy);
        location.setFlag(flag);
        return location;
    }

    @Test
    public void handsTheBestFixOfEachIntervalToTheListener() {
        RenreVanLocationTimerHelper helper = new RenreVanLocationTimerHelper(RuntimeEnvironment.getApplication());
        // A one-slot array lets the lambda store the delivered fix, because a lambda can only
        // capture effectively final locals.
        final RenreVanLocation[] got = new RenreVanLocation[1];
        helper.setLocationListener(location -> got[0] = location);
        RenreVanLocationClientOption option = new RenreVanLocationClientOption();
        option.setInterval(1000);
        helper.setLocationOption(option);
        helper.start();

        // Three fixes arrive in one interval: accuracy 30 at 39.9, accuracy 5 at 39.8, and
        // accuracy 1 at -1. The last is the most accurate, but its latitude rules it out, so 39.8
        // is expected.
        helper.putLocation(fix("gps", 39.9, 30f, 0));
        helper.putLocation(fix("gps", 39.8, 5f, 0));
        helper.putLocation(fix("gps", -1, 1f, 0));
        // Advancing the paused main looper by the 1000 ms interval runs the timer tick once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        // The most accurate fix with a latitude above zero wins; the handed-on fix is a copy.
        assertEquals(39.8, got[0].getLatitude(), 1e-9);
        // Clearing the slot and then running a second, empty interval shows that nothing is
        // delivered when no fix came in since the last tick.
        got[0] = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(got[0]);
        helper.onDestroy();
    }

    @Test
    public void externalReceiverFixesWinByFlag() {
        RenreVanLocationTimerHelper helper = new RenreVanLocationTimerHelper(RuntimeEnvironment.getApplication());
        RenreVanLocation ext = fix(RenreVanLocationClient.EXT_PROVIDER, 39.9, 50f, 2);
        RenreVanLocation gps = fix("gps", 39.9, 5f, 0);
        // An external fix with flag 2 beats a gps fix even though its accuracy of 50 is worse than
        // 5.
        assertSame(ext, helper.getSelectOne(ext, gps));
        RenreVanLocation weakExt = fix(RenreVanLocationClient.EXT_PROVIDER, 39.9, 50f, 1);
        // With flag 1, the external fix loses to the gps fix.
        assertSame(gps, helper.getSelectOne(weakExt, gps));
        // The chosen fix takes the receiver's flag.
        assertEquals(1, gps.getFlag());
        RenreVanLocation rtk = fix(RenreVanLocationClient.EXT_PROVIDER, 39.9, 50f, 4);
        // Between two external fixes, flag 4 at accuracy 50 wins over flag 5 at accuracy 1, so the
        // choice is not simply the higher flag or the better accuracy.
        assertSame(rtk, helper.getSelectOne(fix(RenreVanLocationClient.EXT_PROVIDER, 39.9, 1f, 5), rtk));
    }
}
