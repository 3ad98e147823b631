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
            client.init(RuntimeEnvironment.getApplication(), "", "svc");
            assertEquals("10001", errors.result.getCode());
            assertFalse(errors.result.isSuccess());

            api.answer("/track/v1/terminal/add", "{\"code\":\"0\",\"success\":true,\"message\":\"ok\"}");
            client.init(RuntimeEnvironment.getApplication(), api.url().replaceAll("/$", ""), "svc-1");
            Listener created = new Listener();
            client.createTerminal("car-1", "pool car", 1, created);
            assertTrue(created.done.await(5, TimeUnit.SECONDS));
            assertTrue(created.result.isSuccess());
            assertEquals("ok", created.result.getMessage());
            String body = api.requests("/track/v1/terminal/add").get(0).body;
            assertTrue(body, body.contains("name=car-1") && body.contains("sid=svc-1"));
        }
    }
}
