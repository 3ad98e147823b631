/*
 * Shows a toast when a network is lost and no connected network remains, while the callback is
 * registered between startNetworkCallback and stopNetworkCallback. The registered flag stops
 * either call from acting twice.
 */
package com.evtevia.trip.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 前台时监听网络，断网时提示
 */
public class NetworkStateMonitor {
    private final Context context;
    private final ConnectivityManager connectivityManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean registered;

    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onLost(Network network) {
            // onLost runs off the main thread, so the check and toast are posted to the main
            // looper; the check skips the toast when another network, such as mobile data after
            // Wi-Fi drops, is still connected.
            handler.post(() -> {
                if (!AppUtils.isNetWorkConnected(context)) {
                    Toast.makeText(context, "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    public NetworkStateMonitor(Context context) {
        // The application context is kept, so the registered callback and its toasts do not hold
        // on to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void startNetworkCallback() {
        // Also does nothing when the connectivity service is missing; stopNetworkCallback then
        // finds registered still false.
        if (registered || connectivityManager == null) {
            return;
        }
        // A default request; onLost fires for each matching network that goes away.
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), callback);
        registered = true;
    }

    public void stopNetworkCallback() {
        if (!registered) {
            return;
        }
        connectivityManager.unregisterNetworkCallback(callback);
        registered = false;
    }
}
