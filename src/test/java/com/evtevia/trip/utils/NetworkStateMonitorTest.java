/*
 * Checks the monitor's callback lifecycle against the connectivity shadow. Registration and
 * unregistration must each take effect once, however often they are called. Losing the network
 * while no active network is left must raise a toast.
 */
package com.evtevia.trip.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateMonitorTest {

    @Test
    public void oneCallbackWhileResumedAndATipWhenTheNetworkGoes() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkStateMonitor monitor = new NetworkStateMonitor(app);
        monitor.startNetworkCallback();
        // The second start must not register a second callback.
        monitor.startNetworkCallback();
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());

        // Active network info is cleared first, so the lost event finds no connection left.
        shadowOf(cm).setActiveNetworkInfo(null);
        // ShadowNetwork builds a Network with id 1 to hand to onLost.
        Network network = ShadowNetwork.newInstance(1);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(network);
        }
        // Idling the main looper runs any work the callback queued before the toast text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络连接不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());

        monitor.stopNetworkCallback();
        // A second stop must neither throw nor leave a callback registered.
        monitor.stopNetworkCallback();
        assertEquals(0, shadowOf(cm).getNetworkCallbacks().size());
    }
}
