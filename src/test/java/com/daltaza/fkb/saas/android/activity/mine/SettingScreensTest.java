package com.daltaza.fkb.saas.android.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.common.BaseAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings sign out through the server and cancel the account only when agreed and confirmed;
 * feedback refuses an empty text; about opens the agreement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SettingScreensTest extends MineTestSupport {

    @Test
    public void exitAsksThenSignsOut() {
        SettingActivity setting = launch(SettingActivity.class, intent(SettingActivity.class));
        assertEquals("设置", text(setting, R.id.title_bar));
        setting.findViewById(R.id.exit_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        body("token/outLogin");
    }

    @Test
    public void feedbackRefusesEmptyTextThenSends() {
        api.answer("example/feedback/addFeedback", "{\"statusCode\":200,\"msg\":\"谢谢\"}");
        FeedbackActivity feedback = launch(FeedbackActivity.class, intent(FeedbackActivity.class));
        assertEquals("Li", text(feedback, R.id.name));
        feedback.findViewById(R.id.radio_2).performClick();
        ((EditText) feedback.findViewById(R.id.et_email)).setText("li@example.com");
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入反馈内容", toast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("加一个发票夹");
        feedback.findViewById(R.id.btn_submit).performClick();
        String sent = body("example/feedback/addFeedback");
        assertTrue(sent, sent.contains("\"problemType\":\"新功能建议\"") && sent.contains("\"feedback\":\"加一个发票夹\""));
        await(feedback::isFinishing);
    }

    @Test
    public void aboutOpensUserAgreement() {
        AboutUsActivity about = launch(AboutUsActivity.class, intent(AboutUsActivity.class));
        assertTrue(text(about, R.id.au_version_name_view).startsWith("V"));
        about.findViewById(R.id.au_user_protocol_layer).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(BaseAPI.WEB_GROUP_URL + "questionList/userAgreement", next.getStringExtra("url"));
    }

    @Test
    public void accountCancelNeedsAgreementThenConfirmation() {
        SettingActivity setting = launch(SettingActivity.class, intent(SettingActivity.class));
        setting.findViewById(R.id.layout_account_cancellation).performClick();
        AccountCancelActivity cancel = launch(AccountCancelActivity.class, shadowOf(setting).getNextStartedActivity());
        assertFalse(cancel.findViewById(R.id.btCancellation).isEnabled());
        cancel.findViewById(R.id.title_tip).performClick();
        assertTrue(cancel.findViewById(R.id.btCancellation).isEnabled());
        cancel.findViewById(R.id.btCancellation).performClick();
        assertTrue(api.requests().isEmpty());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        cancel.getWindow().getDecorView().findViewById(R.id.confirm).performClick();
        assertEquals("{\"id\":7}", body("user/deleteUser"));
    }
}
