/*
 * Single callback reporting whether an asynchronous offline operation succeeded.
 */
package cn.renrevan.offline.api;

public interface OfflineAsyncListener {
    void onFinished(boolean success);
}
