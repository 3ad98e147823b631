/*
 * Adjusts an activity window's status bar for different Android versions and system variants.
 * transparencyBar lets content draw under a transparent or translucent status bar.
 * setStatusBarColor colors the bar from a color resource, and on 4.4 falls back to transparencyBar
 * plus SystemBarTintManager. setLightStatusBar picks one of three icon-colour routines from the
 * value of RomUtils.getLightStatusBarAvailableRomType. Several paths call
 * View.setSystemUiVisibility, which replaces the decor view's whole flag set, so the last such
 * call decides which visibility flags remain.
 */
package com.leon.lfilepickerlibrary.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * @ClassName: StatusBarUtils
 * @Description: 状态栏相关
 */
public class StatusBarUtils {

    /**
     * 沉浸式状态栏 兼容Android4.4手机
     * @param activity
     */
    public static void transparencyBar(Activity activity) {
        // 5.0以上直接设置状态栏颜色
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the content extend under the status
                // bar while the insets reported to it stay fixed.
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                // setStatusBarColor only takes effect when the window draws the system bar
                // backgrounds itself, so this flag is added before the transparent colour is set.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {// 4.4 到 5.0 状态栏沉浸式
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Between 4.4 and 5.0 there is no status bar colour setter, so translucent flags
                // for both the status and navigation bars are ORed into the current attributes and
                // written back with setAttributes.
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * 5.0以上直接设置状态栏颜色
     * @param activity
     * @param colorId
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // colorId is a colour resource id, resolved to an ARGB value through the activity's
            // resources.
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorId));
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {// 4.4 到 5.0 状态栏沉浸式
            // Runs first so the window is translucent, then SystemBarTintManager is given the same
            // colour resource as the status bar tint.
            transparencyBar(activity);
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(colorId);// 通知栏所需颜色
        }
    }

    /**
     * 设置状态栏图标为深色和白色
     * 按ROM类型（MIUI、Flyme、原生Android）分别处理
     *
     * @param activity  The activity.
     * @param isDarkColor Flag indicates dark status bar icon.
     */
    public static void setLightStatusBar(final Activity activity, final boolean isDarkColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Only the values 1, 2 and 3 are handled; any other value, and any SDK below 4.4,
            // leaves the status bar icons unchanged.
            switch (RomUtils.getLightStatusBarAvailableRomType()) {
            case 1:
                MIUISetStatusBarLightMode(activity, isDarkColor);
                break;
            case 2:
                setFlymeLightStatusBar(activity, isDarkColor);
                break;
            case 3:
                setAndroidNativeLightStatusBar(activity, isDarkColor);
                break;
            }
        }
    }


    /**
     * 设置MIUI状态栏字体颜色
     *
     * @param activity        The activity.
     * @param isDarkStatusBar Flag indicates dark status bar icon.
     */
    private static boolean MIUISetStatusBarLightMode(Activity activity, boolean isDarkStatusBar) {
        // Returns false only when the activity has no window, otherwise true, whether or not the
        // reflective calls below succeeded.
        boolean result = true;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            Method extraFlagField = null;
            Class layoutParams = null;
            try {
                // The flag constant and the setExtraFlags method are found by reflection; each
                // checked exception is swallowed and leaves its local at null or 0.
                layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            } catch (ClassNotFoundException ignored) {
            }
            Field field = null;
            try {
                field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            } catch (NoSuchFieldException ignored) {
            }
            int darkModeFlag = 0;
            try {
                darkModeFlag = field.getInt(layoutParams);
            } catch (IllegalAccessException ignored) {
            }
            try {
                extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            } catch (NoSuchMethodException ignored) {
            }
            try {
                if (isDarkStatusBar) {
                    // Both calls pass darkModeFlag as the second argument; they differ only in
                    // whether the first argument is darkModeFlag or 0.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
            } catch (IllegalAccessException | InvocationTargetException ignored) {
            }
            // On Android 6.0+ with RomUtils.isMiUIV7OrAbove, both branches then replace the decor
            // view's flags with LAYOUT_FULLSCREEN alone, dropping any LIGHT_STATUS_BAR set
            // earlier.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (RomUtils.isMiUIV7OrAbove()) {
                    if (isDarkStatusBar) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Set the status bar to dark font for Flyme.
     *
     * @param activity        The activity.
     * @param isDarkStatusBar Flag indicates dark status bar icon.
     */
    private static boolean setFlymeLightStatusBar(Activity activity, boolean isDarkStatusBar) {
        boolean result = true;
        int value = 0;
        if (activity != null) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = null;
            try {
                // darkFlag is read as a static int and meizuFlags as an int field of the window's
                // LayoutParams instance, both reached by reflection and made accessible first.
                darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            } catch (NoSuchFieldException ignored) {
            }
            Field meizuFlags = null;
            try {
                meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            } catch (NoSuchFieldException ignored) {
            }
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = 0;
            try {
                bit = darkFlag.getInt(null);
            } catch (IllegalAccessException ignored) {
            }
            try {
                value = meizuFlags.getInt(lp);
            } catch (IllegalAccessException ignored) {
            }
            // Only the one bit changes: with value 0b0100 and bit 0b0010, dark gives 0b0110, and
            // clearing the bit from 0b0110 gives 0b0100 again.
            if (isDarkStatusBar) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            try {
                meizuFlags.setInt(lp, value);
            } catch (IllegalAccessException ignored) {
            }
            // The edits were made on the object returned by getAttributes; setAttributes makes the
            // window apply them.
            activity.getWindow().setAttributes(lp);
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Set the status bar to dark font for Android native.
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean isDarkStatusBar) {
        View decorView = activity.getWindow().getDecorView();
        if (isDarkStatusBar) {
            // Both branches replace all decor view flags; the false branch keeps only
            // LAYOUT_STABLE, so LAYOUT_FULLSCREEN from transparencyBar is dropped.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * On Android 6.0 and later this sets LIGHT_STATUS_BAR alone, replacing every other decor view
     * flag; on older versions it does nothing.
     */
    public static void setSystemUiVisibility(final Activity activity){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
