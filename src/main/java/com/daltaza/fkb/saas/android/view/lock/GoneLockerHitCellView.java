/*
 * Hit-cell renderer that draws a selected cell as a ring. A circle at three quarters of the cell
 * radius is drawn in the decorator's normal color, then a smaller circle on top, shrunk by the
 * decorator's line width. The inner circle uses the decorator's fill color when error is true and
 * white otherwise.
 */
package com.daltaza.fkb.saas.android.view.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.ihsg.patternlocker.CellBean;
import com.github.ihsg.patternlocker.DefaultStyleDecorator;
import com.github.ihsg.patternlocker.IHitCellView;

/**
 * 不显示点的效果
 */
public class GoneLockerHitCellView implements IHitCellView {

	private Context context;
	private DefaultStyleDecorator styleDecorator;

	private Paint paint = new Paint();

	public GoneLockerHitCellView(Context context, DefaultStyleDecorator styleDecorator) {
		this.context = context;
		this.styleDecorator = styleDecorator;
	}

	@Override
	public void draw(Canvas canvas, CellBean cellBean, boolean error) {
		int saveCount = canvas.save();

		// Example: a cell radius of 40 gives an outer circle of 30, and with a line width of 4 an
		// inner circle of 26, leaving a ring 4 pixels wide.
		float radius = 3f * cellBean.getRadius() / 4f;

		if(error){
			paint.setColor(styleDecorator.getNormalColor());
			canvas.drawCircle(cellBean.getX(), cellBean.getY(), radius, paint);
			paint.setColor(styleDecorator.getFillColor());
			canvas.drawCircle(cellBean.getX(), cellBean.getY(), radius - styleDecorator.getLineWidth(), paint);
		} else {
			paint.setColor(styleDecorator.getNormalColor());
			canvas.drawCircle(cellBean.getX(), cellBean.getY(), radius, paint);
			// The non-error state swaps the fill color for white, so a hit cell looks hollow next
			// to the error look.
			paint.setColor(context.getResources().getColor(android.R.color.white));
			canvas.drawCircle(cellBean.getX(), cellBean.getY(), radius - styleDecorator.getLineWidth(), paint);
		}

		canvas.restoreToCount(saveCount);
	}

}
