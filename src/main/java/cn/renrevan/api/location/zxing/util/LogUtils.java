/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package cn.renrevan.api.location.zxing.util;

import android.util.Log;

public class LogUtils {

    public static final String TAG = "ZXingLite";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
