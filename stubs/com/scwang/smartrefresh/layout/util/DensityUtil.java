// Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from the project's callers.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {
    /** Device-independent pixels to pixels, rounded, with the system's display density. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
