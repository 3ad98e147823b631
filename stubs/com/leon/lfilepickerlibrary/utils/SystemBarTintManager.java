// Replacement for LFilePicker's SystemBarTintManager (outside library, not served): only the members its callers use.
package com.leon.lfilepickerlibrary.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * Lays a tinted view of the status bar's height behind a translucent status bar.
 */
public class SystemBarTintManager {
    private final Activity activity;
    private final View statusBarTintView;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        statusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight());
        params.gravity = Gravity.TOP;
        statusBarTintView.setVisibility(View.GONE);
        // The tint view is added whatever the window's flags, where the library's manager adds it
        // only when the status bar is translucent.
        decorView.addView(statusBarTintView, params);
    }

    private int statusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        statusBarTintView.setBackgroundColor(ContextCompat.getColor(activity, res));
    }
}
