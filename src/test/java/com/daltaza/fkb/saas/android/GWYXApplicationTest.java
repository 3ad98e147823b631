package com.daltaza.fkb.saas.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.common.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GWYXApplicationTest {

    @Test
    public void startPicksTheReleaseEnvironmentAndFetchesTheHeaderQueueFromIt() throws Exception {
        // The stand-in is shared with earlier tests, whose applications asked it too. This
        // application starts only when first asked for (LazyApplication): the requests after
        // that are its own.
        ApiStandIn api = ShadowBaseAPI.standIn();
        int before = api.requests("/ads").size();
        // Asking for the application here is what starts it, so the count taken above leaves out
        // its requests.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GWYXApplication);
        assertEquals(Pattern.RELEASE, BaseAPI.getUrlMode());
        List<ApiStandIn.Recorded> ads = api.requests("/ads");
        // Polls every 20 ms, at most 250 times (about five seconds), until a request beyond the
        // earlier count is recorded.
        for (int i = 0; i < 250 && ads.size() == before; i++) {
            Thread.sleep(20);
            ads = api.requests("/ads");
        }
        assertTrue(ads.size() > before);
        // Index before is this application's first request: with three earlier ones, before is 3
        // and ads.get(3) is its own.
        assertEquals("POST", ads.get(before).method);
        assertTrue(ads.get(before).body.contains("\"adClientId\":\"android\""));
    }
}
