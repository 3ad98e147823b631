/*
 * Two view tweaks: giving every tab of a TabLayout the same left and right margin, and adding a
 * dimming mask to a RelativeLayout that follows a FloatingActionsMenu's expanded state.
 */
package com.evtevia.trip.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.tabs.TabLayout;

/**
 * 视图辅助
 */
public class ViewUtils {

    /**
     * 缩小TabLayout各tab的左右外边距
     */
    public static void reduceMarginsInTabs(TabLayout tabLayout, int marginOffset) {
        // The tab views sit inside the TabLayout's first child; if that child is not a ViewGroup,
        // nothing changes.
        View tabStrip = tabLayout.getChildAt(0);
        if (!(tabStrip instanceof ViewGroup)) {
            return;
        }
        ViewGroup strip = (ViewGroup) tabStrip;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            if (tab.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
                // The margin is set, not reduced by the offset: marginOffset 8 gives every tab 8
                // pixels on each side.
                lp.leftMargin = marginOffset;
                lp.rightMargin = marginOffset;
                tab.setLayoutParams(lp);
            }
        }
        // Relayout so the new margins take effect at once.
        tabLayout.requestLayout();
    }

    /**
     * 悬浮菜单展开时在rl上铺一层半透明遮罩（菜单之下），点遮罩收起菜单
     */
    public static void addView(View rootView, RelativeLayout rl, FloatingActionsMenu menu, Context context) {
        View mask = new View(context);
        // Black at alpha 0x66, which is 102 of 255, about 40% opacity.
        mask.setBackgroundColor(Color.parseColor("#66000000"));
        mask.setVisibility(View.GONE);
        // Clickable, so taps on the mask do not reach views under it; a tap collapses the menu
        // instead.
        mask.setClickable(true);
        mask.setOnClickListener(v -> menu.collapse());
        // Inserted at the menu's index so the mask lies just under the menu and over everything
        // added before it; if the menu is not a child of rl, the mask goes on top.
        int index = rl.indexOfChild(menu);
        rl.addView(mask, index < 0 ? rl.getChildCount() : index,
                new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The mask starts hidden and only these two callbacks change its visibility.
        menu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                mask.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMenuCollapsed() {
                mask.setVisibility(View.GONE);
            }
        });
    }
}
