package cn.renrevan.offline.api;

import cn.renrevan.offline.model.OfflineMapCity;

/** Told of the offline data's start-up, downloads and removals. */
public interface OfflineDownloadListener {
    void onInitComplete(boolean isInited, String msg);

    void onDownload(int status, String fromType, OfflineMapCity city);

    void onFail(Exception e);

    void onRemove(boolean isSuccess, String fromType, OfflineMapCity city);
}
