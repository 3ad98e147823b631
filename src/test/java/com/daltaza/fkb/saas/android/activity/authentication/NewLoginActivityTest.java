package com.daltaza.fkb.saas.android.activity.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.common.BaseAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.ApiStandIn;

/**
 * Signing in with account and password: without a password nothing is sent; with one, the
 * account, password and picture code go to the sign-in service, and its refusal is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NewLoginActivityTest {
    private ApiStandIn api;
    private String savedBaseUrl;

    @Before
    public void setUp() {
        com.hjq.toast.ToastUtils.init(RuntimeEnvironment.getApplication());
        api = ApiStandIn.start();
        savedBaseUrl = BaseAPI.BASE_URL;
        BaseAPI.BASE_URL = api.url();
    }

    @After
    public void tearDown() {
        BaseAPI.BASE_URL = savedBaseUrl;
        api.close();
    }

    @Test
    public void accountSignInNeedsPasswordThenSendsIt() throws Exception {
        // The sign-in answer is a refusal (statusCode 500), so the screen shows its msg instead of
        // moving on.
        api.answer("/token/v3", "{\"statusCode\":500,\"msg\":\"账号或密码错误\"}");
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.al_input_employee_code_view)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.al_input_code_view)).setText("a1b2c");
        activity.findViewById(R.id.al_login_view).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(api.requests("/token/v3").isEmpty());

        ((EditText) activity.findViewById(R.id.al_input_pwd_view)).setText("Passw0rd");
        activity.findViewById(R.id.al_login_view).performClick();
        // The loop idles the looper and sleeps in 10 ms steps until the refusal toast shows, for
        // at most five seconds.
        long end = System.nanoTime() + 5_000_000_000L;
        while (!"账号或密码错误".equals(ShadowToast.getTextOfLatestToast()) && System.nanoTime() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Exactly one sign-in request was sent; the earlier press without a password sent none.
        assertEquals(1, api.requests("/token/v3").size());
        assertTrue(api.requests("/token/v3").get(0).body.contains("13800000000"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
