/*
 * Scroll container that takes a gesture away from its children once the finger has moved
 * vertically farther than the system touch slop, so horizontal drags and small moves stay with the
 * child views.
 */
package com.daltaza.fkb.saas.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

public class MyNestedScroll extends NestedScrollView {
    private int downX;
    private int downY;
    private int mTouchSlop;

    public MyNestedScroll(Context context) {
        super(context);
        // The slop is in pixels for this device's density and is compared with raw screen
        // coordinates.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }

    public MyNestedScroll(Context context, AttributeSet attrs) {
        super(context, attrs);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Records the press point that later move events are measured from.
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                //不拦截水平方向的滑动事件
                if (Math.abs(moveY - downY) > mTouchSlop) {
                    return true;
                }
                break;

            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

}
