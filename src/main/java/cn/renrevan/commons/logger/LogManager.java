/*
 * Writes device and program details to the Android log under one tag, including the app key kept
 * by init.
 */
package cn.renrevan.commons.logger;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/** The SDK's program and device log. */
public class LogManager {

    public static final String TAG = "RenreVanLog";
    public static String sAppKey = "";

    public static void init(Context context, String appKey, String appSecret) {
        // A null key is stored as an empty string, so device log lines never print "null".
        sAppKey = appKey == null ? "" : appKey;
    }

    public static void writeDeviceLog() {
        Log.i(TAG, "device " + Build.MANUFACTURER + " " + Build.MODEL + " sdk " + Build.VERSION.SDK_INT + " key " + sAppKey);
    }

    public static void writeProgramLog(int code, String message, String where, String tag) {
        Log.i(TAG, code + " " + message + " " + where + " " + tag);
    }
}
