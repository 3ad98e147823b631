package com.daltaza.fkb.saas.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.common.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class GWYXApplicationTest {

    @Test
    public void startPicksTheReleaseEnvironmentAndFetchesTheHeaderQueueFromIt() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GWYXApplication);
        assertEquals(Pattern.RELEASE, BaseAPI.getUrlMode());
        ApiStandIn api = ShadowBaseAPI.standIn();
        List<ApiStandIn.Recorded> ads = api.requests("/ads");
        for (int i = 0; i < 250 && ads.isEmpty(); i++) {
            Thread.sleep(20);
            ads = api.requests("/ads");
        }
        assertFalse(ads.isEmpty());
        assertEquals("POST", ads.get(0).method);
        assertTrue(ads.get(0).body.contains("\"adClientId\":\"android\""));
    }
}
