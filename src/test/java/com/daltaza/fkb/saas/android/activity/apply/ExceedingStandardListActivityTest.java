/*
 * Launches the exceeding-standard list for one trip application and checks what it asks the server
 * and what it shows. The first request must carry the trip's number as orderNo and page index 1,
 * and its single row must render. A load-more call must then send a second request for page index
 * 2, counted by the requests the server has recorded.
 */
package com.daltaza.fkb.saas.android.activity.apply;

import static com.daltaza.fkb.saas.android.BusinessStandIn.await;
import static com.daltaza.fkb.saas.android.BusinessStandIn.awaitRequest;
import static com.daltaza.fkb.saas.android.BusinessStandIn.json;
import static com.daltaza.fkb.saas.android.BusinessStandIn.layOut;
import static com.daltaza.fkb.saas.android.BusinessStandIn.shows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.BusinessStandIn;
import com.daltaza.fkb.saas.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.ApiStandIn;

/**
 * The exceeding-standard applications of one trip application: the list is filtered by the
 * application's number, and a page with rows moves paging on to the next page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ExceedingStandardListActivityTest {
    /**
     * A fresh server for each test, closed after it, so recorded requests start empty and the
     * index-based reads below line up with this test's calls.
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
    public void listsTheTripsExceedingApplicationsAndAsksForTheNextPage() throws Exception {
        // One row in the first page; reasonName is the text the test looks for once the list is
        // laid out, and the other fields are what a row renders.
        api.answer("/dt/overbooking/list", "{\"statusCode\":200,\"result\":{\"list\":[{\"obOrderNo\":\"CB-1\","
                + "\"reasonName\":\"Hotel above standard\",\"applicantName\":\"Li Lei\",\"arrivalCityName\":\"Wuhan\","
                + "\"applicationTime\":\"2023-05-01\",\"auditStateStr\":\"Approved\",\"auditStateColor\":\"#21c448\"}]}}");
        Intent intent = new Intent().putExtra("trip_order_no", "SQ-7");
        ExceedingStandardListActivity activity =
                Robolectric.buildActivity(ExceedingStandardListActivity.class, intent).setup().get();

        // The intent extra trip_order_no is sent under orderNo, and the first request asks for
        // pageIndex 1.
        assertEquals("SQ-7", json(awaitRequest(api, "/dt/overbooking/list").body).getString("orderNo"));
        assertEquals(1, json(api.requests("/dt/overbooking/list").get(0).body).getInt("pageIndex"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await("row", () -> shows(layOut(list), "Hotel above standard"));

        // Calling onLoadmore with the screen's refresh layout stands in for a pull-up; because the
        // first page held a row, a second request follows.
        activity.onLoadmore((SmartRefreshLayout) activity.findViewById(R.id.relation_apply_refreshLayout));
        await("second page", () -> api.requests("/dt/overbooking/list").size() == 2);
        // Recorded requests are kept in order, so index 1 is the load-more request, and it asks
        // for pageIndex 2.
        assertEquals(2, json(api.requests("/dt/overbooking/list").get(1).body).getInt("pageIndex"));
    }
}
