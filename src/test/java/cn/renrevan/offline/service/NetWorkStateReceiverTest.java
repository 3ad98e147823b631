/*
 * Drives NetWorkStateReceiver through Wi-Fi, mobile and no network by changing the shadow
 * ConnectivityManager's active network before each onReceive. It checks the state codes the
 * callback reports, in order.
 */
package cn.renrevan.offline.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NetWorkStateReceiverTest {

    @Test
    public void reportsWifiMobileOrNoNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        final List<Integer> states = new ArrayList<>();
        // states::add is the callback, collecting each reported code in call order.
        NetWorkStateReceiver receiver = new NetWorkStateReceiver(states::add);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(app, change);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(app, change);
        // A null active network is the no-network case.
        shadowOf(manager).setActiveNetworkInfo(null);
        receiver.onReceive(app, change);

        // Wi-Fi is reported as 1, mobile as 2 and no network as 0.
        assertEquals("[1, 2, 0]", states.toString());
    }
}
