/*
 * Drives the exceeding-standard detail screen against a local API that answers canned JSON by path
 * and records each request. The screen is launched with the application number, and the test reads
 * the detail request it sent and waits for the buttons that the answer allows. Withdraw is then
 * clicked twice. The first time the prompt is cancelled, and no recall may leave. The second time
 * the prompt is confirmed, and the test checks the recall body, that the screen closes, and that
 * the server's msgX is toasted.
 */
package com.daltaza.fkb.saas.android.activity.apply;

import static com.daltaza.fkb.saas.android.BusinessStandIn.await;
import static com.daltaza.fkb.saas.android.BusinessStandIn.awaitRequest;
import static com.daltaza.fkb.saas.android.BusinessStandIn.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.daltaza.fkb.saas.android.BusinessStandIn;
import com.daltaza.fkb.saas.android.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.ApiStandIn;

/**
 * An exceeding-standard application's detail: its buttons follow what the server allows, and a
 * confirmed withdrawal recalls the application (type 9) and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ExceedingStandardDetailActivityTest {
    /**
     * Answers requests by path and records the bodies it receives; it is started fresh before each
     * test and closed after, so no answers or recorded requests carry over from one test to the
     * next.
     */
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = BusinessStandIn.start();
    }

    @After
    public void tearDown() {
        api.close();
    }

    @Test
    public void aConfirmedWithdrawalRecallsTheApplication() throws Exception {
        // canCancel true with canBook and canEdit false should leave withdraw as the only action
        // button; obOrderNo matches the intent extra so the recall can be checked against it.
        api.answer("/dt/overbooking/detail", "{\"statusCode\":200,\"data\":{\"obOrderNo\":\"CB-5\","
                + "\"tripOrderNo\":\"SQ-5\",\"canCancel\":true,\"canBook\":false,\"canEdit\":false}}");
        api.answer("/flow/pub/recall", "{\"statusCode\":200,\"data\":{\"msgX\":\"Withdrawn\"}}");
        Intent intent = new Intent().putExtra("trip_order_no", "CB-5");
        ExceedingStandardDetailActivity activity =
                Robolectric.buildActivity(ExceedingStandardDetailActivity.class, intent).setup().get();

        // The number passed as trip_order_no goes out as obOrderNo, and the detail request carries
        // no auditState field.
        JSONObject detail = json(awaitRequest(api, "/dt/overbooking/detail").body);
        assertEquals("CB-5", detail.getString("obOrderNo"));
        assertFalse(detail.has("auditState"));
        View withdraw = activity.findViewById(R.id.withdraw);
        // Visibility changes only after the detail answer is handled, which need not have happened
        // when the request is seen, so it is polled rather than asserted at once.
        await("buttons", () -> withdraw.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.edit).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.reserve).getVisibility());

        // Cancelling the prompt sends nothing.
        withdraw.performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.btn_cancel).performClick();
        // Idling the main looper and sleeping give any request a cancelled click might start time
        // to reach the server before the check that none did.
        ShadowLooper.idleMainLooper();
        Thread.sleep(200);
        assertTrue(api.requests("/flow/pub/recall").isEmpty());

        withdraw.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        JSONObject recall = json(awaitRequest(api, "/flow/pub/recall").body);
        assertEquals("CB-5", recall.getString("bussId"));
        // The recall names the exceeding application CB-5 as bussId, not its trip SQ-5, with
        // bussType 9.
        assertEquals(9, recall.getInt("bussType"));
        await("closed", activity::isFinishing);
        assertTrue(ShadowToast.showedToast("Withdrawn"));
    }
}
