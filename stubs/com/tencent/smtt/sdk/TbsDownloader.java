// Plain stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk): no X5 core; files show through android.webkit and PdfRenderer. Written from the project's callers.
package com.tencent.smtt.sdk;

import android.content.Context;

/** There is no core to download with this stand-in: nothing is ever downloading. */
public class TbsDownloader {
    public static boolean isDownloading() {
        return false;
    }

    public static void startDownload(Context context) {
    }

    public static void stopDownload() {
    }
}
