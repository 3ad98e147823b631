// Replacement for PictureSelector's PictureLog (not in the served PictureSelector): logging through android.util.Log.
package com.luck.picture.lib.tools;

import android.util.Log;

public class PictureLog {
    private static final String TAG = "PictureSelector";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void printStackTrace(Throwable e) {
        Log.e(TAG, Log.getStackTraceString(e));
    }
}
