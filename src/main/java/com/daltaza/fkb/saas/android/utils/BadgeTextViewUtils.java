/*
 * Wraps a tab's existing children in a FrameLayout and overlays a small indicator in its top-end
 * corner. The indicator is returned so callers can show, hide or update it. Both public methods
 * follow the same steps: copy the children out, detach them, re-add them to a new FrameLayout, add
 * the indicator last so it draws on top, and put the FrameLayout back as the tab's only child.
 * Calling either method twice on the same tab nests a second FrameLayout inside the first.
 */
package com.daltaza.fkb.saas.android.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.daltaza.fkb.saas.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来显示标记提醒的TextView控件工具类
 */
public class BadgeTextViewUtils {

    /**
     * Adds a red-dot ImageView that starts hidden, so the caller must make it visible when there
     * is something to flag.
     */
    public static View addBadgeTextView(ViewGroup tabView, Context context) {
        // Children are copied first because removeAllViews empties the list that getChildAt reads
        // from.
        List<View> views = new ArrayList<>();
        //先把tabView中的item缓存起来
        for (int i = 0; i < tabView.getChildCount(); i++) {
            View childAt = tabView.getChildAt(i);
            views.add(childAt);
        }
        // Detaching must happen before re-adding, because Android throws IllegalStateException
        // when a view that still has a parent is added to another one.
        tabView.removeAllViews();
        FrameLayout itemContainer = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Order is preserved, so the original first child stays lowest in the stack.
        for (int i = 0; i < views.size(); i++) {
            View childAt = views.get(i);
            itemContainer.addView(childAt);
        }
        ImageView msgTipTv = new ImageView(context);
        msgTipTv.setImageResource(R.drawable.shape_red_dot);
        msgTipTv.setVisibility(View.GONE);
        itemContainer.addView(msgTipTv, getLayoutParams());
        tabView.addView(itemContainer, params);
        return msgTipTv;
    }

    /**
     * 在标签上添加显示消息数的TextView并返回该View
     */
    public static View addMessageTextView(ViewGroup tabView, Context context, int countNum) {
        List<View> views = new ArrayList<>();
        //先把tabView中的item缓存起来
        for (int i = 0; i < tabView.getChildCount(); i++) {
            View childAt = tabView.getChildAt(i);
            views.add(childAt);
        }
        tabView.removeAllViews();
        FrameLayout itemContainer = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < views.size(); i++) {
            View childAt = views.get(i);
            itemContainer.addView(childAt);
        }
        // countNum is shown exactly as given; zero or negative values are neither hidden nor
        // clamped.
        TextView msgTipTv = new TextView(context);
        msgTipTv.setText(String.valueOf(countNum));
        msgTipTv.setTextSize(10);
        msgTipTv.setTextColor(Color.parseColor("#ffffff"));
        msgTipTv.setBackgroundResource(R.drawable.shape_sgcc_bg_circle);
        msgTipTv.setVisibility(View.VISIBLE);
        itemContainer.addView(msgTipTv, getLayoutParams());
        tabView.addView(itemContainer, params);
        return msgTipTv;
    }

    /**
     * Shared by both indicators. END gravity, combined with FrameLayout's default top alignment,
     * places the indicator in the top-end corner. Its size is 4dp by 4dp, converted to pixels.
     */
    private static FrameLayout.LayoutParams getLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END;
        params.height = DensityUtil.dp2px(4);
        params.width = DensityUtil.dp2px(4);
        return params;
    }
}
