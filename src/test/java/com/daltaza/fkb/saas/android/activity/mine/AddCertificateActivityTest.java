/*
 * Each test points BASE_URL at its own api, starts the add screen with switch_type set, fills the
 * name and number fields, and taps save. The success test polls until the screen finishes, then
 * checks for one save request and RESULT_OK. The refusal test checks the toast and that no request
 * for any path reached api.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
 * Adding a certificate sends it to the server and, once saved, returns RESULT_OK; a form with no
 * certificate number is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AddCertificateActivityTest {
    private ApiStandIn api;
    private String savedBaseUrl;

    @Before
    public void setUp() {
        // The toast library is set up with the application before any screen shows a toast.
        com.hjq.toast.ToastUtils.init(RuntimeEnvironment.getApplication());
        api = ApiStandIn.start();
        savedBaseUrl = BaseAPI.BASE_URL;
        // BASE_URL is static, so the old value is kept here and restored in tearDown.
        BaseAPI.BASE_URL = api.url();
    }

    @After
    public void tearDown() {
        BaseAPI.BASE_URL = savedBaseUrl;
        api.close();
    }

    private static AddCertificateActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCertificateActivity.class);
        // Every start passes switch_type as true.
        intent.putExtra("switch_type", true);
        return Robolectric.buildActivity(AddCertificateActivity.class, intent).setup().get();
    }

    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void savesIdCardAndReturnsOk() throws Exception {
        api.answer("/user/certificate/save", "{\"statusCode\":200,\"msg\":\"ok\"}");
        AddCertificateActivity activity = start();
        fill(activity, R.id.et_user_name, "张三");
        fill(activity, R.id.et_card_no, "110101199001011234");
        activity.findViewById(R.id.save).performClick();

        // Polls for up to five seconds (5_000_000_000 ns) until the screen finishes, running main
        // looper work between 10 ms sleeps.
        long end = System.nanoTime() + 5_000_000_000L;
        while (!activity.isFinishing() && System.nanoTime() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Exactly one save request reached the api.
        assertEquals(1, api.requests("/user/certificate/save").size());
        assertTrue(activity.isFinishing());
        // The screen hands RESULT_OK back to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void emptyNumberIsRefusedBeforeSending() {
        AddCertificateActivity activity = start();
        fill(activity, R.id.et_user_name, "张三");
        activity.findViewById(R.id.save).performClick();
        // Running the main looper once lets the toast show.
        ShadowLooper.idleMainLooper();
        assertEquals("请输入证件号码", ShadowToast.getTextOfLatestToast());
        // requests() with no path is empty, so nothing was sent to any endpoint.
        assertTrue(api.requests().isEmpty());
        assertFalse(activity.isFinishing());
    }
}
