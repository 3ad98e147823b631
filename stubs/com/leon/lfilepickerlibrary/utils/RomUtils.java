// Replacement for LFilePicker's RomUtils (outside library, not served): only the members its callers use.
package com.leon.lfilepickerlibrary.utils;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Tells which way this ROM sets dark status bar icons: 1 MIUI, 2 Flyme, 3 Android 6.0+, 0 none.
 */
public class RomUtils {

    public static int getLightStatusBarAvailableRomType() {
        if (miuiVersion() >= 6) {
            return 1;
        }
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return 2;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return 3;
        }
        return 0;
    }

    public static boolean isMiUIV7OrAbove() {
        return miuiVersion() >= 7;
    }

    /** MIUI major version from ro.miui.ui.version.name ("V9"), 0 when not MIUI. */
    private static int miuiVersion() {
        String name = systemProperty("ro.miui.ui.version.name");
        if (name == null || !name.startsWith("V")) {
            return 0;
        }
        try {
            return Integer.parseInt(name.substring(1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String systemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return value == null || value.isEmpty() ? null : value;
        } catch (Exception e) {
            return null;
        }
    }
}
