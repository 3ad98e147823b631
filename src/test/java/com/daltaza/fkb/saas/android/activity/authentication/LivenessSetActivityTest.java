package com.daltaza.fkb.saas.android.activity.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.mine.MineTestSupport;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.sgcc_com.megvii.LivenessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.quanotec.net.basemoudel.remote.utils.SPUtils;
import ch.ielse.view.SwitchView;

/**
 * Face sign-in setting: with no face on record the switch opens the face capture; a passed
 * capture without a picture sends nothing, one with a picture registers the face and turns face
 * sign-in on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LivenessSetActivityTest extends MineTestSupport {

    /**
     * Passing null gives a result with no image_best extra at all, rather than an empty one.
     */
    private static Intent captured(byte[] image) {
        Intent data = new Intent().putExtra("result", "{\"result\":\"验证成功\"}");
        return image == null ? data : data.putExtra("image_best", image);
    }

    @Test
    public void capturedFaceIsRegisteredAndSwitchesOn() throws Exception {
        api.answer("/user/face/regist", "{\"statusCode\":200,\"msg\":\"ok\"}");
        // The permission is granted before launch; the test expects the tap to start the capture
        // screen directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LivenessSetActivity activity = launch(LivenessSetActivity.class, intent(LivenessSetActivity.class));
        SwitchView toggle = activity.findViewById(R.id.tb_liveness_open);
        toggle.performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LivenessActivity.class.getName(), capture.getComponent().getClassName());

        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, captured(null));
        // Idling the main looper lets anything queued by the result run before the test checks
        // that no registration went out.
        ShadowLooper.idleMainLooper();
        assertTrue(api.requests("/user/face/regist").isEmpty());

        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, captured(new byte[]{1, 2, 3}));
        // The image is sent in the registration body as the authImgBase64Str field.
        assertTrue(body("/user/face/regist").contains("authImgBase64Str"));
        SPUtils prefs = new SPUtils(activity);
        // The switch state is stored under OPEN_LIVENESS followed by the user's number.
        await(() -> prefs.getBoolean("OPEN_LIVENESS13800000000", false));
        assertTrue(toggle.isOpened());
        assertEquals(1, UserManager.getInstance(activity).getFaceStatus());
        // The setting screen stays open after face sign-in is turned on.
        assertFalse(activity.isFinishing());
    }
}
