/*
 * Launches the invitation screen on a canned forwardDetail answer and checks what it shows from
 * that answer. open registers the answer before launching, checks the request and the time text,
 * and returns the activity for each test's own checks.
 */
package com.daltaza.fkb.saas.android.activity.training_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A training invitation message, opened from the message list with its training number, id and time. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class InvitationActivityTest extends StandInScreens {

    /**
     * The training number is sent as trainNo and the long id as msgId. The time text is copied
     * from the date extra, so it can be checked before the answer is handled.
     */
    private InvitationActivity open(String data) throws Exception {
        api.answer("dt/train/forwardDetail", ok(data));
        InvitationActivity activity = launch(InvitationActivity.class, intent(InvitationActivity.class)
                .putExtra("training_num", "PX01").putExtra("id", 42L).putExtra("date", "2026-12-16 09:00"));
        JSONObject sent = new JSONObject(body("dt/train/forwardDetail"));
        assertEquals("PX01", sent.getString("trainNo"));
        assertEquals(42, sent.getLong("msgId"));
        assertEquals("2026-12-16 09:00", text(activity, R.id.trainingTime));
        return activity;
    }

    @Test
    public void showsTheInvitationCodeAndOffersTheAllowedSharing() throws Exception {
        // bizCode 0: the body's content fills the content view, a bitmap is set on rcodeIV, and
        // right_bar_image is visible with oa true and trip false.
        InvitationActivity activity = open("{\"bizCode\":0,\"body\":{\"url\":\"http://train/PX01\",\"content\":\"请参加安全培训\","
                + "\"oa\":true,\"trip\":false}}");
        await(() -> "请参加安全培训".equals(text(activity, R.id.content)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.right_bar_image).getVisibility());
        assertTrue(((ImageView) activity.findViewById(R.id.rcodeIV)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void refusedInvitationShowsTheReasonAndNoCode() throws Exception {
        // With a non-zero bizCode the message is toasted and rcodeIV never gets a drawable.
        InvitationActivity activity = open("{\"bizCode\":1,\"message\":\"邀请已失效\"}");
        await(() -> ShadowToast.showedToast("邀请已失效"));
        assertNull(((ImageView) activity.findViewById(R.id.rcodeIV)).getDrawable());
    }
}
