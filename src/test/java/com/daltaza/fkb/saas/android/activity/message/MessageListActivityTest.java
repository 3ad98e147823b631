/*
 * The test runs without a shared base class. Before each test it starts its own api, points the
 * static BaseAPI.BASE_URL at it, and puts the old value back afterwards, and it polls with its own
 * await. It launches the message list screen and waits for the business tab's fragment to show the
 * kind from the answer. It then selects the second tab and waits for that tab's title to pick up
 * its count.
 */
package com.daltaza.fkb.saas.android.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;
import com.daltaza.fkb.saas.android.BusinessStandIn;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.common.BaseAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import standin.ApiStandIn;

/**
 * The message centre loads the business messages for its first tab and the order messages when
 * the second tab is chosen, and shows each tab's unread count; an empty count shows none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MessageListActivityTest {
    private ApiStandIn api;
    private String savedBaseUrl;

    @Before
    public void setUp() {
        api = ApiStandIn.start();
        // BASE_URL is static, so the old value is kept here and restored in tearDown. Without
        // this, later tests in the same process would keep calling a closed api.
        savedBaseUrl = BaseAPI.BASE_URL;
        BaseAPI.BASE_URL = api.url();
    }

    @After
    public void tearDown() {
        // The URL is restored before the api is closed.
        BaseAPI.BASE_URL = savedBaseUrl;
        api.close();
    }

    /**
     * Polls for up to five seconds, running pending main looper work and sleeping 10 ms between
     * checks. If the condition still does not hold, it fails with a message.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // 5_000_000_000 ns is five seconds.
        long end = System.nanoTime() + 5_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so one that turns true right at the
        // deadline still passes.
        assertTrue("not done within 5 s", done.getAsBoolean());
    }

    @Test
    public void tabsShowTheirCounts() throws Exception {
        // The business answer's total count is an empty string, so the first tab's title stays
        // 业务消息 with no number.
        api.answer("/message/inform/business", "{\"statusCode\":200,\"data\":{\"count\":\"\","
                + "\"informBusinessList\":[{\"name\":\"审批消息\",\"id\":\"1\",\"count\":\"2\"}]}}");
        // The order answer's count is 2, which the second tab shows as 订单消息(2) once that tab is
        // chosen.
        api.answer("/message/inform/informList", "{\"statusCode\":200,\"data\":{\"count\":\"2\","
                + "\"pageVo\":{\"totalSize\":\"1\",\"list\":[{\"readStatus\":0,\"urlType\":1,\"id\":7,"
                + "\"title\":\"行程提醒\",\"sendTime\":0}]}}}");
        org.robolectric.android.controller.ActivityController<MessageListActivity> screen =
                Robolectric.buildActivity(MessageListActivity.class).setup();
        MessageListActivity activity = screen.get();
        TabLayout tabs = activity.findViewById(R.id.msg_tab_layout);

        // The answer's kind shows in the business tab's list once the answer is handled.
        androidx.recyclerview.widget.RecyclerView kinds = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.daltaza.fkb.saas.android.fragment.message.MessageBusinessFragment).findFirst().get()
                .requireView().findViewById(R.id.apply_recyclerView);
        await(() -> BusinessStandIn.shows(BusinessStandIn.layOut(kinds), "审批消息"));
        // The business kinds are asked for exactly once.
        assertEquals(1, api.requests("/message/inform/business").size());
        assertEquals("业务消息", tabs.getTabAt(0).getText().toString());

        // Choosing the second tab is what brings in the order list and its count.
        tabs.getTabAt(1).select();
        await(() -> "订单消息(2)".equals(String.valueOf(tabs.getTabAt(1).getText())));
        assertFalse(api.requests("/message/inform/informList").isEmpty());
        screen.destroy(); // its fragments leave the event bus, so later tests' events reach none of them
    }
}
