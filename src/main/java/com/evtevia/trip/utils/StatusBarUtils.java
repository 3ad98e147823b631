/*
 * Status bar helpers for an activity window: two pass through to the file picker library's
 * StatusBarUtils, others set system UI flags on the decor view, and getInternalDimensionSize reads
 * the platform's status bar height. The two transparent variants make the bar transparent with the
 * layout running under it and differ only in the light-status-bar flag, which gives dark icons.
 */
package com.evtevia.trip.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏相关：沉浸式、图标深浅、状态栏高度
 */
public class StatusBarUtils {

    /**
     * Android 6.0以上状态栏图标改为深色
     */
    public static void setSystemUiVisibility(Activity activity) {
        com.leon.lfilepickerlibrary.utils.StatusBarUtils.setSystemUiVisibility(activity);
    }

    /**
     * 设置状态栏颜色，colorId为颜色资源id
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        com.leon.lfilepickerlibrary.utils.StatusBarUtils.setStatusBarColor(activity, colorId);
    }

    /**
     * 原生Android设置状态栏图标深色（true）或浅色（false）
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean isDarkStatusBar) {
        View decorView = activity.getWindow().getDecorView();
        // Only the light-status-bar bit is changed, and other flags already set are kept; that bit
        // requests dark icons, so true sets it.
        int flags = decorView.getSystemUiVisibility();
        if (isDarkStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 透明状态栏，内容延伸到状态栏下，白色图标
     */
    public static void transparencyBarWhiteText(Activity activity) {
        transparent(activity, View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * 透明状态栏，内容延伸到状态栏下，深色图标
     */
    public static void transparencyBarDarkText(Activity activity) {
        transparent(activity, View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private static void transparent(Activity activity, int flags) {
        Window window = activity.getWindow();
        // Translucent status must be cleared and the window must draw system bar backgrounds,
        // otherwise setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Unlike setAndroidNativeLightStatusBar, this replaces all system UI flags rather than
        // adding to them.
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 状态栏高度（像素），系统未给出时为0
     */
    public static int getInternalDimensionSize(Context context) {
        // Looked up by name in the android package; 0 means there is no such resource, and the
        // height is then 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
