// Plain stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk): no X5 core; files show through android.webkit and PdfRenderer. Written from the project's callers.
package com.tencent.smtt.sdk;

/** Told of the core's download and install. */
public interface TbsListener {
    void onDownloadFinish(int progress);

    void onInstallFinish(int code);

    void onDownloadProgress(int progress);
}
