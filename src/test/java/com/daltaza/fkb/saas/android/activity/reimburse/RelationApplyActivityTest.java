/*
 * Tests the application pickers by launching them with Robolectric against an ApiStandIn started
 * before each test and closed after it. RelationApplyActivity lists approved applications with a
 * hint row at the top and hands the tapped application back as its result.
 * SupplementaryRelationApplyActivity loads from its "url" extra, has no hint row, and starts
 * SupplementActivity instead. The right bar opens HistoryDocumentActivity with the same "type".
 * Requests are awaited and parsed with the BusinessStandIn helpers before rows are clicked.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import static com.daltaza.fkb.saas.android.BusinessStandIn.await;
import static com.daltaza.fkb.saas.android.BusinessStandIn.awaitRequest;
import static com.daltaza.fkb.saas.android.BusinessStandIn.json;
import static com.daltaza.fkb.saas.android.BusinessStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

import standin.ApiStandIn;

/**
 * Linking a reimbursement to an approved trip application (RelationApplyActivity), the
 * supplement variant that lists from its "url" extra, and the history documents it leads to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RelationApplyActivityTest {
    /**
     * Two applications with the same dates; relation status "1" can be picked and "2" is greyed.
     */
    private static final String TWO_APPLICATIONS = "{\"statusCode\":200,\"data\":{\"totalPage\":1,\"list\":["
            + "{\"orderNo\":\"SQ-1\",\"travelCityName\":\"Xian\",\"startDate\":1700000000000,\"endDate\":1700086400000,\"relationStatus\":\"1\"},"
            + "{\"orderNo\":\"SQ-2\",\"travelCityName\":\"Hefei\",\"startDate\":1700000000000,\"endDate\":1700086400000,\"relationStatus\":\"2\"}]}}";
    /**
     * A new api is started for each test and closed after it, so the answers set in one test do
     * not reach the next.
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

    private static View row(Activity activity, int position) {
        // Forces a layout first so view holders exist; findViewHolderForAdapterPosition returns
        // null for a position that has not been laid out.
        RecyclerView list = (RecyclerView) BusinessStandIn.layOut(activity.findViewById(R.id.relation_apply_recyclerView));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pickingAnApplicationHandsItBackAndAGreyedOneCannotBePicked() throws Exception {
        api.answer("/dt/biztripinfo/mylistNew", TWO_APPLICATIONS);
        RelationApplyActivity activity = Robolectric.buildActivity(RelationApplyActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();

        JSONObject body = json(awaitRequest(api, "/dt/biztripinfo/mylistNew").body);
        // The list asks for audit state 3, only applications marked for reimbursement, and page
        // index 1.
        assertEquals(3, body.getInt("auditState"));
        assertTrue(body.getBoolean("onlyShowReimbursementFlag"));
        assertEquals(1, body.getJSONObject("pageView").getInt("pageIndex"));
        // Waits for the last application, so every row is shown before any click.
        await("rows", () -> shows(root, "SQ-2"));

        // Row 0 is the hint; row 2 is relation status "2", which is shown but not selectable.
        row(activity, 2).performClick();
        // The greyed row is ignored, so the screen stays open.
        assertFalse(activity.isFinishing());

        row(activity, 1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The whole application comes back as JSON in the "data" extra.
        assertEquals("SQ-1", json(shadowOf(activity).getResultIntent().getStringExtra("data")).getString("orderNo"));
    }

    @Test
    public void theSupplementListUsesItsUrlAndOpensTheSupplementForm() throws Exception {
        api.answer("/dt/trip/supplySubmit", TWO_APPLICATIONS);
        // The url extra has no leading slash, and the request still arrives at the same path with
        // one.
        Intent intent = new Intent().putExtra("url", "dt/trip/supplySubmit");
        SupplementaryRelationApplyActivity activity =
                Robolectric.buildActivity(SupplementaryRelationApplyActivity.class, intent).setup().get();

        JSONObject body = json(awaitRequest(api, "/dt/trip/supplySubmit").body);
        // This list sends "usePage" as the string "1" and pageIndex as a number.
        assertEquals("1", body.getString("usePage"));
        assertEquals(1, body.getInt("pageIndex"));
        await("rows", () -> shows(activity.getWindow().getDecorView(), "SQ-1"));

        // No hint row here, so the first application is row 0.
        row(activity, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The tapped application opens SupplementActivity instead of being handed back.
        assertEquals(SupplementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SQ-1", json(next.getStringExtra("data")).getString("orderNo"));
    }

    @Test
    public void anEmptyListShowsNoApplicationsAndTheRightBarOpensHistoryDocuments() {
        api.answer("/dt/biztripinfo/mylistNew", "{\"statusCode\":200,\"data\":{\"totalPage\":0,\"list\":[]}}");
        // The type extra is passed on unchanged to the history screen.
        Intent intent = new Intent().putExtra("type", 1);
        RelationApplyActivity activity = Robolectric.buildActivity(RelationApplyActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // An empty list shows the status_no_apply text instead of rows.
        await("empty state", () -> shows(root, activity.getString(R.string.status_no_apply)));

        activity.findViewById(R.id.right_bar).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryDocumentActivity.class.getName(), next.getComponent().getClassName());
        // 0 is only the default; the 1 read here is the extra passed in.
        assertEquals(1, next.getIntExtra("type", 0));
    }
}
