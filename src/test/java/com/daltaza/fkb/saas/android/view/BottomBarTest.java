/*
 * Builds a two-tab bottom bar and checks how tab clicks reach its selection listener. The first
 * tab starts selected, a tap on the second reports a switch and then an unselect of the old tab,
 * and a second tap on the same tab reports only a reselect. The listener appends each callback to
 * a list, so the order of calls is checked as one string.
 */
package com.daltaza.fkb.saas.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.daltaza.fkb.saas.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BottomBarTest {

    @Test
    public void tappingTabsSelectsOneAtATimeAndReportsTheSwitch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomBar bar = new BottomBar(activity);
        int[] icons = {R.drawable.icon_index_home_normal2, R.drawable.icon_index_trip_normal2};
        int[] selected = {R.drawable.icon_index_home_select2, R.drawable.icon_index_trip_select2};
        for (int i = 0; i < 2; i++) {
            // Tabs are added in array order, so each tab's index in the icon arrays is also its
            // position in the bar.
            bar.addItem(new BottomBarTab(activity).setDefaultIcon(icons[i]).setTouchIcon(selected[i]));
        }
        List<String> events = new ArrayList<>();
        bar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                events.add("selected " + position + " from " + prePosition);
            }

            @Override
            public void onTabUnselected(int position) {
                events.add("unselected " + position);
            }

            @Override
            public void onTabReselected(int position) {
                events.add("reselected " + position);
            }
        });
        // The first tab is already selected before any click. The listener is set after the tabs
        // were added, so that initial choice leaves no entry in the list.
        assertTrue(bar.getPosition(0).isSelected());

        bar.getPosition(1).performClick();
        bar.getPosition(1).performClick();
        // onTabSelected fires before onTabUnselected for the tab being left. The repeat tap on
        // position 1 produces only a reselect, with no second switch.
        assertEquals("[selected 1 from 0, unselected 0, reselected 1]", events.toString());
        assertFalse(bar.getPosition(0).isSelected());
        assertTrue(bar.getPosition(1).isSelected());
    }
}
