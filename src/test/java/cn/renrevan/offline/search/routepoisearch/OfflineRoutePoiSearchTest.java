/*
 * Builds a gas-station search along the route values 11 and 12. It checks that searchRoutePOI
 * throws a RenreVanException carrying CODE_ENGINE_UNAVAILABLE.
 */
package cn.renrevan.offline.search.routepoisearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cn.renrevan.offline.search.RenreVanException;

import com.renrevan.api.offline.search.core.SGGISException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The route POI search, like the POI search, stops where the native engine is loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OfflineRoutePoiSearchTest {

    @Test
    public void searchAlongTheRouteReportsTheMissingEngine() {
        OfflineRoutePoiSearch search = new OfflineRoutePoiSearch(RuntimeEnvironment.getApplication(),
                new OfflineRoutePoiSearchQuery(OfflineRoutePoiSearch.RoutePoiSearchType.TypeGasStation, Arrays.asList(11L, 12L)));
        try {
            search.searchRoutePOI();
            fail();
        } catch (RenreVanException e) {
            assertEquals(SGGISException.CODE_ENGINE_UNAVAILABLE, e.getErrorCode());
        }
    }
}
