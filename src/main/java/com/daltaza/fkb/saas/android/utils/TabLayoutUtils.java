/*
 * Gives every tab of the TabLayout a fixed width equal to the screen's pixel width divided by
 * count. For example, 1080 px and a count of 4 give 270 px per tab. Count must not be zero,
 * because the integer division would then throw ArithmeticException.
 */
package com.daltaza.fkb.saas.android.utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * Sizes tabs so that count of them fill the screen's width.
 */
public class TabLayoutUtils {

    public static void setTabFullScreenCount(Activity activity, TabLayout tabLayout, int count) {
        int width = activity.getResources().getDisplayMetrics().widthPixels / count;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            ViewGroup.LayoutParams params = tab.view.getLayoutParams();
            // A weight of zero stops a LinearLayout parent from stretching the tab past the fixed
            // width.
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).weight = 0;
            }
            if (params != null) {
                params.width = width;
                tab.view.setLayoutParams(params);
            }
            tab.view.setMinimumWidth(width);
        }
    }
}
