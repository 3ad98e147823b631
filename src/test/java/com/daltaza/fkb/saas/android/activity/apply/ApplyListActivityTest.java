/*
 * Runs ApplyListActivity under Robolectric and checks the first list request, the rendered rows,
 * and which screen a tapped row starts. Each test gets its own api from BusinessStandIn.start,
 * registers replies by server path before the activity is built, and closes the api afterwards.
 * One test lists a draft (auditState 0) and an application under review (21); the other refuses
 * the first page and expects the empty-state text.
 */
package com.daltaza.fkb.saas.android.activity.apply;

import static com.daltaza.fkb.saas.android.BusinessStandIn.await;
import static com.daltaza.fkb.saas.android.BusinessStandIn.awaitRequest;
import static com.daltaza.fkb.saas.android.BusinessStandIn.clickRow;
import static com.daltaza.fkb.saas.android.BusinessStandIn.json;
import static com.daltaza.fkb.saas.android.BusinessStandIn.layOut;
import static com.daltaza.fkb.saas.android.BusinessStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
 * The travel application list: the "all" tab asks for the first page, shows each application and
 * opens the draft form or the detail screen by the application's audit state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ApplyListActivityTest {
    /**
     * Created in setUp and closed in tearDown, so each test starts with its own replies.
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
    public void rowsOpenTheDraftFormOrTheDetailByAuditState() throws Exception {
        // Per-tab read flags: all is true, passed and refused are false.
        api.answer("/dt/biztripinfo/tripListReadStatus",
                "{\"statusCode\":200,\"result\":{\"all\":\"true\",\"passed\":\"false\",\"refused\":\"false\"}}");
        api.answer("/dt/biztripinfo/tripListNew", "{\"statusCode\":200,\"data\":{\"totalSize\":2,\"list\":["
                + "{\"orderNo\":\"SQ-DRAFT\",\"auditState\":\"0\",\"startDate\":1700000000000,\"endDate\":1700086400000},"
                + "{\"orderNo\":\"SQ-REVIEW\",\"auditState\":\"21\",\"startDate\":1700000000000,\"endDate\":1700086400000}]}}");
        ApplyListActivity activity = Robolectric.buildActivity(ApplyListActivity.class).setup().get();

        // The first request is for listType 1, the all tab, and pageIndex 1: paging counts from 1.
        JSONObject body = json(awaitRequest(api, "/dt/biztripinfo/tripListNew").body);
        assertEquals("1", body.getString("listType"));
        assertEquals(1, body.getInt("pageIndex"));
        RecyclerView list = activity.findViewById(R.id.apply_recyclerView);
        await("rows", () -> shows(layOut(list), "SQ-REVIEW"));

        // A session with no sign-in is sent to the login screen; only what the rows open is looked at.
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        // Row 0 is the draft, auditState 0, so it opens the create form, not the detail.
        clickRow(list, 0);
        Intent draft = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyCreateActivity.class.getName(), draft.getComponent().getClassName());

        // Row 1 is SQ-REVIEW, so its id travels in the id extra.
        clickRow(list, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SQ-REVIEW", detail.getStringExtra("id"));
        // "21" is still under review, like "2": the in-review detail, type 3.
        assertEquals(3, detail.getIntExtra("type", 0));
    }

    @Test
    public void aRefusedFirstPageShowsNoApplications() {
        // statusCode 500 in the body on the first page leaves no rows, so the no-apply text shows.
        api.answer("/dt/biztripinfo/tripListNew", "{\"statusCode\":500,\"msg\":\"busy\"}");
        ApplyListActivity activity = Robolectric.buildActivity(ApplyListActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        await("empty state", () -> shows(root, activity.getString(R.string.status_no_apply)));
    }
}
