/*
 * Turns connectivity broadcasts into a single code for its listener: 1 for wifi, 2 for mobile and
 * 0 for no connection. Before Lollipop it checks wifi and mobile separately, and wifi wins when
 * both are connected; from Lollipop on it looks only at the active network's type. isNetworkOnline
 * is separate and tests real reachability by running ping.
 */
package cn.renrevan.offline.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.IOException;

public class NetWorkStateReceiver extends BroadcastReceiver {

    private NetWorkChangeListener netWorkChangeListener;

    public NetWorkStateReceiver(NetWorkChangeListener netWorkChangeListener) {
        this.netWorkChangeListener = netWorkChangeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Mobile info can be null on a device without a mobile network; that case counts as
            // not connected.
            boolean mobileConnected = mobileNetworkInfo != null && mobileNetworkInfo.isConnected();
            //Wifi和 mobile 同时连接
            if (wifiNetworkInfo.isConnected() && mobileConnected) {
                if (netWorkChangeListener != null) {
                    netWorkChangeListener.onReceive(1);
                }
                //Wifi 连接，移动网未连接
            } else if (wifiNetworkInfo.isConnected() && !mobileConnected) {
                if (netWorkChangeListener != null) {
                    netWorkChangeListener.onReceive(1);
                }
                //--移动网连接，wifi未连接
            } else if (!wifiNetworkInfo.isConnected() && mobileConnected) {
                if (netWorkChangeListener != null) {
                    netWorkChangeListener.onReceive(2);
                }
                //--都没连接
            } else {
                if (netWorkChangeListener != null) {
                    netWorkChangeListener.onReceive(0);
                }
            }
        }else {
            if(connectivityManager != null){
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                // An active network that is neither wifi nor mobile, such as ethernet, matches
                // neither branch, so no code is sent at all.
                if(info != null){
                    if(info.getType() == ConnectivityManager.TYPE_WIFI){
                        if (netWorkChangeListener != null) {
                            netWorkChangeListener.onReceive(1);
                        }
                    }else if(info.getType() == ConnectivityManager.TYPE_MOBILE){
                        if (netWorkChangeListener != null) {
                            netWorkChangeListener.onReceive(2);
                        }
                    }
                }else {
                    if (netWorkChangeListener != null) {
                        netWorkChangeListener.onReceive(0);
                    }
                }
            }else {
                // A missing ConnectivityManager is reported the same as having no network.
                if (netWorkChangeListener != null) {
                    netWorkChangeListener.onReceive(0);
                }
            }
        }
    }

    /**
     * Blocks the calling thread until ping exits after three probes and returns true only for exit
     * status 0. A failure to start ping or an interrupt while waiting gives false, and the process
     * is destroyed on every path.
     */
    public static boolean isNetworkOnline() {
        Runtime runtime = Runtime.getRuntime();
        Process ipProcess = null;
        try {
            ipProcess = runtime.exec("ping -c 3 www.baidu.com");
            int exitValue = ipProcess.waitFor();
            return (exitValue == 0);
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (ipProcess != null) {
                ipProcess.destroy();
            }
        }
        return false;
    }
    public interface NetWorkChangeListener {

        /**
         * type is 0, 1 or 2, as set in onReceive.
         */
        void onReceive(int type);
    }

}
