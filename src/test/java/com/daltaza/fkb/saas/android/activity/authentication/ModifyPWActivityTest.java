package com.daltaza.fkb.saas.android.activity.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.common.BaseAPI;

import org.json.JSONObject;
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
 * Changing the password: the old password, matching new ones of 8 to 20 characters are required
 * before anything is sent; a valid change is sent and the screen closes on success.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ModifyPWActivityTest {
    private static final String PATH = "/user/modifyPassword";
    private ApiStandIn api;
    private String savedBaseUrl;

    @Before
    public void setUp() {
        // Initialises the toast library with the test application, so toasts raised through it can
        // be read with ShadowToast.
        com.hjq.toast.ToastUtils.init(RuntimeEnvironment.getApplication());
        api = ApiStandIn.start();
        // Saved so that tearDown can put the static back after the test has replaced it.
        savedBaseUrl = BaseAPI.BASE_URL;
        BaseAPI.BASE_URL = api.url();
    }

    @After
    public void tearDown() {
        BaseAPI.BASE_URL = savedBaseUrl;
        api.close();
    }

    /**
     * Returns the latest toast of the run, so a press that raises no toast would return an earlier
     * message.
     */
    private static String submit(Activity activity, String old, String fresh, String confirm) {
        ((EditText) activity.findViewById(R.id.mp_input_old_password_view)).setText(old);
        ((EditText) activity.findViewById(R.id.mp_input_new_password_view)).setText(fresh);
        ((EditText) activity.findViewById(R.id.mp_input_confirm_new_password_view)).setText(confirm);
        activity.findViewById(R.id.mp_complete_view).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void checksBeforeSendingThenChanges() throws Exception {
        api.answer(PATH, "{\"statusCode\":200,\"msg\":\"ok\"}");
        ModifyPWActivity activity = Robolectric.buildActivity(ModifyPWActivity.class).setup().get();
        assertEquals("请输入原密码", submit(activity, "", "Passw0rd1", "Passw0rd1"));
        assertEquals("两次新密码输入不一致", submit(activity, "old12345", "Passw0rd1", "Passw0rd2"));
        // short7c has 7 characters, one below the minimum of 8.
        assertEquals("密码长度为8-20位", submit(activity, "old12345", "short7c", "short7c"));
        assertTrue(api.requests(PATH).isEmpty());

        // The spaces around the old password are trimmed before sending, as the oldPwd check below
        // shows.
        submit(activity, " old12345 ", "Passw0rd1", "Passw0rd1");
        // The answer arrives asynchronously, so the loop idles the looper and sleeps in 10 ms
        // steps until the screen finishes, for at most five seconds.
        long end = System.nanoTime() + 5_000_000_000L;
        while (!activity.isFinishing() && System.nanoTime() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JSONObject sent = new JSONObject(api.requests(PATH).get(0).body);
        assertEquals("Passw0rd1", sent.getString("password"));
        assertEquals("old12345", sent.getString("oldPwd"));
    }
}
