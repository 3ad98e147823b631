/*
 * Checks LoadingDialog and LoadingDelayDialog on a plain Robolectric activity: the message text,
 * refusing to show on a finishing activity, and the delay dialog's timing. The delay tests advance
 * the paused main looper by exact milliseconds, so each assertion sits on a boundary. The dialog
 * shows nothing before 500 ms, appears at 500 ms, and is gone another 500 ms after being hidden.
 */
package app.quanotec.net.basemoudel.remote.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import app.quanotec.net.basemodule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoadingDialogsTest {
    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it can host dialogs.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    private String message(android.app.Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dl_message_view)).getText().toString();
    }

    @Test
    public void loadingDialogShowsMessageAndFallsBackToDefaultText() {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setMessage("提交中");
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("提交中", message(dialog));
        // An empty message falls back to the default text.
        dialog.setMessage("");
        assertEquals("正在加载...", message(dialog));
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogDoesNotShowOnAFinishingActivity() {
        LoadingDialog dialog = new LoadingDialog(activity);
        // finish() marks the activity as finishing; show() must then leave the dialog hidden.
        activity.finish();
        dialog.show();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void delayDialogAppearsOnlyAfterTheDelayAndStaysItsMinimumTime() {
        LoadingDelayDialog dialog = new LoadingDelayDialog(activity);
        dialog.showDialog("加载中");
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(dialog.isShowing());
        assertEquals("加载中", message(dialog));

        // hidden right after it appeared: it stays up for its minimum time
        dialog.hideDialog();
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void delayDialogHiddenBeforeTheDelayNeverAppears() {
        LoadingDelayDialog dialog = new LoadingDelayDialog(activity);
        dialog.showDialog();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // Hidden at 200 ms, before the 500 ms delay ends, so even after another second of idling
        // the dialog never appears.
        dialog.hideDialog();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
    }
}
