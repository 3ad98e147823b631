/*
 * Exercises TravelStandardActivity against API answers registered on an ApiStandIn, which is
 * started fresh for each test and closed after it. One test checks that the travel tab lists tools
 * at once, while the accommodation tab asks for provinces only when chosen and then asks for the
 * first province's hotel prices. Another fills the travel list with 81 tools so that scrolling
 * reuses rows, and checks that the last tool shows only its own name. The third leaves the
 * province list unanswered and checks that no price request follows.
 */
package com.daltaza.fkb.saas.android.fragment.travel;

import static com.daltaza.fkb.saas.android.BusinessStandIn.await;
import static com.daltaza.fkb.saas.android.BusinessStandIn.awaitRequest;
import static com.daltaza.fkb.saas.android.BusinessStandIn.json;
import static com.daltaza.fkb.saas.android.BusinessStandIn.layOut;
import static com.daltaza.fkb.saas.android.BusinessStandIn.shows;
import static com.daltaza.fkb.saas.android.BusinessStandIn.texts;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.daltaza.fkb.saas.android.BusinessStandIn;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.mine.TravelStandardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import standin.ApiStandIn;

/**
 * The travel standards screen: its travel tab lists the transport tools, its accommodation tab
 * loads the provinces and then the hotel prices of the first one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TravelStandardFragmentsTest {
    /**
     * Holds the answers and recorded requests of the current test. It is replaced in setUp and
     * closed in tearDown, so nothing carries over between tests.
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
    public void travelTabListsToolsAndAccommodationTabShowsTheFirstProvincesPrices() throws Exception {
        api.answer("/user/travelStandard/travelTool", "{\"statusCode\":200,\"data\":{\"list\":["
                + "{\"tool\":\"Train\",\"value\":[\"Second class\",\"Sleeper\"]}]}}");
        api.answer("/user/hotelStandard/getProvinceList", "{\"statusCode\":200,\"data\":["
                + "{\"provinceName\":\"Hubei\",\"provinceCode\":\"420000\"},{\"provinceName\":\"Anhui\",\"provinceCode\":\"340000\"}]}");
        api.answer("/user/hotelStandard/getHotelStandard", "{\"statusCode\":200,\"data\":{\"list\":[{\"provinceName\":\"Hubei\","
                + "\"list\":[{\"cityName\":\"Wuhan\",\"standardPrice\":\"450\",\"list\":[]}]}]}}");
        TravelStandardActivity activity = Robolectric.buildActivity(TravelStandardActivity.class).setup().get();

        await("tools", () -> shows(layOut(activity.findViewById(R.id.travel_recycler_view)), "Sleeper"));
        // This runs only after the tools have shown, so the travel tab has finished loading while
        // the province list still has zero requests. That is what shows the accommodation tab
        // loads lazily.
        assertEquals("the accommodation tab loads only when chosen", 0, api.requests("/user/hotelStandard/getProvinceList").size());

        TabLayout tabs = activity.findViewById(R.id.ts_tab_layout);
        tabs.getTabAt(1).select();
        // The price request must carry the code of the first province in the answer, not the
        // second.
        assertEquals("420000", json(awaitRequest(api, "/user/hotelStandard/getHotelStandard").body).getString("provinceCode"));
        // The price 450 is shown with a currency sign in front, so the match is made on the
        // formatted text.
        await("prices", () -> shows(layOut(activity.findViewById(R.id.accommodation_recycler_view)), "￥450"));
        assertEquals("Hubei", ((android.widget.TextView) activity.findViewById(R.id.accommodation_province_view)).getText().toString());
    }

    @Test
    public void aToolWithoutValuesScrolledIntoARecycledRowShowsNoneOfAnotherToolsValues() {
        // Prepends 80 Train entries, each with one value, ahead of Walk and its empty value list.
        // That makes 81 tools, with Walk at adapter position 80.
        StringBuilder tools = new StringBuilder("{\"tool\":\"Walk\",\"value\":[]}");
        for (int i = 0; i < 80; i++) tools.insert(0, "{\"tool\":\"Train\",\"value\":[\"Sleeper\"]},");
        api.answer("/user/travelStandard/travelTool", "{\"statusCode\":200,\"data\":{\"list\":[" + tools + "]}}");
        TravelStandardActivity activity = Robolectric.buildActivity(TravelStandardActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.travel_recycler_view);
        await("tools", () -> list.getAdapter().getItemCount() == 81);

        layOut(list);
        // Scrolls far past the end, so the last row is bound into a view the list may reuse from
        // earlier rows.
        list.scrollBy(0, 100000);
        // The row's texts must be only the tool name. Any Sleeper text left over from a reused row
        // would add a second entry.
        assertEquals(Collections.singletonList("Walk"), texts(list.findViewHolderForAdapterPosition(80).itemView));
    }

    @Test
    public void withoutAProvinceListNoPricesAreAskedFor() throws Exception {
        // No answer is given for the province list, so the stand-in refuses it.
        TravelStandardActivity activity = Robolectric.buildActivity(TravelStandardActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.ts_tab_layout)).getTabAt(1).select();

        // Waits until the province request has been sent, then sleeps and drains the main looper.
        // This gives any price request that the failed answer might trigger time to be made before
        // the count is checked.
        awaitRequest(api, "/user/hotelStandard/getProvinceList");
        Thread.sleep(200);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(0, api.requests("/user/hotelStandard/getHotelStandard").size());
    }
}
