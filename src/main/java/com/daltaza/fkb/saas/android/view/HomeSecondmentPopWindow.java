/*
 * PopupWindow whose content is the pop_transparent layout; tapping the content dismisses it, and
 * focus plus outside touches let it close. show finds the anchor on screen and places the popup's
 * top-left at the anchor's right edge, one anchor height below its top. Example: anchor at (100,
 * 200), 80x40, gives x = 180, y = 240; only the rect's right and top are read.
 */
package com.daltaza.fkb.saas.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.daltaza.fkb.saas.android.R;

public class HomeSecondmentPopWindow extends PopupWindow {
    private final Rect mRect = new Rect();
    private final int[] mLocation = new int[2];
    public Context mContext;

    /**
     * Private; the public constructor calls it with WRAP_CONTENT for both sizes.
     */
    private HomeSecondmentPopWindow(Context context, int width, int height) {
        this.mContext = context;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(width);
        setHeight(height);
        // A non-null background is set together with outside-touchable, which PopupWindow needs on
        // some platform versions for outside taps to dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        View content = LayoutInflater.from(mContext).inflate(R.layout.pop_transparent, null);
        content.setOnClickListener(v -> {
            // The isShowing check keeps a repeated tap from dismissing twice.
            if(HomeSecondmentPopWindow.this.isShowing()) HomeSecondmentPopWindow.this.dismiss();
        });
        setContentView(content);
    }

    public HomeSecondmentPopWindow(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show(View anchor) {
        anchor.getLocationOnScreen(mLocation);
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + anchor.getWidth(),
                mLocation[1] + anchor.getHeight() * 2);
        showAtLocation(anchor, mRect, Gravity.NO_GRAVITY);
    }

    /**
     * Differs from PopupWindow.showAtLocation(View, int, int, int) by its Rect parameter, so it
     * delegates instead of recursing.
     */
    private void showAtLocation(View anchor, Rect rect, int gravity) {
        showAtLocation(anchor, gravity,
                rect.right, rect.top + anchor.getHeight());
    }
}
