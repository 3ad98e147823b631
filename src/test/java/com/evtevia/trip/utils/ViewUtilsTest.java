/*
 * Checks that ViewUtils adds a mask beside a floating actions menu. The mask follows the menu's
 * open state and closes the menu when tapped.
 */
package com.evtevia.trip.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

    @Test
    public void maskShowsWithTheOpenMenuAndClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout rl = new RelativeLayout(activity);
        FloatingActionsMenu menu = new FloatingActionsMenu(activity);
        rl.addView(menu);
        activity.setContentView(rl);
        // The mask goes in at index 0, which pushes the menu to index 1 so the mask lies beneath
        // it.
        ViewUtils.addView(rl.getRootView(), rl, menu, activity);
        View mask = rl.getChildAt(0);
        assertEquals(menu, rl.getChildAt(1));
        // While the menu is closed the mask is hidden.
        assertEquals(View.GONE, mask.getVisibility());

        menu.expand();
        assertEquals(View.VISIBLE, mask.getVisibility());
        assertTrue(menu.isExpanded());
        // One tap on the mask must both collapse the menu and hide the mask.
        mask.performClick();
        assertFalse(menu.isExpanded());
        assertEquals(View.GONE, mask.getVisibility());
    }
}
