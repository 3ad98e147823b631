package com.daltaza.fkb.saas.android.activity.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.mine.MineTestSupport;
import com.daltaza.fkb.saas.android.activity.mine.SettingActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Forgotten password, opened from settings with the user's number: a code is sent to the number,
 * an empty new password is refused, and a full form resets the password and returns to settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ForgetPWActivityTest extends MineTestSupport {

    @Test
    public void sendsCodeThenResetsPassword() throws Exception {
        api.answer("/user/sendResetPwdMessage", "{\"statusCode\":200,\"msg\":\"ok\",\"data\":\"验证码已发送\"}");
        api.answer("/user/resetUSCUserPwd", "{\"statusCode\":200,\"msg\":\"重置成功\"}");
        // The number comes in the data extra and is shown grouped 3-4-4 with spaces.
        Intent intent = intent(ForgetPWActivity.class).putExtra("type", 0).putExtra("data", "13800000000");
        ForgetPWActivity activity = launch(ForgetPWActivity.class, intent);
        assertEquals("138 0000 0000", text(activity, R.id.et_phone));

        activity.findViewById(R.id.btn_captcha).performClick();
        // The code is requested for the plain number from the extra, not for the spaced text the
        // field displays.
        assertEquals("13800000000", new JSONObject(body("/user/sendResetPwdMessage")).getString("mobile"));
        await(() -> ShadowToast.showedToast("验证码已发送"));

        ((EditText) activity.findViewById(R.id.et_captcha)).setText("123456");
        // With only the code filled, submit is refused with a toast and no reset is sent.
        activity.findViewById(R.id.btn_next).performClick();
        await(() -> ShadowToast.showedToast("请输入新密码"));
        assertTrue(api.requests("/user/resetUSCUserPwd").isEmpty());

        ((EditText) activity.findViewById(R.id.et_new_password)).setText("Passw0rd1");
        ((EditText) activity.findViewById(R.id.et_confirm_password)).setText("Passw0rd1");
        // Once the code, the new password and its confirmation are all filled, next is enabled.
        assertTrue(activity.findViewById(R.id.btn_next).isEnabled());
        activity.findViewById(R.id.btn_next).performClick();
        JSONObject sent = new JSONObject(body("/user/resetUSCUserPwd"));
        assertEquals("Passw0rd1", sent.getString("newPassword"));
        // The reset carries the code typed earlier together with the new password.
        assertEquals("123456", sent.getString("vrCode"));
        await(activity::isFinishing);
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
