/*
 * Draws a pill-shaped track coloured by the open state, with a white knob at its left or right
 * end. While a listener is set, a tap does not change the switch: the listener receives the
 * opposite state and must call refreshUI to show it. With no listener, the tap toggles the switch
 * directly.
 */
package com.daltaza.fkb.saas.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a round track, blue when on and grey when off, with a white knob at the
 * matching end. A tap reports the opposite state to OnStateChangedListener; the owner shows it
 * with refreshUI.
 */
public class SlideSwitch extends View {
    private static final int COLOR_ON = Color.parseColor("#217CF0");
    private static final int COLOR_OFF = Color.parseColor("#D8D8D8");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean open;
    private OnStateChangedListener listener;

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> {
            if (listener != null) {
                // open stays as it was until refreshUI is called.
                listener.onStateChanged(!open);
            } else {
                refreshUI(!open);
            }
        });
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public void refreshUI(boolean open) {
        this.open = open;
        invalidate();
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // 48 × 28 dp is the preferred size; resolveSize lets the parent's exact or at-most limit
        // win.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        track.set(0, 0, getWidth(), h);
        paint.setColor(open ? COLOR_ON : COLOR_OFF);
        // A corner radius of half the height rounds the ends fully.
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob radius is 2 dp less than half the track height. For example, a 56 px height at
        // density 2 gives a 24 px radius.
        float radius = h / 2 - 2 * getResources().getDisplayMetrics().density;
        canvas.drawCircle(open ? getWidth() - h / 2 : h / 2, h / 2, radius, paint);
    }

    public interface OnStateChangedListener {
        void onStateChanged(boolean state);
    }
}
