/*
 * Single query telling callers whether the network is connected.
 */
package app.quanotec.net.basemoudel.remote.monitor;

/**
 * Description:  监听网络状态
 */

public interface NetworkMonitor {
    boolean isConnected();
}
