// Replacement for PatternLocker (com.github.ihsg.patternlocker), written from the project's callers.
package com.github.ihsg.patternlocker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/** The 3 x 3 cell grid and the default drawing shared by the locker and the indicator. */
final class PatternCells {
    static final int NORMAL = 0xFFDDDDDD;
    static final int FILL = 0xFFFFFFFF;
    static final int HIT = 0xFF217CF0;
    static final int ERROR = 0xFFD94646;

    private PatternCells() {
    }

    /** Nine cells in rows, each in a third of the smaller side, with the given radius share. */
    static List<CellBean> layout(int width, int height, float radiusShare) {
        float side = Math.min(width, height);
        float unit = side / 3f;
        float left = (width - side) / 2f;
        float top = (height - side) / 2f;
        List<CellBean> cells = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            cells.add(new CellBean(i, left + unit * (i % 3 + 0.5f), top + unit * (i / 3 + 0.5f), unit / 2f * radiusShare));
        }
        return cells;
    }

    static void drawLine(Canvas canvas, Paint paint, List<Integer> hits, List<CellBean> cells,
                         Float endX, Float endY, int color, float width) {
        if (hits.isEmpty()) return;
        Path path = new Path();
        for (int i = 0; i < hits.size(); i++) {
            CellBean cell = cells.get(hits.get(i));
            if (i == 0) path.moveTo(cell.getX(), cell.getY());
            else path.lineTo(cell.getX(), cell.getY());
        }
        if (endX != null) path.lineTo(endX, endY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
    }
}
