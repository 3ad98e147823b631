/*
 * Callbacks through which a download worker reports one city's state changes, from start and
 * waiting through progress, pause, finish and failure; every method also receives the fromType
 * string that goes with the city.
 */
package cn.renrevan.offline.api;

import cn.renrevan.offline.model.OfflineMapCity;

/** Told by a download thread how its city's download goes. */
public interface DownloadCallBack {
    void startCallBack(OfflineMapCity city, String fromType);

    void waitCallBack(OfflineMapCity city, String fromType);

    void undownloadCallBack(OfflineMapCity city, String fromType);

    void progressCallBack(OfflineMapCity city, long downloadedSize, String fromType);

    void pauseCallBack(OfflineMapCity city, String fromType);

    void finishedCallBack(OfflineMapCity city, String fromType);

    void errorCallBack(OfflineMapCity city, String fromType);

    void exceptionCallBack(OfflineMapCity city, String message, String fromType);

    /**
     * Only this failure callback carries a numeric code along with its message.
     */
    void neterror(OfflineMapCity city, int code, String message, String fromType);
}
