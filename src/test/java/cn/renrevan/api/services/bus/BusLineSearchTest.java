/*
 * Checks BusLineSearch against ApiStandIn, which answers a path with a canned JSON body and
 * records each request it receives. The async test waits on a latch that either listener callback
 * releases, then reads the Throwable's message. The blocking test runs two searches on one
 * instance and inspects the second recorded request. Constants.SEARCH_BASE_API_URL is a static
 * field, so each test points it at its own ApiStandIn before any search is built.
 */
package cn.renrevan.api.services.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class BusLineSearchTest {

    @Test
    public void aReplyWithoutARouteIsAFailure() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            Constants.SEARCH_BASE_API_URL = api.host();
            // The reply carries an infocode and success but no route data, so the search has to
            // report a failure rather than an empty result.
            api.answer("/directions/v1/transit/integrated", "{\"infocode\":\"10000\",\"success\":true,\"code\":0}");
            BusLineQuery query = new BusLineQuery();
            query.setOrigin("116.40,39.90");
            query.setDestination("116.50,39.95");
            query.setCity("北京");
            final CountDownLatch done = new CountDownLatch(1);
            // A one-element array lets the anonymous listener hand back either a BusLineResult or
            // a Throwable from its callback.
            final Object[] got = new Object[1];
            BusLineSearch search = new BusLineSearch(RuntimeEnvironment.getApplication());
            // Both callbacks count down. If a success arrives instead of a failure, the cast at
            // the assert throws ClassCastException rather than passing.
            search.setBusLineSearchListener(new BusLineSearch.OnBusLineSearchListener() {
                @Override
                public void onBusLineSearch(BusLineResult result) {
                    got[0] = result;
                    done.countDown();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    got[0] = throwable;
                    done.countDown();
                }
            });
            search.searchBusLineAync(query);
            // await gives false after 5 seconds with no callback, so the test fails instead of
            // hanging.
            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertEquals("没有公交方案", ((Throwable) got[0]).getMessage());
            assertTrue(api.requests("/directions/v1/transit/integrated").get(0).query.contains("origin=116.40,39.90"));
        }
    }

    @Test
    public void eachSearchSendsItsOwnQuery() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            Constants.SEARCH_BASE_API_URL = api.host();
            api.answer("/directions/v1/transit/integrated", "{\"infocode\":\"10000\"}");
            BusLineSearch search = new BusLineSearch(RuntimeEnvironment.getApplication());
            BusLineQuery first = new BusLineQuery();
            first.setOrigin("116.40,39.90");
            // The recorded requests are read straight after these calls without waiting, so the
            // test relies on searchBusLine finishing its request before it returns.
            search.searchBusLine(first);
            BusLineQuery second = new BusLineQuery();
            second.setOrigin("121.47,31.23");
            search.searchBusLine(second);
            // Index 1 is the second search. Finding the second origin there shows the instance did
            // not resend the first query.
            String sent = api.requests("/directions/v1/transit/integrated").get(1).query;
            assertTrue(sent, sent.contains("origin=121.47,31.23"));
        }
    }
}
