/*
 * Launches the reimbursement list screen with Robolectric and checks the first-page request and
 * the rows it shows. Unlike the other screen tests, it builds its own api in setUp and closes it
 * in tearDown, so each test gets a fresh one. Each test registers the list reply before the
 * activity is built. The cases cover a normal claim, a claim missing auditState, and a reply whose
 * statusCode is 500 while still carrying rows.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import static com.daltaza.fkb.saas.android.BusinessStandIn.await;
import static com.daltaza.fkb.saas.android.BusinessStandIn.awaitRequest;
import static com.daltaza.fkb.saas.android.BusinessStandIn.json;
import static com.daltaza.fkb.saas.android.BusinessStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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

import standin.ApiStandIn;

/**
 * The reimbursement list (ReimburseListActivity with its ReimburseChildFragment tabs) asks the
 * server for the first page of the "all" list and shows each claim.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReimburseListActivityTest {
    /**
     * Made per test by BusinessStandIn.start and closed after it.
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
    public void showsTheClaimsOfTheFirstPage() throws Exception {
        api.answer("/dt/reimbursement/list", "{\"statusCode\":200,\"data\":{\"totalSize\":1,\"list\":[{"
                + "\"orderNo\":\"BX-1\",\"auditState\":\"2\",\"reimbursementName\":\"Li Lei\","
                + "\"travelCityName\":\"Wuhan\",\"startDate\":1700000000000,\"endDate\":1700086400000,"
                + "\"totalAmount\":1234.5,\"statusDesc\":\"Under approval\"}]}}");
        // setup() runs the activity through create, start and resume before the request is
        // awaited.
        ReimburseListActivity activity = Robolectric.buildActivity(ReimburseListActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();

        // The first request asks for listType "1", page 1 and 10 rows per page.
        JSONObject body = json(awaitRequest(api, "/dt/reimbursement/list").body);
        assertEquals("1", body.getString("listType"));
        assertEquals(1, body.getInt("pageIndex"));
        assertEquals(10, body.getInt("pageSize"));
        await("claim row", () -> shows(root, "BX-1"));
        // With a row on screen, the empty-state text must not show.
        assertFalse(shows(root, activity.getString(R.string.status_no_reimburse)));
        // Two decimals and the currency word after the amount.
        assertEquals(true, shows(root, "1234.50 元"));
    }

    @Test
    public void aClaimWithoutAnAuditStateIsListed() {
        api.answer("/dt/reimbursement/list", "{\"statusCode\":200,\"data\":{\"totalSize\":1,\"list\":[{"
                + "\"orderNo\":\"BX-7\",\"startDate\":0,\"endDate\":0}]}}");
        ReimburseListActivity activity = Robolectric.buildActivity(ReimburseListActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();

        await("claim row", () -> shows(root, "BX-7"));
    }

    @Test
    public void aRefusedAnswerShowsTheEmptyStateAndNoRows() {
        // The body reports statusCode 500 but still holds one row, BX-9; the screen must go by the
        // status and show the empty state instead of that row.
        api.answer("/dt/reimbursement/list", "{\"statusCode\":500,\"msg\":\"busy\",\"data\":{\"totalSize\":1,"
                + "\"list\":[{\"orderNo\":\"BX-9\",\"auditState\":\"2\",\"startDate\":0,\"endDate\":0}]}}");
        ReimburseListActivity activity = Robolectric.buildActivity(ReimburseListActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();

        await("empty state", () -> shows(root, activity.getString(R.string.status_no_reimburse)));
        assertFalse(shows(root, "BX-9"));
    }
}
