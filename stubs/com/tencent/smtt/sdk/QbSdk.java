// Plain stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk): no X5 core; files show through android.webkit and PdfRenderer. Written from the project's callers.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.webkit.WebStorage;
import android.webkit.WebView;

import java.util.Map;

/** Set-up calls of the SDK; the viewer here is the system's, so it is always ready. */
public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }

    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static void setDownloadWithoutWifi(boolean enable) {
    }

    public static void setTbsListener(TbsListener listener) {
    }

    /** Reports at once that the core and the viewer are ready (true: files can be shown). */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(true);
        }
    }

    public static void clearAllWebViewCache(Context context, boolean includeCookie) {
        new WebView(context).clearCache(true);
        WebStorage.getInstance().deleteAllData();
        if (includeCookie) android.webkit.CookieManager.getInstance().removeAllCookies(null);
    }
}
