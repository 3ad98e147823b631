/*
 * Checks that the network check follows the connectivity shadow: Robolectric starts with an active
 * network, and clearing it makes the check return false.
 */
package com.evtevia.trip.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void networkStateFollowsTheActiveNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppUtils.isNetWorkConnected(app));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setDefaultNetworkActive(false);
        // Both the default-network flag and the active network info are cleared before checking
        // again.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(AppUtils.isNetWorkConnected(app));
        // A null context must give false rather than an exception.
        assertFalse(AppUtils.isNetWorkConnected(null));
    }
}
