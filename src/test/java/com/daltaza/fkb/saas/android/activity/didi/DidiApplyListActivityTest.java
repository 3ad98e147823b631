/*
 * Checks the car application list screen against canned answers from the list endpoint. One test
 * checks that the first request asks for status -1 and page 1 and that the returned trip appears
 * as a row. The other pairs statusCode 500 with a non-empty result, and expects the empty note and
 * no row. A fresh api is started before each test and closed after it, so answers and recorded
 * requests never carry over from one test to the next.
 */
package com.daltaza.fkb.saas.android.activity.didi;

import static com.daltaza.fkb.saas.android.BusinessStandIn.await;
import static com.daltaza.fkb.saas.android.BusinessStandIn.awaitRequest;
import static com.daltaza.fkb.saas.android.BusinessStandIn.json;
import static com.daltaza.fkb.saas.android.BusinessStandIn.layOut;
import static com.daltaza.fkb.saas.android.BusinessStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
 * The car application list asks for every status (-1) on its first tab and shows each trip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DidiApplyListActivityTest {
    /**
     * Each test registers its answers here before building the activity, because the list request
     * is sent as part of the launch.
     */
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = BusinessStandIn.start();
    }

    @After
    public void tearDown() {
        // Closing after every test keeps one test's answers and requests out of the next test.
        api.close();
    }

    @Test
    public void firstTabListsTheCarApplicationsOfEveryStatus() throws Exception {
        // The row needs useDate, fromName, toName, mileage and statusName, so all of them are
        // supplied alongside the trip's order number and status.
        api.answer("/dt/bizdidiinfo/list", "{\"statusCode\":200,\"data\":{\"totalSize\":1,\"result\":[{\"orderNo\":\"YC-1\","
                + "\"status\":\"1\",\"userName\":\"Han Mei\",\"useDate\":1700000000000,\"fromName\":\"Office\",\"toName\":\"Airport\","
                + "\"mileage\":\"32\",\"statusName\":\"Under approval\"}]}}");
        DidiApplyListActivity activity = Robolectric.buildActivity(DidiApplyListActivity.class).setup().get();

        // awaitRequest waits until the list call has arrived, so the body is checked only after
        // the activity has actually sent it.
        JSONObject body = json(awaitRequest(api, "/dt/bizdidiinfo/list").body);
        assertEquals(-1, body.getInt("status"));
        assertEquals(1, body.getJSONObject("pageView").getInt("pageIndex"));
        RecyclerView list = activity.findViewById(R.id.apply_recyclerView);
        // layOut makes the list place its rows as child views, and the await retries until a row
        // showing the destination text exists.
        await("row", () -> shows(layOut(list), "Airport"));
        // Once the destination is shown, the same row already holds the user name, so a plain
        // assertion is enough.
        assertEquals(true, shows(list, "Han Mei"));
    }

    @Test
    public void aRefusedAnswerShowsTheNoApplicationsNoteAndNoRows() {
        // The refused status comes with a trip in result, so the test proves that the data of a
        // failed answer is dropped rather than rendered.
        api.answer("/dt/bizdidiinfo/list", "{\"statusCode\":500,\"msg\":\"busy\",\"data\":{\"totalSize\":1,\"result\":[{\"orderNo\":\"YC-9\","
                + "\"useDate\":0,\"fromName\":\"Nowhere\"}]}}");
        DidiApplyListActivity activity = Robolectric.buildActivity(DidiApplyListActivity.class).setup().get();
        awaitRequest(api, "/dt/bizdidiinfo/list");
        RecyclerView list = activity.findViewById(R.id.apply_recyclerView);
        // The note is searched for in the whole window, because it is not one of the list's rows.
        await("empty note", () -> shows(activity.getWindow().getDecorView(), activity.getString(R.string.has_no_applylist)));
        assertFalse(shows(layOut(list), "Nowhere"));
    }
}
