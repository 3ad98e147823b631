/*
 * Initialises the shared RenreVanAuthManager and checks that the refusal reaches both the listener
 * passed to initialize and a listener added before it, with the same message. It also checks that
 * no credentials are handed out, the manager counts as expired, the access token is empty and
 * isBdsAuthEnable stays false.
 */
package cn.renrevan.commons.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The map service's key check refuses any key, and the manager stays unauthorised. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RenreVanAuthManagerTest {

    @Test
    public void anyKeyIsRefusedAndNoTokenOrScopeIsGiven() throws Exception {
        RenreVanAuthManager manager = RenreVanAuthManager.getInstance(RuntimeEnvironment.getApplication());
        // Expects two failures, one per listener. onSuccess does not count down, so a grant would
        // make await time out and return false rather than hang.
        final CountDownLatch done = new CountDownLatch(2);
        // Slot 0 takes the refusal given to initialize's listener and slot 1 the one given to the
        // added listener.
        final AuthenticationException[] refused = new AuthenticationException[2];
        final Credentials[] granted = new Credentials[1];
        // Added before initialize, so it is already registered when the refusal is reported.
        manager.addOnAuthenticationListener(new RenreVanAuthListener() {
            @Override
            public void onSuccess(Credentials credentials) {
                granted[0] = credentials;
            }

            @Override
            public void onFailure(AuthenticationException exception) {
                refused[1] = exception;
                done.countDown();
            }
        });
        manager.initialize("key", "secret", new RenreVanAuthListener() {
            @Override
            public void onSuccess(Credentials credentials) {
                granted[0] = credentials;
            }

            @Override
            public void onFailure(AuthenticationException exception) {
                refused[0] = exception;
                done.countDown();
            }
        }, "");
        assertTrue(done.await(5, TimeUnit.SECONDS));

        assertNull(granted[0]);
        // The code is compared in its String.valueOf form because getCode is compared as a String.
        assertEquals(String.valueOf(AuthenticationClient.CODE_REFUSED), refused[0].getCode());
        assertEquals(refused[0].getMessage(), refused[1].getMessage());
        assertTrue(manager.isExpired());
        assertEquals("", manager.getAccessToken());
        assertFalse(manager.isBdsAuthEnable());
    }
}
