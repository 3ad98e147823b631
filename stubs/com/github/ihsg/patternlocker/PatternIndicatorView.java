// Replacement for PatternLocker (com.github.ihsg.patternlocker), written from the project's callers.
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A small 3 x 3 grid that shows a pattern: the hit cells filled, joined by a line. */
public class PatternIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> hitIndexList = new ArrayList<>();
    private List<CellBean> cells = new ArrayList<>();
    private IIndicatorLinkedLineView linkedLineView;
    private boolean isError;

    public PatternIndicatorView(Context context) {
        this(context, null);
    }

    /**
     * Colours here are the fixed PatternCells values and the default line is one dp wide, and
     * attrs goes only to View, so the style attributes that the library reads from XML change
     * nothing in this stub.
     */
    public PatternIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linkedLineView = (canvas, hits, cellList, error) -> PatternCells.drawLine(canvas, paint, hits, cellList,
                null, null, error ? PatternCells.ERROR : PatternCells.HIT, density);
    }

    public void setLinkedLineView(IIndicatorLinkedLineView linkedLineView) {
        this.linkedLineView = linkedLineView;
        invalidate();
    }

    /** Shows the hit cells, in the error colour when isError. */
    public void updateState(List<Integer> hitIndexList, boolean isError) {
        this.hitIndexList.clear();
        this.hitIndexList.addAll(hitIndexList);
        this.isError = isError;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cells = PatternCells.layout(w, h, 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (CellBean cell : cells) {
            boolean hit = hitIndexList.contains(cell.getId());
            paint.setColor(hit ? (isError ? PatternCells.ERROR : PatternCells.HIT) : PatternCells.NORMAL);
            canvas.drawCircle(cell.getX(), cell.getY(), cell.getRadius(), paint);
        }
        if (!hitIndexList.isEmpty()) linkedLineView.draw(canvas, hitIndexList, cells, isError);
    }
}
