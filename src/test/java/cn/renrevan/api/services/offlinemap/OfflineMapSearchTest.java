/*
 * Covers the offline-map requests against ApiStandIn. MapMetaSearch reads the root metadata,
 * DownloadSearch sends a byte range and reports a refused city query, and PrMetaSearch reads the
 * city list. The async calls report through listeners that store the result or throwable and
 * release a latch. DownloadSearch.download instead returns the okhttp3 Response to the caller.
 * Each test sets the static base URL first: the first two strip a trailing slash from url(), and
 * the third uses host() and also passes it to searchCityListAsync.
 */
package cn.renrevan.api.services.offlinemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.renrevan.api.services.ServiceException;
import cn.renrevan.api.services.offlinemap.model.DownloadResult;
import cn.renrevan.api.services.offlinemap.model.MapMetaResult;
import cn.renrevan.api.services.offlinemap.model.PrCityMetaResult;
import cn.renrevan.api.services.offlinemap.model.PrDistrictMetaResult;
import cn.renrevan.api.services.offlinemap.model.PrMetaResult;
import cn.renrevan.commons.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import standin.ApiStandIn;

/** Offline map metadata and downloads from the map service (its stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OfflineMapSearchTest {

    @Test
    public void metadataIsReadAndDownloadsAskForTheirRange() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            Constants.SEARCH_BASE_API_URL = api.url().replaceAll("/$", "");
            // The root reply has success true, code 0 and one db entry, whose adcode is read
            // through a public field below.
            api.answer("/offline/v2/aegis.vmap/root.json", "{\"success\":true,\"code\":0,\"db\":[{\"adcode\":\"110000\",\"jianpin\":\"bj\"}]}");
            final CountDownLatch done = new CountDownLatch(1);
            final MapMetaResult[] meta = new MapMetaResult[1];
            MapMetaSearch metaSearch = new MapMetaSearch(RuntimeEnvironment.getApplication());
            metaSearch.setOnMetaSearchListener(new MapMetaSearch.OnMapMetaSearchListener() {
                @Override
                public void onMapResult(MapMetaResult result) {
                    meta[0] = result;
                    done.countDown();
                }

                @Override
                public void onFailure(Throwable t) {
                    // onFailure only releases the latch, so a failure leaves meta[0] null and the
                    // adcode assert throws.
                    done.countDown();
                }
            });
            metaSearch.searchMetaAsync();
            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertEquals("110000", meta[0].getDb().get(0).adcode);

            // The body does not matter here; the download is checked only for its status and the
            // header it sent.
            api.answer("/files/110000.db", "{}");
            DownloadQuery query = new DownloadQuery();
            // The path is appended with no leading slash, which relies on url() ending in "/".
            query.setUrl(api.url() + "files/110000.db");
            // "bytes=100-" asks for everything from byte offset 100 to the end. The same value is
            // passed again to download below.
            query.setRange("bytes=100-");
            Response response = new DownloadSearch(RuntimeEnvironment.getApplication()).download(query, "bytes=100-");
            // code() comes from the status line, not the body, so it can still be read after
            // close.
            response.close();
            assertEquals(200, response.code());
            // ApiStandIn recorded the range header that the download request carried.
            assertEquals("bytes=100-", api.requests("/files/110000.db").get(0).header("range"));
        }
    }

    @Test
    public void aRefusedCityQueryComesBackAsServiceException() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            Constants.SEARCH_BASE_API_URL = api.url().replaceAll("/$", "");
            // The HTTP reply itself is normal; the refusal is in the JSON, as success false with
            // code 4003.
            api.answer("/offlinemap/v1/query", "{\"success\":false,\"code\":4003,\"message\":\"forbidden\"}");
            final CountDownLatch done = new CountDownLatch(1);
            final Throwable[] failure = new Throwable[1];
            DownloadSearch search = new DownloadSearch(RuntimeEnvironment.getApplication());
            search.setOnDownloadListener(new DownloadSearch.OnDownloadListener() {
                @Override
                public void onResult(DownloadResult result) {
                    done.countDown();
                }

                @Override
                public void onFailure(Throwable t) {
                    failure[0] = t;
                    done.countDown();
                }
            });
            // The JSON string is posted as the body of /offlinemap/v1/query. The last assert
            // checks that it arrives character for character.
            search.downloadCity("{\"adcode\":\"110000\"}", Constants.SEARCH_BASE_API_URL);
            assertTrue(done.await(5, TimeUnit.SECONDS));
            // The numeric code from the reply becomes the ServiceException code.
            assertEquals(4003, ((ServiceException) failure[0]).getCode());
            assertEquals("{\"adcode\":\"110000\"}", api.requests("/offlinemap/v1/query").get(0).body);
        }
    }

    @Test
    public void theCityListNamesTheDistrictAndCityMetadata() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            Constants.SEARCH_BASE_API_URL = api.host();
            // resultValue nests a district entry and a citymeta entry, each with a path and a
            // string version.
            api.answer("/offlinemap/v1/resource/citylist", "{\"success\":true,\"resultValue\":{"
                    + "\"district\":{\"path\":\"aegis://meta/district.json\",\"version\":\"3\"},"
                    + "\"citymeta\":{\"path\":\"aegis://meta/city.json\",\"version\":\"5\"}}}");
            final CountDownLatch done = new CountDownLatch(1);
            final PrMetaResult[] got = new PrMetaResult[1];
            PrMetaSearch search = new PrMetaSearch(RuntimeEnvironment.getApplication());
            search.setOnMetaSearchListener(new PrMetaSearch.OnPrMetaSearchListener() {
                @Override
                public void onPrResult(PrMetaResult meta) {
                    got[0] = meta;
                    done.countDown();
                }

                // Only the city-list result is expected here. Neither this nor the district
                // callback releases the latch, so if either fired instead, the await would time
                // out.
                @Override
                public void onPrCityMetaResult(PrCityMetaResult meta) {
                }

                @Override
                public void onPrDistrictResult(PrDistrictMetaResult meta) {
                }

                @Override
                public void onFailure(Throwable t) {
                    done.countDown();
                }
            });
            search.searchCityListAsync(api.host());
            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertEquals("aegis://meta/district.json", got[0].getResultValue().getDistrict().getPath());
            assertEquals("5", got[0].getResultValue().getCitymeta().getVersion());
        }
    }
}
