package app.quanotec.net.basemoudel.remote.utils;

import android.util.Log;

import java.io.PrintWriter;

/**
 * Logging that writes only while debug is on (setIsDebug); errors and stack traces included.
 */
public class MyLog {
    private static final String TAG = "MyLog";
    /** Logcat cuts longer lines, so msgSplitting writes long text in pieces of this size. */
    private static final int MAX_LENGTH = 3000;
    private static boolean isDebug = true;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (isDebug) Log.e(tag, String.valueOf(msg), throwable);
    }

    public static void printStackTrace(Throwable throwable) {
        if (isDebug && throwable != null) Log.e(TAG, Log.getStackTraceString(throwable));
    }

    /**
     * Writes the stack trace into the writer (a crash report file), whether debug is on or not.
     */
    public static void printStackTrace(Throwable throwable, PrintWriter writer) {
        if (throwable != null && writer != null) throwable.printStackTrace(writer);
    }

    public static void msgSplitting(String tag, String msg) {
        if (!isDebug || msg == null) return;
        for (int start = 0; start < msg.length(); start += MAX_LENGTH) {
            Log.d(tag, msg.substring(start, Math.min(msg.length(), start + MAX_LENGTH)));
        }
    }

    /**
     * Marks a hook left empty on purpose; logs which object's method it was.
     */
    public static void emptyMethod(Object owner) {
        if (isDebug && owner != null) Log.v(TAG, "empty method in " + owner.getClass().getName());
    }
}
