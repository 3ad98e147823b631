/*
 * Passes touches to its children like a plain RelativeLayout unless setNoClick(true) is set; then
 * a gesture reaches them only if its vertical travel is over a threshold. Start and end points are
 * kept between events.
 */
package com.evtevia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 点击执行下级跳转或切换有关的RelationLayout
 */
public class EnableRelationLayout extends RelativeLayout {
    /**
     * Raw screen Y of the last ACTION_DOWN; newY equals it until ACTION_UP sets the lift point.
     */
    private float oldY;
    private float newY;
    /**
     * 配置是否下级跳转或切换在点击的时候需要禁用，防止多次跳转页面
     */
    boolean isNoClick=false;

    public EnableRelationLayout(Context context) {
        super(context);
    }

    public EnableRelationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoClick(boolean noClick) {
        isNoClick = noClick;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    /**
     * 禁用点击时，只有竖直滑动距离超过VALUE才继续分发事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //多点触控
        if (ev.getPointerCount() > 1) {
            // Events with two or more pointers are consumed and never reach the children.
            return true;
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                oldY = ev.getRawY();
                newY = oldY;
                break;
            case MotionEvent.ACTION_UP:
                newY = ev.getRawY();
                //这里点击事件过滤，防止重复点击。
                break;
        }
        // Since newY only changes on ACTION_UP, DOWN and MOVE are swallowed; an UP is passed on
        // only beyond 80 px, e.g. DOWN at 500, UP at 600 gives 100.
        if (isNoClick) {
            if ((oldY - newY > VALUE) || (newY - oldY > VALUE)) {
                return super.dispatchTouchEvent(ev);
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    //拦截距离
    private static final float VALUE = 80.0f;
}
