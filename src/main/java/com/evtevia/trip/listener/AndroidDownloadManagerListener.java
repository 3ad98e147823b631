package com.evtevia.trip.listener;

/**
 * AndroidDownloadManager的下载回调，同app的AndroidDownloadManagerListener
 */
public interface AndroidDownloadManagerListener
        extends com.daltaza.fkb.saas.android.listener.AndroidDownloadManagerListener {
}
