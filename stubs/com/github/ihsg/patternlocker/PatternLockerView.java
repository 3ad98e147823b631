// Replacement for PatternLocker (com.github.ihsg.patternlocker), written from the project's callers.
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 gesture pad: dragging across cells hits them in order; the listener hears the start,
 * every new hit, the completed list on release, and the clear that follows a second later.
 */
public class PatternLockerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> hitIndexList = new ArrayList<>();
    private final DefaultStyleDecorator decorator;
    private List<CellBean> cells = new ArrayList<>();
    private INormalCellView normalCellView;
    private IHitCellView hitCellView;
    private ILockerLinkedLineView linkedLineView;
    private OnPatternChangeListener listener;
    private boolean isError;
    private float endX;
    private float endY;
    private boolean touching;
    private final Runnable clear = () -> {
        hitIndexList.clear();
        isError = false;
        invalidate();
        if (listener != null) listener.onClear(this);
    };

    public PatternLockerView(Context context) {
        this(context, null);
    }

    public PatternLockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The colors come fixed from PatternCells and the attrs are not read for them, unlike the
        // library's view, which takes its colors and line width from XML attributes.
        decorator = new DefaultStyleDecorator(PatternCells.NORMAL, PatternCells.FILL, PatternCells.HIT, PatternCells.ERROR, density);
        normalCellView = new DefaultLockerNormalCellView(decorator);
        hitCellView = (canvas, cell, error) -> {
            paint.setColor(error ? decorator.getErrorColor() : decorator.getHitColor());
            canvas.drawCircle(cell.getX(), cell.getY(), cell.getRadius(), paint);
            paint.setColor(decorator.getFillColor());
            canvas.drawCircle(cell.getX(), cell.getY(), cell.getRadius() / 3f, paint);
        };
        linkedLineView = (canvas, hits, cellList, x, y, error) -> PatternCells.drawLine(canvas, paint, hits, cellList,
                touching ? x : null, y, error ? decorator.getErrorColor() : decorator.getHitColor(), 2 * density);
    }

    public INormalCellView getNormalCellView() {
        return normalCellView;
    }

    public void setNormalCellView(INormalCellView normalCellView) {
        this.normalCellView = normalCellView;
        invalidate();
    }

    public void setHitCellView(IHitCellView hitCellView) {
        this.hitCellView = hitCellView;
        invalidate();
    }

    public void setLinkedLineView(ILockerLinkedLineView linkedLineView) {
        this.linkedLineView = linkedLineView;
        invalidate();
    }

    public void setOnPatternChangedListener(OnPatternChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the current pattern as wrong (isError) or right. */
    public void updateStatus(boolean isError) {
        this.isError = isError;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cells = PatternCells.layout(w, h, 0.6f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        endX = event.getX();
        endY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(clear);
                hitIndexList.clear();
                isError = false;
                touching = true;
                if (listener != null) listener.onStart(this);
                hitAt(endX, endY);
                break;
            case MotionEvent.ACTION_MOVE:
                hitAt(endX, endY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (!hitIndexList.isEmpty()) {
                    if (listener != null) listener.onComplete(this, new ArrayList<>(hitIndexList));
                    postDelayed(clear, 1000);
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void hitAt(float x, float y) {
        for (CellBean cell : cells) {
            if (cell.contains(x, y) && !hitIndexList.contains(cell.getId())) {
                hitIndexList.add(cell.getId());
                if (listener != null) listener.onChange(this, new ArrayList<>(hitIndexList));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (CellBean cell : cells) {
            if (hitIndexList.contains(cell.getId())) hitCellView.draw(canvas, cell, isError);
            else normalCellView.draw(canvas, cell);
        }
        if (!hitIndexList.isEmpty()) linkedLineView.draw(canvas, hitIndexList, cells, endX, endY, isError);
    }
}
