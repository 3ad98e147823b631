/*
 * Tests RenreVanTrackClient against ApiStandIn: settings checks in init, creating and querying
 * terminals, and the gather-and-pack loop that uploads points. Request results come back through
 * an OnTrackListener's onCallback, while refused uploads go to onPackErrorCallback on the error
 * listener. init supplies the base URL and service ID before any service call, and
 * startGatherAndPack needs a terminal ID first. The last test shows that points from a refused
 * pack are kept and sent again with the next pack.
 */
package cn.renrevan.api.services.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.renrevan.api.services.track.model.TrackResult;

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
public class RenreVanTrackClientTest {

    /**
     * Keeps the result of the one onCallback it expects and ignores pack errors.
     */
    static class Listener implements OnTrackListener {
        final CountDownLatch done = new CountDownLatch(1);
        TrackResult result;

        @Override
        public void onCallback(TrackResult result) {
            this.result = result;
            done.countDown();
        }

        @Override
        public void onPackErrorCallback(TrackResult result) {
        }
    }

    @Test
    public void emptySettingsAreRejectedAndATerminalIsCreatedOnTheService() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            RenreVanTrackClient client = new RenreVanTrackClient();
            Listener errors = new Listener();
            client.setErrorCallback(errors);
            // An empty base URL is refused. errors.result is read without waiting, so the refusal
            // reaches the error callback before init returns, with code "10001" and isSuccess
            // false.
            client.init(RuntimeEnvironment.getApplication(), "", "svc");
            assertEquals("10001", errors.result.getCode());
            assertFalse(errors.result.isSuccess());

            api.answer("/track/v1/terminal/add", "{\"code\":\"0\",\"success\":true,\"message\":\"ok\"}");
            // The same client is initialised again with a usable URL and the service ID "svc-1",
            // which later shows up as sid in the request body.
            client.init(RuntimeEnvironment.getApplication(), api.url().replaceAll("/$", ""), "svc-1");
            Listener created = new Listener();
            client.createTerminal("car-1", "pool car", 1, created);
            assertTrue(created.done.await(5, TimeUnit.SECONDS));
            assertTrue(created.result.isSuccess());
            assertEquals("ok", created.result.getMessage());
            String body = api.requests("/track/v1/terminal/add").get(0).body;
            // The body is form-encoded, so the name and service ID appear as name=car-1 and
            // sid=svc-1.
            assertTrue(body, body.contains("name=car-1") && body.contains("sid=svc-1"));
        }
    }

    @Test
    public void aTerminalQueryHandsTheTerminalsToItsListener() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            api.answer("/track/v1/terminal/list", "{\"code\":\"0\",\"success\":true,\"resultValue\":"
                    + "{\"total\":1,\"data\":[{\"id\":\"t-7\",\"name\":\"car-1\"}]}}");
            RenreVanTrackClient client = new RenreVanTrackClient();
            client.init(RuntimeEnvironment.getApplication(), api.host(), "svc-1");
            Listener found = new Listener();
            client.queryTerminal("t-7", "", found);
            assertTrue(found.done.await(5, TimeUnit.SECONDS));
            // The terminals are nested under resultValue.data, and the name is read from the first
            // entry.
            assertEquals("car-1", found.result.getResultValue().getData().get(0).getName());
        }
    }

    @Test
    public void gatheredPointsArePackedAndARefusedPackIsReported() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            // Every upload in this test is refused with code "20001".
            api.answer("/track/v1/point/upload", "{\"code\":\"20001\",\"success\":false,\"message\":\"terminal unknown\"}");
            RenreVanTrackClient client = new RenreVanTrackClient();
            client.init(RuntimeEnvironment.getApplication(), api.host(), "svc-1");
            final CountDownLatch refused = new CountDownLatch(1);
            final TrackResult[] error = new TrackResult[1];
            client.setErrorCallback(new OnTrackListener() {
                @Override
                public void onCallback(TrackResult result) {
                }

                @Override
                public void onPackErrorCallback(TrackResult result) {
                    error[0] = result;
                    refused.countDown();
                }
            });
            // Gathering needs a terminal first.
            assertFalse(client.startGatherAndPack());
            client.setTerminalID("t-7");
            // An interval of 1 keeps packs frequent enough that one is sent within the 5-second
            // wait.
            client.setPackInterval(1);
            // setPointInfo returns true once the point is accepted into the pending pack.
            assertTrue(client.setPointInfo(116.4, 39.9, "2026-12-16 08:00:00", 10f, 90f, 50f, 1f, ""));
            assertTrue(client.startGatherAndPack());
            assertTrue(refused.await(5, TimeUnit.SECONDS));
            // Stopping after the refusal keeps the loop from posting further packs once the try
            // block closes ApiStandIn.
            client.stopGatherAndPack();

            assertEquals("20001", error[0].getCode());
            assertEquals("terminal unknown", error[0].getMessage());
            String body = api.requests("/track/v1/point/upload").get(0).body;
            // The upload body carries the terminal as tid=t-7 along with the point's longitude.
            assertTrue(body, body.contains("tid=t-7") && body.contains("116.4"));
        }
    }

    @Test
    public void pointsOfARefusedPackAreSentAgainWithTheNextPack() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            api.answer("/track/v1/point/upload", "{\"code\":\"20001\",\"success\":false,\"message\":\"busy\"}");
            RenreVanTrackClient client = new RenreVanTrackClient();
            client.init(RuntimeEnvironment.getApplication(), api.host(), "svc-1");
            final CountDownLatch refused = new CountDownLatch(1);
            client.setErrorCallback(new OnTrackListener() {
                @Override
                public void onCallback(TrackResult result) {
                }

                @Override
                public void onPackErrorCallback(TrackResult result) {
                    refused.countDown();
                }
            });
            client.setTerminalID("t-7");
            client.setPackInterval(1);
            client.setPointInfo(116.4, 39.9, "2026-12-16 08:00:00", 10f, 90f, 50f, 1f, "");
            assertTrue(client.startGatherAndPack());
            assertTrue(refused.await(5, TimeUnit.SECONDS));
            // The reply is switched to success before the second point is added, so the next pack
            // is accepted.
            api.answer("/track/v1/point/upload", "{\"code\":\"0\",\"success\":true,\"message\":\"ok\"}");
            client.setPointInfo(116.5, 39.8, "2026-12-16 08:00:05", 10f, 90f, 50f, 1f, "");
            // No callback reports a successful pack, so the test polls every 50 ms for up to 5
            // seconds until a second upload has been recorded.
            long until = System.currentTimeMillis() + 5000;
            while (api.requests("/track/v1/point/upload").size() < 2 && System.currentTimeMillis() < until) {
                Thread.sleep(50);
            }
            client.stopGatherAndPack();

            // The second upload must hold both the refused point at 116.4 and the new one at
            // 116.5.
            String again = api.requests("/track/v1/point/upload").get(1).body;
            assertTrue(again, again.contains("116.4") && again.contains("116.5"));
        }
    }
}
