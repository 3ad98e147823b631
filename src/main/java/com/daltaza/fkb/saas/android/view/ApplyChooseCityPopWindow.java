/*
 * Shows a small pop-up from a city_popup layout below an anchor view, closed by its own tv_know
 * view or a touch outside it. The constructor sets focus, touch and outside-touch handling, then
 * inflates the layout. show positions the window relative to the anchor.
 */
package com.daltaza.fkb.saas.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.daltaza.fkb.saas.android.R;

public class ApplyChooseCityPopWindow extends PopupWindow {
    private Rect mRect = new Rect();
    private final int[] mLocation = new int[2];
    public Context mContext;

    /**
     * The empty BitmapDrawable background is set before the content so that, with outside touch
     * enabled, a tap outside the window dismisses it.
     */
    private ApplyChooseCityPopWindow(Context context, int width, int height) {
        mContext = context;

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        setWidth(width);
        setHeight(height);

        setBackgroundDrawable(new BitmapDrawable());
        setContentView(mContext);


    }

    public ApplyChooseCityPopWindow(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Overload taking a Context. It inflates the layout with no parent and hands the view to
     * PopupWindow.setContentView(View).
     */
    public void setContentView(Context mContext) {
        final View mMenuView = LayoutInflater.from(mContext).
                inflate(R.layout.city_popup, null);
        mMenuView.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(mMenuView);
    }

    public void show(View view) {
        view.getLocationOnScreen(mLocation);

        mRect.set(mLocation[0], mLocation[1], mLocation[0]
                + view.getWidth(), mLocation[1] + view.getHeight() * 2);
        // Places the window 20dp right of and 5dp above the anchor's bottom-left corner. dp2px
        // converts those density-independent sizes to pixels for the current screen.
        showAsDropDown(view, DensityUtil.dp2px(20), -DensityUtil.dp2px(5));
    }


}
