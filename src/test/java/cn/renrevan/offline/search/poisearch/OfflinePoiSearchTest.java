/*
 * Runs one around-point POI query both synchronously and asynchronously, and each ends with
 * CODE_ENGINE_UNAVAILABLE. On the asynchronous path the listener gets an empty result that still
 * carries the query.
 */
package cn.renrevan.offline.search.poisearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renrevan.api.offline.search.core.LatLonPoint;
import com.renrevan.api.offline.search.core.SGGISException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The offline POI search runs on the maker's native search engine, whose library is not part of
 * this project: the search goes as far as loading it and reports that it is unavailable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OfflinePoiSearchTest {

    @Test
    public void searchReportsTheMissingEngine() throws Exception {
        OfflinePoiSearch search = new OfflinePoiSearch(RuntimeEnvironment.getApplication(),
                new OfflinePoiSearch.PoiAroundQuery("加油站", "110000", new LatLonPoint(39.9, 116.4), 1000));
        try {
            search.searchPOI();
            // Reached only if searchPOI returns normally.
            fail();
        } catch (SGGISException e) {
            assertEquals(SGGISException.CODE_ENGINE_UNAVAILABLE, e.getErrorCode());
        }

        // One-element arrays let the lambda store values that the test reads afterwards.
        final int[] code = new int[1];
        final OfflinePoiResult[] result = new OfflinePoiResult[1];
        search.setOnOfflinePoiSearchListener((poiResult, errCode) -> {
            result[0] = poiResult;
            code[0] = errCode;
        });
        search.searchPOIAsyn();
        // Polls up to 100 times, about two seconds in all, sleeping 20 ms and then running the
        // main looper, until the listener has set a result.
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(SGGISException.CODE_ENGINE_UNAVAILABLE, code[0]);
        assertEquals(1000, result[0].getQuery().getRadius());
        assertEquals(0, result[0].getPois().size());
    }
}
