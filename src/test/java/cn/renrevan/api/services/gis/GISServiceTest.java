/*
 * Checks that GISService reports a refusal through OnNetworkRequestListener for both a POST and an
 * initialisation, without any reply being set up. got holds the request message, the request
 * success flag and the init success flag in slots 0, 1 and 2. Each assert runs straight after its
 * call without waiting, so the test relies on the callbacks firing before doPost and
 * initGISService return.
 */
package cn.renrevan.api.services.gis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.renrevan.commons.auth.AuthenticationClient;
import cn.renrevan.commons.auth.OnNetworkRequestListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** GIS requests go through the map service's key check, which refuses them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GISServiceTest {

    @Test
    public void requestsAndInitAreRefused() {
        GISService service = new GISService(RuntimeEnvironment.getApplication());
        final Object[] got = new Object[3];
        OnNetworkRequestListener listener = new OnNetworkRequestListener() {
            @Override
            public void onInitNetworkRequest(String reponseMsg, boolean isSuccess) {
                got[2] = isSuccess;
            }

            @Override
            public void onNetworkRequest(String reponseData, String reponseMsg, boolean isSuccess) {
                got[0] = reponseMsg;
                got[1] = isSuccess;
            }
        };
        service.doPost("http://127.0.0.1/gis", "{}", "token", listener);
        // The expected message is the AuthenticationClient refusal constant, not anything taken
        // from the URL or body passed in.
        assertEquals(AuthenticationClient.MESSAGE_REFUSED, got[0]);
        // If onNetworkRequest never ran, got[1] is null and unboxing it throws, so a missing
        // callback also fails here.
        assertFalse((Boolean) got[1]);
        service.initGISService("app", "key", "secret", listener);
        assertFalse((Boolean) got[2]);
    }
}
