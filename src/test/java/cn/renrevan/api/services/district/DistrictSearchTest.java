/*
 * Exercises DistrictSearch's keyword lookup in both its blocking and its listener form against
 * ApiStandIn. The first test reads a parsed result synchronously. It then replaces the canned
 * reply on the same path and checks that the async call hands the service code and info to
 * onFailure as a ServiceException. The second test checks that a reply without an infocode also
 * ends in onFailure, with a fixed message.
 */
package cn.renrevan.api.services.district;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.renrevan.api.services.Constant;
import cn.renrevan.api.services.ServiceException;
import cn.renrevan.commons.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DistrictSearchTest {

    @Test
    public void keywordSearchReadsDistrictsAndAsyncPassesTheServiceError() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            // replaceAll("/$", "") removes only one slash at the very end of the URL; a URL that
            // does not end in "/" is left unchanged.
            Constants.SEARCH_BASE_API_URL = api.url().replaceAll("/$", "");
            // The center is longitude then latitude. The bbox's four numbers form two corners,
            // (115.4,39.4) and (117.5,41.1). That is why the asserts read latitude 39.90 from
            // center point 0 and longitude 117.5 from bbox point 1.
            api.answer(Constant.DISTRICT_SEARCH, "{\"total\":1,\"districts\":[{\"adcode\":\"110000\",\"name\":\"北京市\","
                    + "\"level\":\"province\",\"center\":\"116.40,39.90\",\"bbox\":\"115.4,39.4,117.5,41.1\"}]}");
            DistrictSearch search = new DistrictSearch(RuntimeEnvironment.getApplication());
            DistrictKeywordQuery query = new DistrictKeywordQuery();
            query.setKeyword("北京");
            DistrictResult result = search.searchByKeyword(query);
            assertEquals(1, result.getTotal());
            District beijing = result.getDistricts().get(0);
            assertEquals("110000", beijing.getAdcode());
            assertEquals(39.90, beijing.getCenter().get(0).latitude(), 1e-9);
            assertEquals(117.5, beijing.getBbox().get(1).longitude(), 1e-9);

            // Calling answer again on the same path replaces the reply, while the search instance
            // and query from the blocking call are reused.
            api.answer(Constant.DISTRICT_SEARCH, "{\"infocode\":\"20800\",\"info\":\"OUT_OF_SERVICE\"}");
            final CountDownLatch done = new CountDownLatch(1);
            final Throwable[] failure = new Throwable[1];
            search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
                @Override
                public void OnDistrictSearch(DistrictResult districtResult) {
                    // The success path only releases the latch and leaves failure[0] null, so an
                    // unexpected success fails at the cast below.
                    done.countDown();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    failure[0] = throwable;
                    done.countDown();
                }
            });
            search.searchByKeywordAsync(query);
            assertTrue(done.await(5, TimeUnit.SECONDS));
            // The infocode arrives as the string "20800" but comes out as the int code 20800, and
            // info becomes the exception message.
            assertEquals(20800, ((ServiceException) failure[0]).getCode());
            assertEquals("OUT_OF_SERVICE", failure[0].getMessage());
        }
    }

    @Test
    public void anAsyncReplyWithoutInfocodeIsAFailure() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            Constants.SEARCH_BASE_API_URL = api.url().replaceAll("/$", "");
            // An empty JSON object has no infocode at all. It is paired with a query that has no
            // keyword set.
            api.answer(Constant.DISTRICT_SEARCH, "{}");
            final CountDownLatch done = new CountDownLatch(1);
            final Throwable[] failure = new Throwable[1];
            DistrictSearch search = new DistrictSearch(RuntimeEnvironment.getApplication());
            search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
                @Override
                public void OnDistrictSearch(DistrictResult districtResult) {
                    done.countDown();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    failure[0] = throwable;
                    done.countDown();
                }
            });
            search.searchByKeywordAsync(new DistrictKeywordQuery());
            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertEquals("json为空", failure[0].getMessage());
        }
    }
}
