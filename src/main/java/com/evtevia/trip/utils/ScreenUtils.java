/*
 * Reads the screen size in pixels from the display metrics and converts dp to pixels.
 */
package com.evtevia.trip.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与dp换算
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 is 27.5, plus 0.5 is 28.0, giving
        // 28.
        return (int) (dpValue * dm.density + 0.5f);
    }
}
