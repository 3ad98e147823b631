/*
 * Requests input tips from Inputtips asynchronously against ApiStandIn, then checks the parsed
 * tip, the result code and one query parameter that was sent. The listener stores the tip list and
 * code in an array and releases a latch, and the test waits on that latch before reading either
 * one.
 */
package cn.renrevan.api.services.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.renrevan.api.services.poisearch.helper.SearchHelper;
import cn.renrevan.commons.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class InputtipsTest {

    @Test
    public void tipsComeBackForTheKeyword() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            Constants.SEARCH_BASE_API_URL = api.url().replaceAll("/$", "");
            // The tip's location "116.37,39.91" is longitude first, which is why longitude 116.37
            // is asserted below.
            api.answer(SearchHelper.PATH_INPUTTIPS, "{\"infocode\":\"10000\",\"tips\":"
                    + "[{\"id\":\"T1\",\"name\":\"西单\",\"location\":\"116.37,39.91\"}]}");
            final CountDownLatch done = new CountDownLatch(1);
            final Object[] got = new Object[2];
            Inputtips inputtips = new Inputtips(RuntimeEnvironment.getApplication(), new InputtipsQuery("西", "北京"));
            inputtips.setInputtipsListener(new Inputtips.InputtipsListener() {
                @Override
                public void onGetInputtips(List<Tip> tipList, int rCode) {
                    got[0] = tipList;
                    got[1] = rCode;
                    done.countDown();
                }
            });
            inputtips.requestInputtipsAsyn();
            assertTrue(done.await(5, TimeUnit.SECONDS));

            // infocode "10000" in the reply is expected to come back as SearchHelper.CODE_SUCCESS.
            assertEquals(SearchHelper.CODE_SUCCESS, got[1]);
            // The cast is unchecked; it only works because got[0] was filled from onGetInputtips'
            // List<Tip>.
            Tip tip = ((List<Tip>) got[0]).get(0);
            assertEquals("西单", tip.name);
            assertEquals(116.37, tip.location.getLongitude(), 1e-9);
            // The test never sets datatype, so Inputtips adds datatype=all to the request on its
            // own.
            assertTrue(api.requests(SearchHelper.PATH_INPUTTIPS).get(0).query.contains("datatype=all"));
        }
    }
}
