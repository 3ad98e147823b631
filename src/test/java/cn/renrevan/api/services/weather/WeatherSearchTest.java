/*
 * Checks two WeatherSearch calls against an ApiStandIn whose url becomes
 * Constants.SEARCH_BASE_API_URL. The city live call is answered with canned JSON, and that body
 * reaches the callback unchanged. The typhoon detail call ends in onFailure with
 * AuthenticationClient.MESSAGE_REFUSED, and nothing is sent to its path. Reply keeps whichever
 * callback fires and releases a one-count latch, so the test thread can wait for the live reply.
 */
package cn.renrevan.api.services.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.renrevan.commons.Constants;
import cn.renrevan.commons.auth.AuthenticationClient;
import cn.renrevan.commons.http.RequestCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;
import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WeatherSearchTest {

    /**
     * Holds one callback's outcome. The test reads body or failure only after waiting on done or
     * idling the main looper, so a callback that comes later is still seen.
     */
    static class Reply implements RequestCall.HttpCallback {
        final CountDownLatch done = new CountDownLatch(1);
        String body;
        IOException failure;

        @Override
        public void onFailure(Call call, IOException e) {
            failure = e;
            done.countDown();
        }

        @Override
        public void onResponse(Call call, Response response, String body) {
            this.body = body;
            done.countDown();
        }
    }

    @Test
    public void liveWeatherComesFromTheServiceAndTyphoonDetailIsRefusedByTheKeyCheck() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            // The replaceAll strips one trailing slash, so paths such as /weather/v1/city/live
            // join the base without a double slash.
            Constants.SEARCH_BASE_API_URL = api.url().replaceAll("/$", "");
            api.answer("/weather/v1/city/live", "{\"success\":true,\"temp\":\"21\"}");
            WeatherSearch search = new WeatherSearch(RuntimeEnvironment.getApplication());
            Reply live = new Reply();
            search.weatherCityLive("110000", live);
            // Waits up to five seconds; false here means neither callback fired.
            assertTrue(live.done.await(5, TimeUnit.SECONDS));
            assertEquals("{\"success\":true,\"temp\":\"21\"}", live.body);

            // The typhoon detail goes through the key check, which refuses: the refusal reaches
            // onFailure, no data comes back and no request reaches the service.
            Reply typhoon = new Reply();
            search.weatherTyphoonDetail("201901", typhoon);
            // Runs the queued main-looper work so the refusal callback has fired before its
            // failure is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(AuthenticationClient.MESSAGE_REFUSED, typhoon.failure.getMessage());
            assertNull(typhoon.body);
            assertTrue(api.requests("/weather/v1/typhoon/detail").isEmpty());
        }
    }
}
