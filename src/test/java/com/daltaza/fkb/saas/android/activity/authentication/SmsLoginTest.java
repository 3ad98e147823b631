/*
 * Switches the sign-in screen to the SMS method by setting the login type on its LoginViewModel,
 * then drives the SMS-code request and a failing sign-in in the same activity. Replies for both
 * paths are registered on api before launch. The sign-in reply carries status 500 so that the
 * refusal branch runs. The number of picture-code requests is counted before the failing sign-in,
 * so a fresh picture can be detected afterwards.
 */
package com.daltaza.fkb.saas.android.activity.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.mine.MineTestSupport;
import com.daltaza.fkb.saas.android.viewmodel.LoginViewModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing in with an SMS code, chosen from the sign-in screen's method menu: the code is sent to
 * the stored number with the picture code; sign-in waits for the SMS code, and a refused sign-in
 * clears the picture code and asks for a new picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SmsLoginTest extends MineTestSupport {

    @Test
    public void sendsCodeThenRefusedSignInAsksNewPicture() throws Exception {
        api.answer("/user/sendSmsCode/v2", "{\"statusCode\":200,\"msg\":\"短信已发送\"}");
        api.answer("/user/smstoken/v3", "{\"statusCode\":500,\"msg\":\"验证码错误\"}");
        NewLoginActivity activity = launch(NewLoginActivity.class, intent(NewLoginActivity.class));
        new ViewModelProvider(activity).get(LoginViewModel.class).getLoginTypeLiveData()
                .setValue(NewLoginActivity.LOGIN_SMS);
        // Running the queued main-thread work lets the LiveData observer rebuild the form for the
        // SMS method before its views are read.
        ShadowLooper.idleMainLooper();
        // The number is shown grouped 3-4-4 with spaces but is sent without them, as the mobile
        // field checked below shows.
        assertEquals("138 0000 0000", text(activity, R.id.fsl_input_phone_view));
        EditText picture = activity.findViewById(R.id.fsl_input_verification_code_view);
        picture.setText("a1b2c");
        activity.findViewById(R.id.fsl_get_check_code_view).performClick();
        JSONObject sent = new JSONObject(body("/user/sendSmsCode/v2"));
        assertEquals("13800000000", sent.getString("mobile"));
        assertEquals("a1b2c", sent.getString("checkImgCode"));
        await(() -> ShadowToast.showedToast("短信已发送"));

        activity.findViewById(R.id.fsl_login_view).performClick();
        assertTrue(ShadowToast.showedToast("请输入验证码"));
        // No sign-in request is sent while the SMS code field is empty.
        assertTrue(api.requests("/user/smstoken/v3").isEmpty());

        // Baseline count of picture requests made so far, including any made at launch.
        int pictures = api.requests("/user/validcodeimg").size();
        ((EditText) activity.findViewById(R.id.fsl_input_check_code_view)).setText("123456");
        activity.findViewById(R.id.fsl_login_view).performClick();
        assertEquals("123456", new JSONObject(body("/user/smstoken/v3")).getString("checkCode"));
        await(() -> ShadowToast.showedToast("验证码错误"));
        // The count must rise above the earlier baseline, which proves a new picture was fetched
        // after the refusal.
        await(() -> api.requests("/user/validcodeimg").size() > pictures);
        assertEquals("", picture.getText().toString());
        assertTrue(ShadowToast.showedToast("验证码错误"));
    }
}
