/*
 * Draws rings that grow from the view's centre and fade out. While running, a runnable reposts
 * itself every SPEED milliseconds and records a start time in circles. onDraw turns each circle's
 * age into a fraction of duration and maps it through the interpolator to a radius and an alpha.
 * It drops circles that have reached the full duration and keeps redrawing every 10 ms while any
 * remain. stop ends the posting and clears all circles at once.
 */
package cn.renrevan.api.location.bds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/** Circles that grow from the centre and fade while searching runs. */
public class WaveView extends View {

    private static final long SPEED = 500;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final List<Long> circles = new ArrayList<>();
    public long duration = 2000;
    public Interpolator interpolator = new LinearInterpolator();
    public boolean running;
    public long lastCreateTime;

    private final Runnable createCircle = new Runnable() {
        @Override
        public void run() {
            if (running) {
                long now = System.currentTimeMillis();
                // The gap check keeps circles at least SPEED apart, so a restart within 500 ms of
                // the last circle adds none until the next tick.
                if (now - lastCreateTime >= SPEED) {
                    circles.add(now);
                    lastCreateTime = now;
                }
                invalidate();
                postDelayed(this, SPEED);
            }
        }
    };

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        if (!running) {
            running = true;
            // Running it directly adds the first circle now and schedules the rest.
            createCircle.run();
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(createCircle);
        circles.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = System.currentTimeMillis();
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        int alpha = paint.getAlpha();
        // Walking backwards lets remove(i) drop an expired circle without skipping the next one.
        for (int i = circles.size() - 1; i >= 0; i--) {
            // Example with duration 2000: a circle 500 ms old gives fraction 0.25; with the linear
            // interpolator it is drawn at a quarter of maxRadius with alpha 191.
            float fraction = (now - circles.get(i)) / (float) duration;
            if (fraction >= 1f) {
                circles.remove(i);
                continue;
            }
            float value = interpolator.getInterpolation(fraction);
            paint.setAlpha((int) (255 * (1 - value)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * value, paint);
        }
        // Restores the paint's alpha, which each circle overwrote.
        paint.setAlpha(alpha);
        // Frames keep coming about every 10 ms only while circles exist; once stop clears them,
        // drawing stops.
        if (!circles.isEmpty()) {
            postInvalidateDelayed(10);
        }
    }
}
