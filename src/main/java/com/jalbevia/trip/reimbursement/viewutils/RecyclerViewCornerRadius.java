/*
 * Rounds the corners of a RecyclerView by clipping the canvas before its items are drawn. The
 * decoration keeps the list it was made for so that setCornerRadius can trigger a redraw. On each
 * draw, onDraw rebuilds a rounded-rectangle path from the parent's measured size and clips to it.
 */
package com.jalbevia.trip.reimbursement.viewutils;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Clips the list to a rounded rectangle of the given corner radius.
 */
public class RecyclerViewCornerRadius extends RecyclerView.ItemDecoration {

    private final RecyclerView recyclerView;
    private final RectF rectF = new RectF();
    private final Path path = new Path();
    private int cornerRadius;

    public RecyclerViewCornerRadius(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Radius is in pixels; the default of 0 gives square corners.
     */
    public void setCornerRadius(int radius) {
        this.cornerRadius = radius;
        recyclerView.invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        rectF.set(0, 0, parent.getMeasuredWidth(), parent.getMeasuredHeight());
        path.reset();
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CCW);
        c.clipPath(path);
    }
}
