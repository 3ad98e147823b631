package com.daltaza.fkb.saas.android.activity.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.mine.MineTestSupport;
import com.daltaza.fkb.saas.android.manager.UserManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing the bound mobile: the password is checked first (no step without one), then the new
 * number gets a code and is bound with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BindMobileScreensTest extends MineTestSupport {

    @Test
    public void passwordCheckLeadsToNewNumberScreen() throws Exception {
        api.answer("/user/checkUserPwd", "{\"statusCode\":200,\"msg\":\"ok\"}");
        BindMobileActivity activity = launch(BindMobileActivity.class, intent(BindMobileActivity.class));
        // The stored number is shown masked, keeping the first three and the last four digits.
        assertEquals("138****0000", text(activity, R.id.username));
        EditText password = activity.findViewById(R.id.password);
        // An empty password keeps next disabled, so no check can be requested.
        password.setText("");
        assertFalse(activity.findViewById(R.id.next_bt).isEnabled());

        password.setText("Passw0rd1");
        activity.findViewById(R.id.next_bt).performClick();
        // body returns the recorded request body. The id 7 checked below is never typed in this
        // test, so it comes from the user the screen already has.
        JSONObject sent = new JSONObject(body("/user/checkUserPwd"));
        assertEquals("Passw0rd1", sent.getString("password"));
        assertEquals(7, sent.getInt("id"));
        // The next screen starts only after the check answer arrives, which is why the test waits
        // for it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(BindNewTelActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newNumberGetsCodeAndIsBound() throws Exception {
        api.answer("/user/sendChangeMobileMessage", "{\"statusCode\":200,\"msg\":\"ok\",\"data\":\"验证码已发送\"}");
        api.answer("/user/changeMobile", "{\"statusCode\":200,\"msg\":\"绑定成功\"}");
        Intent intent = intent(BindNewTelActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        BindNewTelActivity activity = launch(BindNewTelActivity.class, intent);
        // Asking for a code with the number field empty shows the number hint and sends nothing.
        activity.findViewById(R.id.btn_register_captcha).performClick();
        assertTrue(ShadowToast.showedToast("请输入正确的手机号"));
        assertTrue(api.requests("/user/sendChangeMobileMessage").isEmpty());

        ((EditText) activity.findViewById(R.id.et_reguster_username)).setText("13900000001");
        activity.findViewById(R.id.btn_register_captcha).performClick();
        assertEquals("13900000001", new JSONObject(body("/user/sendChangeMobileMessage")).getString("mobile"));
        // The toast shows the answer's data field, not its msg.
        await(() -> ShadowToast.showedToast("验证码已发送"));

        ((EditText) activity.findViewById(R.id.et_register_captcha)).setText("123456");
        // Submit is enabled once both the number and the code are filled.
        assertTrue(activity.findViewById(R.id.btn_user_register).isEnabled());
        activity.findViewById(R.id.btn_user_register).performClick();
        assertEquals("123456", new JSONObject(body("/user/changeMobile")).getString("vrCode"));
        await(activity::isFinishing);
        // On success, the new number is stored for the user and the sign-in screen is started.
        assertEquals("13900000001", UserManager.getInstance(RuntimeEnvironment.getApplication()).getTel());
        assertEquals(NewLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCodeTypedBeforeTheNumberEnablesSubmit() throws Exception {
        // The code is filled before the number, which checks that enabling submit does not depend
        // on the order of typing.
        BindNewTelActivity activity = launch(BindNewTelActivity.class, intent(BindNewTelActivity.class));
        ((EditText) activity.findViewById(R.id.et_register_captcha)).setText("123456");
        ((EditText) activity.findViewById(R.id.et_reguster_username)).setText("13900000001");
        assertTrue(activity.findViewById(R.id.btn_user_register).isEnabled());
    }
}
