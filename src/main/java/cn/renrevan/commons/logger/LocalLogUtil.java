package cn.renrevan.commons.logger;

import android.util.Log;

/** Writes the SDK's local log lines. */
public class LocalLogUtil {

    public static final String TAG = "RenreVanLocalLog";

    public static void saveLocalLog(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
