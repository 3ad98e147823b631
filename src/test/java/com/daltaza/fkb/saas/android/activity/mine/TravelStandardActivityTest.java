/*
 * Checks that TravelStandardActivity requests user/travelStandard/travelTool on launch. Selecting
 * the second tab must then put a visible AccommodationFragment in ts_container_layout, and the tab
 * strip must have been laid out with a height.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.fragment.travel.AccommodationFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The travel standard asks for the travel rules first and shows the hotel rules on their tab. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TravelStandardActivityTest extends MineTestSupport {

    @Test
    public void travelTabFirstThenHotelTab() {
        TravelStandardActivity screen = launch(TravelStandardActivity.class, intent(TravelStandardActivity.class));
        assertEquals("差旅标准", text(screen, R.id.title_bar));
        body("user/travelStandard/travelTool");
        TabLayout tabs = screen.findViewById(R.id.ts_tab_layout);
        tabs.getTabAt(1).select();
        // Tab selection commits the fragment change through the main looper, so the looper is
        // idled before the fragment manager is queried.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.ts_container_layout) != null);
        boolean hotelShown = false;
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Several fragments may be attached. The flag turns true only if some
            // AccommodationFragment is visible, so hidden or other fragments don't count.
            hotelShown |= f instanceof AccommodationFragment && f.isVisible();
        }
        assertTrue(hotelShown);
        assertTrue("the tabs have no room", tabs.getHeight() > 0);
    }
}
