/*
 * Normal-cell renderer for the pattern lock that draws each idle cell as a ring. A circle at three
 * quarters of the cell radius is drawn in the decorator's normal color, with a smaller circle in
 * its fill color on top. This matches what GoneLockerHitCellView draws for hit cells in the error
 * state.
 */
package com.daltaza.fkb.saas.android.view.lock;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.ihsg.patternlocker.CellBean;
import com.github.ihsg.patternlocker.DefaultStyleDecorator;
import com.github.ihsg.patternlocker.INormalCellView;

/**
 * 解锁状态的cell view
 */

public class UnlockCellView implements INormalCellView{


    private DefaultStyleDecorator styleDecorator;
    private Paint paint;

    public UnlockCellView(DefaultStyleDecorator styleDecorator) {
        this.styleDecorator = styleDecorator;
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas, CellBean cellBean) {
        int saveCount = canvas.save();
        // The inner circle is this radius minus the decorator's line width. A cell radius of 20
        // with a line width of 2 gives circles of 15 and 13, a ring 2 pixels wide.
        float radius = 3f * cellBean.getRadius() / 4f;
        paint.setColor(styleDecorator.getNormalColor());
        canvas.drawCircle(cellBean.getX(), cellBean.getY(), radius, paint);
        paint.setColor(styleDecorator.getFillColor());
        canvas.drawCircle(cellBean.getX(), cellBean.getY(), radius - styleDecorator.getLineWidth(), paint);
        canvas.restoreToCount(saveCount);
    }
}
