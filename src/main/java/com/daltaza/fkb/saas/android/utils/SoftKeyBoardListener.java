/*
 * Watches the decor view's layout passes and compares the visible window height with a stored
 * baseline. A drop of more than MIN_KEYBOARD_HEIGHT pixels reports the keyboard as shown, and a
 * rise of that size reports it as hidden. Each report moves the baseline to the new height.
 */
package com.daltaza.fkb.saas.android.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard opens or closes, from the change of the window's visible height.
 */
public class SoftKeyBoardListener {
    /** A height change smaller than this is a bar, not the keyboard. */
    private static final int MIN_KEYBOARD_HEIGHT = 200;
    /**
     * Zero means no layout has been measured yet.
     */
    private int rootViewVisibleHeight;
    private final OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            onVisibleHeight(r.height());
        });
    }

    void onVisibleHeight(int visibleHeight) {
        // The first measured height only becomes the baseline and reports nothing.
        if (rootViewVisibleHeight == 0) {
            rootViewVisibleHeight = visibleHeight;
            return;
        }
        int change = rootViewVisibleHeight - visibleHeight;
        // Example: with a baseline of 1920 and a visible height of 1100, change is 820, so
        // keyBoardShow(820) runs and the baseline becomes 1100. A later height of 1920 gives
        // keyBoardHide(820). A change of 200 or less leaves the baseline as it is.
        if (change > MIN_KEYBOARD_HEIGHT) {
            listener.keyBoardShow(change);
            rootViewVisibleHeight = visibleHeight;
        } else if (-change > MIN_KEYBOARD_HEIGHT) {
            listener.keyBoardHide(-change);
            rootViewVisibleHeight = visibleHeight;
        }
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The layout listener holds the instance, so it keeps working without being stored here.
        new SoftKeyBoardListener(activity, listener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
