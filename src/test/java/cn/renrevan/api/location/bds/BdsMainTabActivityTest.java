/*
 * Checks the tab bar of BdsMainTabActivity. The screen opens with FindDevFragment in the home
 * container, and clicking tab children shows HistoryDevFragment for index 2 and CaptureFragment
 * for index 0. The second test recreates the activity after other tabs were opened and expects a
 * single fragment, the nearby-devices one. visible() looks up the first attached fragment of a
 * type and requires it to be added and not hidden.
 */
package cn.renrevan.api.location.bds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import cn.renrevan.api.RenreVanManager;
import cn.renrevan.api.location.zxing.CaptureFragment;
import cn.renrevan.api.mapsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BdsMainTabActivityTest {

    @Test
    public void opensOnNearbyDevicesAndTheTabsSwitchFragments() {
        RenreVanManager.getInstance(RuntimeEnvironment.getApplication());
        BdsMainTabActivity activity = Robolectric.buildActivity(BdsMainTabActivity.class).setup().get();
        // Fragment transactions run through the main looper, so it is idled before each lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.home_container);
        // The fragment is passed as the failure message, so a failure shows what was actually in
        // the container.
        assertTrue(String.valueOf(shown), shown instanceof FindDevFragment);

        CustomTabView tabs = activity.findViewById(R.id.custom_tab_container);
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(activity, HistoryDevFragment.class));
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(activity, CaptureFragment.class));
    }

    @Test
    public void aRecreatedScreenShowsOnlyTheNearbyTab() {
        RenreVanManager.getInstance(RuntimeEnvironment.getApplication());
        ActivityController<BdsMainTabActivity> controller = Robolectric.buildActivity(BdsMainTabActivity.class).setup();
        CustomTabView tabs = controller.get().findViewById(R.id.custom_tab_container);
        tabs.getChildAt(2).performClick();
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys and rebuilds the activity, and the fragment manager restores saved
        // fragments. A count of one therefore shows that the history and capture fragments did not
        // come back.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        assertTrue(visible(controller.get(), FindDevFragment.class));
        // Takes the rebuilt activity through the rest of its lifecycle.
        controller.pause().stop().destroy();
    }

    /**
     * Only the first fragment of the given type counts; returns false when none of that type is
     * attached.
     */
    private static boolean visible(BdsMainTabActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.isAdded() && !fragment.isHidden();
            }
        }
        return false;
    }
}
