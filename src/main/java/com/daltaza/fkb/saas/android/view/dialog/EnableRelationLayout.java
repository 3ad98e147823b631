/*
 * A touch-filtering container that can block taps on its children while still letting longer
 * vertical drags through. dispatchTouchEvent records the raw Y of each down and of every later
 * move or up, and uses that travel to decide what reaches the children. setNoClick turns the
 * filter on or off.
 */
package com.daltaza.fkb.saas.android.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that, while isNoClick is set, cancels taps. It still passes on gestures whose
 * vertical travel from down to up is more than 80 px.
 */
public class EnableRelationLayout extends RelativeLayout {
    private float oldY;
    private float newY;
    boolean isNoClick=false;
    /**
     * Travel threshold in pixels, compared against raw screen Y.
     */
    private final float VALUE=80;

    public EnableRelationLayout(Context context) {
        super(context);
    }

    public EnableRelationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setNoClick(boolean isNoClick){
        this.isNoClick = isNoClick;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);

    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any event with two or more pointers is consumed and never reaches the children, whether
        // or not the filter is on.
        if (ev.getPointerCount()>1){
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldY = ev.getRawY();
                newY = oldY;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                newY = ev.getRawY();
                break;
        }


        if (isNoClick) {
            // Down always passes, so children can start a gesture. Example: down at raw Y 500 and
            // up at 600 gives a travel of 100, which is above 80, so the up passes and the child
            // sees the whole gesture.
            if(ev.getAction()==MotionEvent.ACTION_DOWN||oldY-newY>VALUE||newY-oldY>VALUE){
                //如果移动
                return super.dispatchTouchEvent(ev);
            }
            // With down at 500 and up at 560 the travel is 60, so the up is sent as a cancel and
            // the child drops the press instead of clicking; small moves are consumed without
            // being sent on.
            if (ev.getAction()==MotionEvent.ACTION_UP) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        } else{
            return super.dispatchTouchEvent(ev);
        }
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
