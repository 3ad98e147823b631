/*
 * Tests PoiSearch's around, text, detail and full-text searches against ApiStandIn. setUp starts a
 * fresh instance and points the static base URL at it, and tearDown closes it. The shared listener
 * stores the result and code from onPoiSearched and releases the one-count latch. The
 * detail-and-full-text test uses its own two-count latch, because it waits on two different
 * callbacks.
 */
package cn.renrevan.api.services.poisearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.renrevan.api.services.core.LatLonPoint;
import cn.renrevan.api.services.core.PoiItem;
import cn.renrevan.api.services.poisearch.helper.SearchHelper;
import cn.renrevan.commons.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.ApiStandIn;

/** The POI searches go to the map service (its stand-in) and come back parsed. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PoiSearchTest {

    private ApiStandIn api;
    /**
     * A CountDownLatch cannot be reset. JUnit builds a new test-class instance for each test
     * method, so every test gets a fresh latch, result and code.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private PoiResult result;
    private int code;

    /**
     * onPoiItemSearched is left empty, so this listener only serves tests that end in
     * onPoiSearched.
     */
    private final PoiSearch.OnPoiSearchListener listener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiItemSearched(PoiItem poiItem, int rCode) {
        }

        @Override
        public void onPoiSearched(PoiResult poiResult, int rCode) {
            result = poiResult;
            code = rCode;
            done.countDown();
        }
    };

    @Before
    public void setUp() {
        api = ApiStandIn.start();
        Constants.SEARCH_BASE_API_URL = api.url().replaceAll("/$", "");
    }

    @After
    public void tearDown() {
        api.close();
    }

    @Test
    public void keywordAndAroundSearchesReturnThePois() throws Exception {
        // count is the string "21" while only one poi is listed. getPageCount() of 2 is asserted
        // below, so the page count follows count, not the size of the list.
        api.answer(SearchHelper.PATH_AROUND, "{\"infocode\":\"10000\",\"count\":\"21\",\"pois\":"
                + "[{\"id\":\"B1\",\"name\":\"天安门\",\"location\":\"116.397,39.908\"}]}");
        PoiSearch search = new PoiSearch(RuntimeEnvironment.getApplication(), new PoiSearch.Query("天安门", null, "北京"));
        // LatLonPoint takes latitude then longitude here, yet the sent query must read
        // location=116.4,39.9, longitude first. The radius of 500 goes out unchanged.
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(39.9, 116.4), 500));
        search.setOnPoiSearchListener(listener);
        search.searchAroundAsyn();
        assertTrue(done.await(5, TimeUnit.SECONDS));

        assertEquals(SearchHelper.CODE_SUCCESS, code);
        PoiItem poi = result.getPois().get(0);
        assertEquals("天安门", poi.name);
        assertEquals(39.908, poi.location.getLatitude(), 1e-9);
        assertEquals(2, result.getPageCount());
        String query = api.requests(SearchHelper.PATH_AROUND).get(0).query;
        assertTrue(query, query.contains("location=116.4,39.9") && query.contains("radius=500"));
    }

    @Test
    public void aRefusedSearchGivesTheServiceCodeAndNoResult() throws Exception {
        // The text-search path gets an error infocode instead of results.
        api.answer(SearchHelper.PATH_TEXT, "{\"infocode\":\"20003\",\"info\":\"UNKNOWN_ERROR\"}");
        PoiSearch search = new PoiSearch(RuntimeEnvironment.getApplication(), new PoiSearch.Query("x", null));
        search.setOnPoiSearchListener(listener);
        search.searchPOIAsyn();
        assertTrue(done.await(5, TimeUnit.SECONDS));

        // The infocode string "20003" arrives as rCode 20003, together with a null result.
        assertEquals(20003, code);
        assertNull(result);
    }

    @Test
    public void poiDetailAndFullTextSearchesComeBackParsed() throws Exception {
        // The detail reply has no location; only the name is checked.
        api.answer(SearchHelper.PATH_DETAIL, "{\"infocode\":\"10000\",\"pois\":[{\"id\":\"B9\",\"name\":\"故宫\"}]}");
        api.answer(SearchHelper.PATH_FTS, "{\"infocode\":\"10000\",\"count\":1,\"pois\":"
                + "[{\"id\":\"F1\",\"name\":\"景山\",\"location\":\"116.39,39.92\",\"adcode\":\"110101\"}]}");
        // One count is for the detail callback and one for the full-text callback, since both
        // searches are in flight at once.
        final CountDownLatch both = new CountDownLatch(2);
        final Object[] got = new Object[2];
        PoiSearch search = new PoiSearch(RuntimeEnvironment.getApplication(), new PoiSearch.Query("故宫", null));
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {
                got[0] = poiItem;
                both.countDown();
            }

            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
            }
        });
        search.setOnFtsSearchListener((ftsResult, rCode) -> {
            got[1] = ftsResult;
            both.countDown();
        });
        PoiSearch.FtsQuery fts = new PoiSearch.FtsQuery();
        fts.setKeywords("景山");
        search.setFtsQuery(fts);
        // The two searches are issued back to back. Each callback writes its own slot, so the
        // order in which they finish does not matter.
        search.searchPOIIdAsyn("B9");
        search.searchFtsKeyword();
        assertTrue(both.await(5, TimeUnit.SECONDS));

        assertEquals("故宫", ((PoiItem) got[0]).name);
        FtsPois pois = ((FtsResult) got[1]).getPois().get(0);
        assertEquals("景山", pois.getName());
        assertEquals(39.92, pois.getLocation().latitude(), 1e-9);
        // The id given to searchPOIIdAsyn goes out as the id query parameter.
        assertTrue(api.requests(SearchHelper.PATH_DETAIL).get(0).query.contains("id=B9"));
    }
}
