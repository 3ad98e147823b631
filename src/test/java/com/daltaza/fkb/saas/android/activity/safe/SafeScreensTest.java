/*
 * Checks the security screens against flags in shared preferences, read and written through
 * SPUtils under keys made of a fixed prefix plus TEL. Each test stores the flags first, launches a
 * screen and clicks through it. It then reads the flags back or inspects the next activity that
 * was started. Confirmation dialogs are answered through clickDialogButton, and fingerprint
 * results come from Robolectric's fingerprint shadow. launch, intent, text, api and await are
 * inherited from MineTestSupport.
 */
package com.daltaza.fkb.saas.android.activity.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.quanotec.net.basemoudel.remote.utils.SPUtils;

/**
 * Security settings of the signed-in user (number 13800000000): what is on is shown from the
 * stored flags, the gesture settings lock a change after too many tries, and fingerprint login is
 * switched on only by a matching finger.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SafeScreensTest extends MineTestSupport {
    /**
     * The suffix of every preference key the tests write or read.
     */
    private static final String TEL = "13800000000";

    /**
     * Each call builds a fresh SPUtils over the application context; the tests rely on these
     * instances and the screens seeing the same stored values.
     */
    private static SPUtils prefs() {
        return new SPUtils(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns the class name of the next started activity, or null when none was started; reading
     * the intent also removes it, so a second call sees the next one.
     */
    private static String started(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Idles the main looper before the click so a dialog shown by the previous click exists, and
     * again after it so the button's handler has run.
     */
    private static void clickDialogButton(int id) {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void securityShowsStoredStateAndOpensGestureSettings() {
        // Only the gesture flag is stored, so the gesture row reads "开启", while the liveness row,
        // with nothing stored, reads "未开启".
        prefs().putBoolean("OPEN_GRAPHIC" + TEL, true);
        SecurityActivity activity = launch(SecurityActivity.class, intent(SecurityActivity.class));
        assertEquals("开启", text(activity, R.id.open_graphic_view));
        assertEquals("未开启", text(activity, R.id.tv_open_liveness));
        activity.findViewById(R.id.graphic_login_layout).performClick();
        assertEquals(GraphicSettingActivity.class.getName(), started(activity));
    }

    @Test
    public void gestureChangeIsLockedAfterTooManyTriesAndClosingErasesIt() {
        prefs().putBoolean("OPEN_GRAPHIC" + TEL, true);
        prefs().putString("GRAPHIC_VALUE" + TEL, "0125");
        // A lock time 600000 ms in the past still counts as locked: the click on change only
        // toasts the limit message and starts nothing.
        prefs().putLong("graphic_time" + TEL, System.currentTimeMillis() - 600000);
        GraphicSettingActivity activity = launch(GraphicSettingActivity.class, intent(GraphicSettingActivity.class));
        View change = activity.findViewById(R.id.gs_line_layout_3);
        assertEquals(View.VISIBLE, change.getVisibility());
        change.performClick();
        assertTrue(ShadowToast.showedToast("手势密码错误次数已达上限，请稍候再试"));
        assertNull(started(activity));

        // Storing -1 lifts the lock, so the same click now opens GraphicsActivity with isModify
        // true.
        prefs().putLong("graphic_time" + TEL, -1);
        change.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GraphicsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isModify", false));

        // Turning gestures off and confirming sets the flag false and stores an empty pattern (the
        // "x" default would come back if the key were removed). It also hides the change row.
        activity.findViewById(R.id.gs_switch_1).performClick();
        clickDialogButton(com.evtevia.ui_components.R.id.btn_sure);
        assertFalse(prefs().getBoolean("OPEN_GRAPHIC" + TEL, true));
        assertEquals("", prefs().getString("GRAPHIC_VALUE" + TEL, "x"));
        assertEquals(View.GONE, change.getVisibility());
    }

    @Test
    public void fingerprintLoginOpensOnlyOnMatchingFinger() {
        Context app = RuntimeEnvironment.getApplication();
        // Hardware, an enrolled fingerprint, the permission and a secure keyguard are all set up
        // before launch, so the switch click goes on to the dialog and authentication.
        ShadowFingerprintManager finger = Shadow.extract(app.getSystemService(FingerprintManager.class));
        finger.setIsHardwareDetected(true);
        finger.setHasEnrolledFingerprints(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.USE_FINGERPRINT);
        shadowOf(app.getSystemService(android.app.KeyguardManager.class)).setIsKeyguardSecure(true);
        FingerPrintSetActivity activity = launch(FingerPrintSetActivity.class, intent(FingerPrintSetActivity.class));
        activity.findViewById(R.id.tb_finger_login_open).performClick();
        clickDialogButton(com.evtevia.ui_components.R.id.btn_sure);
        // A failed match leaves the register flag false; only the success that follows stores it
        // true.
        finger.authenticationFails();
        ShadowLooper.idleMainLooper();
        assertFalse(prefs().getBoolean("FINGER_PRINT_REGISTER" + TEL, false));
        finger.authenticationSucceeds();
        ShadowLooper.idleMainLooper();
        assertTrue(prefs().getBoolean("FINGER_PRINT_REGISTER" + TEL, false));
    }

    @Test
    public void forgottenGestureNeedsPasswordThenOpensNewGesture() throws Exception {
        // The first validation answer fails with statusCode -201 and its msg.
        api.answer("/user/gesture/getCapture", "{\"statusCode\":200,\"data\":\"\"}");
        api.answer("/user/gesture/validatePsd", "{\"statusCode\":-201,\"msg\":\"密码错误\"}");
        // A current lock time, which the successful validation later resets to -1.
        prefs().putLong("graphic_time" + TEL, System.currentTimeMillis());
        ForgetGraphicActivity activity = launch(ForgetGraphicActivity.class, intent(ForgetGraphicActivity.class));
        await(() -> api.requests("/user/gesture/getCapture").size() == 1);
        android.widget.EditText code = activity.findViewById(R.id.cg_input_check_code_view);
        code.setText("a1b2");
        activity.findViewById(R.id.cg_next_action_view).performClick();
        org.json.JSONObject sent = new org.json.JSONObject(body("/user/gesture/validatePsd"));
        // The password field was left empty, so an empty password is sent next to the typed
        // captureCode.
        assertEquals("", sent.getString("password"));
        assertEquals("a1b2", sent.getString("captureCode"));
        await(() -> ShadowToast.showedToast("密码错误"));
        // On failure the screen toasts the msg, requests a second capture and clears the code
        // field.
        await(() -> api.requests("/user/gesture/getCapture").size() == 2);
        assertEquals("", code.getText().toString());

        // Swapping the answer lets the same click succeed. The screen clears the lock, opens
        // GraphicsActivity with isModify false and finishes.
        api.answer("/user/gesture/validatePsd", "{\"statusCode\":200,\"msg\":\"ok\"}");
        ((android.widget.EditText) activity.findViewById(R.id.cg_input_pwd_view)).setText("Passw0rd1");
        activity.findViewById(R.id.cg_next_action_view).performClick();
        await(activity::isFinishing);
        assertEquals(-1, prefs().getLong("graphic_time" + TEL, 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GraphicsActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("isModify", true));
    }
}
