/*
 * Clears the stored settings before each test, then enables a quick sign-in method through
 * preferences keyed by the known number. signsInToHome checks that the settings fetch carries user
 * id 7 and that the screen finishes by starting IndexActivity. draw turns grid cells into touch
 * events on the pattern view. The fingerprint test sets up Robolectric's fingerprint and keyguard
 * shadows so the prompt can run. It then triggers success twice: once against a refusing answer
 * and once against SETTING.
 */
package com.daltaza.fkb.saas.android.activity.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.IndexActivity;
import com.daltaza.fkb.saas.android.activity.mine.MineTestSupport;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.github.ihsg.patternlocker.PatternLockerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import app.quanotec.net.basemoudel.remote.utils.SPUtils;

/**
 * Quick sign-in of a known user whose settings are gone: the sign-in screen opens on the pattern
 * or the fingerprint, and either one loads the user's settings and goes on to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class QuickSignInTest extends MineTestSupport {
    /**
     * Preference keys are formed by appending this number to the setting name.
     */
    private static final String TEL = "13800000000";
    /**
     * A settings answer for user 7 at org 3 with empty business settings; serving it lets sign-in
     * complete.
     */
    private static final String SETTING = "{\"statusCode\":200,\"data\":{\"user\":{\"id\":7,\"userId\":7,"
            + "\"orgId\":3,\"mobile\":\"13800000000\",\"agreeProtocol\":1},\"bizSetting\":{}}}";
    private SPUtils prefs;

    @Before
    public void settingsGone() {
        // Runs before every test, so each test starts with no stored settings.
        UserManager.getInstance(RuntimeEnvironment.getApplication()).deleteSetting();
        prefs = new SPUtils(RuntimeEnvironment.getApplication());
    }

    private void signsInToHome(Activity activity) throws Exception {
        assertEquals("7", new JSONObject(body("/user/config/v2")).getString("userId"));
        await(activity::isFinishing);
        assertEquals(IndexActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Draws through cells of a 300 x 300 grid, cell i centred at (50 + 100 * (i % 3), 50 + 100 * (i / 3)). */
    private static void draw(PatternLockerView locker, int... cells) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // For example, cell 5 maps to (50 + 100 * 2, 50 + 100 * 1) = (250, 150), the centre of
            // the right cell in the middle row.
            locker.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 50 + 100 * (cells[i] % 3), 50 + 100 * (cells[i] / 3), 0));
        }
        // The up event completes the gesture so the drawn pattern is checked.
        locker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void patternSignInCountsWrongTriesThenSignsIn() throws Exception {
        api.answer("/user/config/v2", SETTING);
        prefs.putBoolean("OPEN_GRAPHIC" + TEL, true);
        // The stored pattern is the cells 0, 1, 2, 5 in order, which is what the second draw below
        // matches.
        prefs.putString("GRAPHIC_VALUE" + TEL, "0125");
        NewLoginActivity activity = launch(NewLoginActivity.class, intent(NewLoginActivity.class));
        PatternLockerView locker = activity.findViewById(R.id.gl_locker_view);
        // The view is laid out to 300 x 300 so its cells line up with draw's coordinates.
        locker.layout(0, 0, 300, 300);
        // Cells 0, 1, 2, 4 differ from the stored pattern only in the last cell. The hint then
        // reports four tries left, and no settings are fetched.
        draw(locker, 0, 1, 2, 4);
        assertEquals("手势密码不正确 剩余尝试次数4次", text(activity, R.id.gl_action_hint_view));
        assertTrue(api.requests("/user/config/v2").isEmpty());
        draw(locker, 0, 1, 2, 5);
        signsInToHome(activity);
    }

    @Test
    public void fingerprintSignInRetriesAfterRefusal() throws Exception {
        api.answer("/user/config/v2", "{\"statusCode\":500,\"msg\":\"稍后再试\"}");
        Context app = RuntimeEnvironment.getApplication();
        // The shadow controls what the fingerprint service reports and lets the test fire a
        // successful match.
        ShadowFingerprintManager finger = Shadow.extract(app.getSystemService(FingerprintManager.class));
        finger.setIsHardwareDetected(true);
        finger.setHasEnrolledFingerprints(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        shadowOf(app.getSystemService(android.app.KeyguardManager.class)).setIsKeyguardSecure(true);
        prefs.putBoolean("FINGER_PRINT_REGISTER" + TEL, true);
        NewLoginActivity activity = launch(NewLoginActivity.class, intent(NewLoginActivity.class));
        assertEquals("138 **** 0000", text(activity, R.id.fl_employee_code_view));
        finger.authenticationSucceeds();
        // The first success fetches the settings once. The refusal's msg is shown and the screen
        // stays open, so another try is possible.
        await(() -> api.requests("/user/config/v2").size() == 1);
        await(() -> org.robolectric.shadows.ShadowToast.showedToast("稍后再试"));
        assertFalse(activity.isFinishing());

        // Replacing the answer lets the second success reach the home screen from the same screen.
        api.answer("/user/config/v2", SETTING);
        finger.authenticationSucceeds();
        await(activity::isFinishing);
        assertEquals(IndexActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
