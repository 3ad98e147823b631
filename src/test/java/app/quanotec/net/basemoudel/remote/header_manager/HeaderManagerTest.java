package app.quanotec.net.basemoudel.remote.header_manager;

import static org.junit.Assert.assertEquals;

import app.quanotec.net.basemoudel.remote.model.PushHeaderModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.ApiStandIn;

/**
 * HeaderManager fills its queue from the "ads" request that PushHeaderModel sends to
 * PushHeaderModel.BASE_URL, and hands each string out once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HeaderManagerTest {
    private final ApiStandIn api = ApiStandIn.start();

    @After
    public void tearDown() {
        api.close();
    }

    private void awaitRequests(int count) throws InterruptedException {
        long end = System.nanoTime() + 5_000_000_000L;
        while (api.requests().size() < count && System.nanoTime() < end) {
            Thread.sleep(10);
        }
        // wait until the answer has reached the main thread and filled the queue
        while (ReflectionHelpers.<List<?>>getField(HeaderManager.getInstance(), "stringList").isEmpty()
                && System.nanoTime() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void fetchesQueueFromServerThenHandsOutEachStringOnceAndRefetchesOnSessionCode() throws Exception {
        PushHeaderModel.BASE_URL = api.url();
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < 20; i++) list.append(i == 0 ? "" : ",").append("\"h").append(i).append('"');
        api.answer("/ads", "{\"statusCode\":200,\"data\":{\"list\":[" + list + "]}}");
        HeaderManager manager = HeaderManager.getInstance();

        // empty queue: nothing to hand out yet, a fetch starts
        assertEquals("", manager.getFirstString());
        awaitRequests(1);
        assertEquals(1, api.requests("/ads").size());
        assertEquals("POST", api.requests("/ads").get(0).method);

        assertEquals("h0", manager.getFirstString());
        assertEquals("h1", manager.getFirstString());
        assertEquals(1, api.requests("/ads").size());

        // 99000 from the server empties the queue and fetches again
        manager.handleDetail("{\"statusCode\":99000,\"msg\":\"x\"}");
        awaitRequests(2);
        assertEquals(2, api.requests("/ads").size());
        assertEquals("h0", manager.getFirstString());
    }
}
