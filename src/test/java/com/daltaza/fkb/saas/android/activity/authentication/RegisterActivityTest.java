/*
 * Runs the registration screen through a rejected attempt and then an accepted one in the same
 * activity, so the second click works on the state the first one left. The reply for the
 * registration path is registered on api before launch. The requests api records for that path
 * show whether validation stopped the call. The typed fields are then compared with the JSON body
 * the screen posted.
 */
package com.daltaza.fkb.saas.android.activity.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.EditText;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.mine.MineTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Registering: the button waits for the agreement, a number not starting with 1 is refused, and a
 * valid number and nickname are sent and the screen closes with the service's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RegisterActivityTest extends MineTestSupport {

    @Test
    public void registersAfterAgreementWithValidNumber() throws Exception {
        api.answer("/user/addTourist", "{\"statusCode\":200,\"msg\":\"注册成功\"}");
        RegisterActivity activity = launch(RegisterActivity.class, intent(RegisterActivity.class));
        EditText phone = activity.findViewById(R.id.fsl_input_phone_view);
        // This number has eleven digits but a leading 2, so only the leading-digit rule can reject
        // it.
        phone.setText("23800000000");
        ((EditText) activity.findViewById(R.id.fsl_input_name_view)).setText("Li Lei");
        assertFalse(activity.findViewById(R.id.register).isEnabled());
        ((CompoundButton) activity.findViewById(R.id.up_select_protocol_view)).setChecked(true);
        assertTrue(activity.findViewById(R.id.register).isEnabled());
        activity.findViewById(R.id.register).performClick();
        await(() -> ShadowToast.showedToast("手机号格式不正确"));
        // An empty request list shows that the number is checked before anything is sent.
        assertTrue(api.requests("/user/addTourist").isEmpty());

        phone.setText("13800000000");
        activity.findViewById(R.id.register).performClick();
        JSONObject sent = new JSONObject(body("/user/addTourist"));
        assertEquals("13800000000", sent.getString("mobile"));
        // The typed "Li Lei" is sent as "LiLei", so spaces are removed from the nickname before
        // posting.
        assertEquals("LiLei", sent.getString("userName"));
        // The screen finishes only after the asynchronous reply arrives, so the test waits for
        // that before checking the toast.
        await(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("注册成功"));
    }
}
