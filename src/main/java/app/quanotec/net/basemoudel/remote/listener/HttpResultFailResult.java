/*
 * Reports whether the network is connected, with an integer code.
 */
package app.quanotec.net.basemoudel.remote.listener;

public interface HttpResultFailResult {
    void onNetStatus(boolean isConnect, int CallBack);
}
