/*
 * Checks the main screen after sign-in. One test clicks each bottom-bar position and checks which
 * of the four main fragments is visible. The other sets the reset flag on UserManager before the
 * activity is built, then checks the dialog that setup shows and the intent started by its confirm
 * button. Both call SplashActivityTest.signIn before building IndexActivity.
 */
package com.daltaza.fkb.saas.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.authentication.ModifyPWActivity;
import com.daltaza.fkb.saas.android.fragment.main.CustomerServiceFragment;
import com.daltaza.fkb.saas.android.fragment.main.HomePageFragment;
import com.daltaza.fkb.saas.android.fragment.main.MyFragment;
import com.daltaza.fkb.saas.android.fragment.main.TripFragment;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.view.BottomBar;
import com.evtevia.ui.dialog.IOSDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTabsTest {

    @Test
    public void eachTabOpensItsScreen() {
        SplashActivityTest.signIn(RuntimeEnvironment.getApplication());
        // setup() runs the activity through create, start and resume, so the bottom bar and the
        // first fragment exist before any click.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        BottomBar bar = index.findViewById(R.id.bottombar);
        // The array index is the bar position, so tabs[position] is the fragment class that should
        // show after clicking that position.
        Class<?>[] tabs = {HomePageFragment.class, TripFragment.class, CustomerServiceFragment.class, MyFragment.class};
        // The order 1, 2, 3, then 0 returns to the home tab after it has been hidden, so it is
        // checked in more than its initial state.
        for (int position : new int[]{1, 2, 3, 0}) {
            bar.getPosition(position).performClick();
            // Fragment transactions committed by the click run on the main looper; idling runs
            // them before visibility is read.
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment fragment : index.getSupportFragmentManager().getFragments()) {
                for (Class<?> tab : tabs) {
                    if (tab.isInstance(fragment)) {
                        // Each added tab fragment must be visible exactly when it is the selected
                        // class. For example, at position 2 the CustomerServiceFragment must be
                        // visible and a TripFragment hidden. The simple name labels a failure.
                        assertEquals(tab.getSimpleName(), tab == tabs[position], fragment.isVisible());
                    }
                }
            }
            // Without this check the loop above passes vacuously if the selected fragment was
            // never added.
            assertTrue(index.getSupportFragmentManager().getFragments().stream().anyMatch(tabs[position]::isInstance));
        }
    }

    /** An account still on its initial password is asked to change it, and the button opens the forced change. */
    @Test
    public void initialPasswordAsksForAChange() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivityTest.signIn(app);
        // The flag is set before the activity is built because the prompt is expected to be
        // showing as soon as setup returns.
        UserManager.getInstance(app).setNeedReset(1);
        Robolectric.buildActivity(IndexActivity.class).setup();
        // If no IOSDialog was shown, get() throws and fails the test.
        IOSDialog dialog = (IOSDialog) ShadowDialog.getShownDialogs().stream()
                .filter(IOSDialog.class::isInstance).findFirst().get();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.label_modify_promt),
                ((TextView) dialog.findViewById(com.evtevia.ui_components.R.id.tv_message)).getText().toString());
        dialog.findViewById(com.evtevia.ui_components.R.id.btn_sure).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ModifyPWActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing "type" extra fail, as well as a wrong value.
        assertEquals(1, next.getIntExtra("type", 0));
        assertFalse(dialog.isShowing());
    }
}
