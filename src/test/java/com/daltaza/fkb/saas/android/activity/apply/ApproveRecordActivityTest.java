/*
 * Starts ApproveRecordActivity with an application number and a page type, answers the history
 * path that type uses, and checks the request, the round titles, the head view and the detail a
 * round opens. Page type 1 asks the trip history with the number as bussId; page type 4 asks the
 * overbooking history. Each test has its own api, opened in setUp and closed in tearDown.
 */
package com.daltaza.fkb.saas.android.activity.apply;

import static com.daltaza.fkb.saas.android.BusinessStandIn.await;
import static com.daltaza.fkb.saas.android.BusinessStandIn.awaitRequest;
import static com.daltaza.fkb.saas.android.BusinessStandIn.clickRow;
import static com.daltaza.fkb.saas.android.BusinessStandIn.json;
import static com.daltaza.fkb.saas.android.BusinessStandIn.layOut;
import static com.daltaza.fkb.saas.android.BusinessStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.BusinessStandIn;
import com.daltaza.fkb.saas.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.ApiStandIn;

/**
 * The approval history of an application: the page type picks the history path, each round is
 * titled by its number, and a travel application's round opens that round's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ApproveRecordActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = BusinessStandIn.start();
    }

    @After
    public void tearDown() {
        api.close();
    }

    /**
     * maxchoose carries the application number and page_type selects which history path is asked.
     */
    private ApproveRecordActivity open(String id, int type) {
        Intent intent = new Intent().putExtra("maxchoose", id).putExtra("page_type", type);
        return Robolectric.buildActivity(ApproveRecordActivity.class, intent).setup().get();
    }

    @Test
    public void aTravelRoundIsTitledAndOpensThatRoundsDetail() throws Exception {
        // One round with batchNo 2, batchInddex 2, section title A, showDetail true and no task
        // entries.
        api.answer("/flow/pub/getHistoryFlowtaskhisByTrip", "{\"statusCode\":200,\"data\":{\"list\":[{"
                + "\"sectionTitle\":\"A\",\"batchNo\":2,\"batchInddex\":2,\"showDetail\":true,"
                + "\"flowtaskhisAndActorDTOList\":[]}]}}");
        ApproveRecordActivity activity = open("SQ-9", 1);

        assertEquals("SQ-9", json(awaitRequest(api, "/flow/pub/getHistoryFlowtaskhisByTrip").body).getString("bussId"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The round title is built from batchInddex 2 and sectionTitle A, joined by a dash.
        await("round", () -> shows(layOut(list), "第2次发起申请-A"));
        // A non-empty history shows the head view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.head).getVisibility());

        while (shadowOf(activity).getNextStartedActivity() != null) ;
        clickRow(list, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SQ-9", detail.getStringExtra("id"));
        // batch_no is a string extra, so batchNo 2 arrives as "2"; the detail screen sends it back
        // as batchNo to load that round.
        assertEquals("2", detail.getStringExtra("batch_no"));
    }

    @Test
    public void anExceedingRecordUsesItsOwnPathAndAnEmptyHistoryKeepsTheHeadHidden() throws Exception {
        api.answer("/flow/pub/getHistoryFlowtaskhisByOverbooking", "{\"statusCode\":200,\"data\":{\"list\":[]}}");
        ApproveRecordActivity activity = open("CB-3", 4);

        awaitRequest(api, "/flow/pub/getHistoryFlowtaskhisByOverbooking");
        // The empty list is applied after the reply arrives, so the test pauses and then runs the
        // main looper's queued work before checking the head.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        // Page type 4 never asks the reimbursement history path.
        assertTrue(api.requests("/flow/pub/getHistoryFlowtaskhisByReim").isEmpty());
        assertTrue(activity.findViewById(R.id.head).getVisibility() != View.VISIBLE);
    }
}
