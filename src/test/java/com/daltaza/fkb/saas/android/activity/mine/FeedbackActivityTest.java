/*
 * Drives the feedback screen with a scripted reply for the feedback path and the MineTestSupport
 * helpers. The test fills the fields, clicks submit, and reads back the JSON body the screen sent.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;

import com.daltaza.fkb.saas.android.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Feedback is refused while its text is empty and, once written, goes to the server with the
 * chosen problem type; the server's answer is shown and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FeedbackActivityTest extends MineTestSupport {
    /**
     * The same string both scripts the reply and looks up the sent requests.
     */
    private static final String PATH = "/example/feedback/addFeedback";

    @Test
    public void emptyTextIsRefusedThenFeedbackIsSent() throws Exception {
        api.answer(PATH, "{\"statusCode\":200,\"msg\":\"感谢您的反馈\"}");
        FeedbackActivity activity = launch(FeedbackActivity.class, intent(FeedbackActivity.class));
        ((EditText) activity.findViewById(R.id.name)).setText("Li");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        ((RadioButton) activity.findViewById(R.id.radio_2)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_email)).setText("li@example.com");
        // Every field except the content is filled, so the refusal comes only from the empty
        // content.
        activity.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入反馈内容", toast());
        // No request may reach the feedback path while the content is empty.
        assertTrue(api.requests(PATH).isEmpty());

        ((EditText) activity.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        activity.findViewById(R.id.btn_submit).performClick();
        // The screen closes only after the reply has been handled, so waiting for it to finish
        // also waits for the request.
        await(activity::isFinishing);
        assertEquals("感谢您的反馈", toast());
        JSONObject sent = new JSONObject(body(PATH));
        assertEquals("Li", sent.getString("userName"));
        // The checked radio_2 is sent as its label, the new feature suggestion type, not as a
        // number.
        assertEquals("新功能建议", sent.getString("problemType"));
        assertEquals("希望增加夜间模式", sent.getString("feedback"));
    }
}
