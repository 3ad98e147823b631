// Replacement for PatternLocker (com.github.ihsg.patternlocker), written from the project's callers.
package com.github.ihsg.patternlocker;

import android.graphics.Canvas;
import android.graphics.Paint;

/** A ring in the normal colour filled with the fill colour. */
public class DefaultLockerNormalCellView implements INormalCellView {
    private final DefaultStyleDecorator styleDecorator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DefaultLockerNormalCellView(DefaultStyleDecorator styleDecorator) {
        this.styleDecorator = styleDecorator;
    }

    public DefaultStyleDecorator getStyleDecorator() {
        return styleDecorator;
    }

    @Override
    public void draw(Canvas canvas, CellBean cellBean) {
        paint.setColor(styleDecorator.getNormalColor());
        canvas.drawCircle(cellBean.getX(), cellBean.getY(), cellBean.getRadius(), paint);
        paint.setColor(styleDecorator.getFillColor());
        canvas.drawCircle(cellBean.getX(), cellBean.getY(), cellBean.getRadius() - styleDecorator.getLineWidth(), paint);
    }
}
