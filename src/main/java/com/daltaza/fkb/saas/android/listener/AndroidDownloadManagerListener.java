/*
 * Download callbacks: start, integer progress, success with file path, failure with Throwable.
 */
package com.daltaza.fkb.saas.android.listener;

public interface AndroidDownloadManagerListener {

    void onPrepare();

    void onSuccess(String filePath);

    void onFailed(Throwable e);

    void progress(int progress);

}
