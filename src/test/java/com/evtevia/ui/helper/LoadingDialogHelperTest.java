/*
 * Checks the static loading-dialog helper. It keeps the first dialog while one is showing and
 * tracks whether a dialog is shown. It dismisses after a delay, or at once when the owning
 * activity is finishing. The dialog under test is taken from Robolectric's record of the latest
 * dialog shown.
 */
package com.evtevia.ui.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.evtevia.ui.dialog.LoadingDialogNew;
import com.evtevia.ui_components.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogHelperTest {
    @Test
    public void loadingHelperShowsOnceAndDismissesAfterDelay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialogHelper.showLoad(activity, "提交中");
        assertTrue(LoadingDialogHelper.isShow());
        // A second show while one is up keeps the first dialog and its message.
        LoadingDialogHelper.showLoad(activity, "again");
        LoadingDialogNew shown = (LoadingDialogNew) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("提交中", ((TextView) shown.findViewById(R.id.loading_dialog_message_view)).getText().toString());

        // The helper's flag clears at once, but the dialog stays up until the 300 ms delay has
        // passed on the main looper.
        LoadingDialogHelper.dismissDialog(300);
        assertFalse(LoadingDialogHelper.isShow());
        assertTrue(shown.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(shown.isShowing());
    }

    @Test
    public void loadingDialogClosesWhenItsActivityIsFinishing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialogHelper.showLoad(activity);
        LoadingDialogNew shown = (LoadingDialogNew) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The activity is finishing before the dismissal, and the dialog must close with no looper
        // idling at all.
        activity.finish();
        LoadingDialogHelper.dismissDialog(0);
        assertFalse(shown.isShowing());
    }
}
