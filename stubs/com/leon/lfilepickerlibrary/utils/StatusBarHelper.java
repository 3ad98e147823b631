// Replacement for LFilePicker's StatusBarHelper (outside library, not served): only the member its callers use.
package com.leon.lfilepickerlibrary.utils;

import android.app.Activity;
import android.view.View;

public class StatusBarHelper {

    /**
     * Dark status bar icons when isDark, light ones otherwise; the other visibility flags are kept.
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean isDark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(isDark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
