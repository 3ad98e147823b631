package com.daltaza.fkb.saas.android.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.daltaza.fkb.saas.android.R;

import ch.ielse.view.SwitchView;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.quanotec.net.basemoudel.remote.utils.SPUtils;

/**
 * Screens that only a JumpActivityUtils method opens (nothing calls it yet), started with its
 * intent: the rating refuses a submit without stars; the alert switch shows the stored choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UnlinkedScreensTest extends MineTestSupport {

    @Test
    public void estimateNeedsStarsThenSendsThem() {
        api.answer("example/appraise/addAppraise", "{\"statusCode\":200,\"msg\":\"谢谢\"}");
        EstimateActivity estimate = launch(EstimateActivity.class, intent(EstimateActivity.class));
        estimate.findViewById(R.id.submit).performClick();
        assertEquals("请先选择星级！", toast());
        ((MaterialRatingBar) estimate.findViewById(R.id.star)).setRating(4);
        ((EditText) estimate.findViewById(R.id.comment)).setText("准时");
        estimate.findViewById(R.id.submit).performClick();
        String sent = body("example/appraise/addAppraise");
        assertTrue(sent, sent.contains("\"star\":4") && sent.contains("\"userContent\":\"准时\""));
    }

    @Test
    public void messageAlertShowsStoredChoice() {
        new SPUtils(RuntimeEnvironment.getApplication()).putString("app_pref_username", "13800000000");
        new SPUtils(RuntimeEnvironment.getApplication()).putBoolean("OPEN_MESSAGE_ALERT13800000000", false);
        MessageAlertActivity alert = launch(MessageAlertActivity.class, intent(MessageAlertActivity.class));
        assertFalse(((SwitchView) alert.findViewById(R.id.switchView)).isOpened());
    }
}
