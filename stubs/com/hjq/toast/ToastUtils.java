package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Stand-in for the Toast library's ToastUtils (com.hjq.toast, not served): the members the app
 * calls, written from those calls. Shows a plain android.widget.Toast on the main thread with the
 * context given to init; before init nothing can be shown and calls are dropped.
 */
public final class ToastUtils {
    private static Application sApplication;
    private static int sGravity = -1;
    private static int sXOffset;
    private static int sYOffset;
    private static Toast sToast;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    public static void show(int resId) {
        if (sApplication == null) return;
        show(sApplication.getText(resId));
    }

    public static void show(Object object) {
        show(object == null ? "null" : object.toString());
    }

    /**
     * Empty text shows nothing; a new toast replaces the one still showing.
     */
    public static void show(final CharSequence text) {
        if (sApplication == null || text == null || text.length() == 0) return;
        Runnable showIt = new Runnable() {
            @Override
            public void run() {
                if (sToast != null) sToast.cancel();
                sToast = Toast.makeText(sApplication, text, Toast.LENGTH_SHORT);
                if (sGravity != -1) sToast.setGravity(sGravity, sXOffset, sYOffset);
                sToast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showIt.run();
        } else {
            HANDLER.post(showIt);
        }
    }
}
