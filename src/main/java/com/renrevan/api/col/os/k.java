/*
 * Writes offline search messages to Logcat under the OfflineSearch tag: throwables as warnings,
 * strings as debug.
 */
package com.renrevan.api.col.os;

import android.util.Log;

/** The offline search engine's log. */
public class k {

    public static final String TAG = "OfflineSearch";

    public static void a(Throwable e) {
        Log.w(TAG, "offline search engine: " + e);
    }

    public static void a(String message) {
        Log.d(TAG, message);
    }
}
