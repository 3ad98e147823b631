/*
 * Fades the status-bar area's background as a NestedScrollView scrolls, and switches the tint of
 * the status bar icons. While scrollY is below the banner height, the background alpha falls in a
 * straight line from opaque to clear, and the light-status-bar flag is cleared. Past the banner
 * height, the background turns opaque white and the light-status-bar flag is set. Each change is
 * also reported to an optional ScrollerListener. setActionBarLayout must be called before the
 * first scroll event, because onScrollChange uses the layout and drawable it sets.
 */
package com.daltaza.fkb.saas.android.helper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.listener.ScrollerListener;

public class ScrollViewScrollHelper implements View.OnScrollChangeListener {
   private ViewGroup statusBarLayout;
   private  final Activity context;
    private ScrollerListener listener;
    GradientDrawable gradientDrawable;

    public void setListener(ScrollerListener listener) {
        this.listener = listener;
    }

    public ScrollViewScrollHelper(Activity context, NestedScrollView scrollView) {
        this.context = context;
        scrollView.setOnScrollChangeListener(this);
    }

    public void setActionBarLayout(ViewGroup statusBarLayout) {
        this.statusBarLayout = statusBarLayout;
        // The cast requires shape_blue_rec to inflate as a GradientDrawable. Its color is
        // overwritten on every scroll event.
        gradientDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.shape_blue_rec);

    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int rgbMax = 255;
        // These three are passed as the red, green and blue arguments of the fading color. Only
        // its alpha changes.
        int rgbHalf = 22;
        int blueMax = 201;
        int blueView = 197;
        int height = 187;

        int top = scrollY;
        int bannerHeight = ScreenUtils.dip2px(context, height);//banner的高度
        float alpha = 0;
        if (top < bannerHeight) {
            // Example: with a bannerHeight of 500 px and a scrollY of 125, alpha becomes 1 - 0.25
            // = 0.75, and the color alpha is (int)(255 * 0.75) = 191.
            alpha = (float) top / (float) bannerHeight;
            alpha = 1 - alpha;
            int color = Color.argb((int) (rgbMax * alpha), rgbHalf, blueMax, blueView);
            gradientDrawable.setColor(color);
            statusBarLayout.setBackground(gradientDrawable);
            // At scrollY 0, alpha is exactly 1, so the listener is skipped. It receives 1 only
            // from the else branch.
            if (null != listener && alpha != 1)
                listener.scrollView(alpha);
            // View.VISIBLE is 0, so this clears every system UI flag, including the
            // light-status-bar flag.
            context.getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);//浅色字,

        } else {
            int color = Color.argb(rgbMax, rgbMax, rgbMax, rgbMax);
            // This replaces the flags rather than adding to them, so any other system UI flags are
            // cleared as well.
            context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//深色字,
            gradientDrawable.setColor(color);
            statusBarLayout.setBackground(gradientDrawable);
            if (null != listener)
                listener.scrollView(1);


        }
    }
}
