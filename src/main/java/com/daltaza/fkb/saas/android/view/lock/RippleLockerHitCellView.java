/*
 * Hit-cell renderer that draws three concentric filled circles, at the full, two-thirds and
 * one-third cell radius. The two outer circles are progressively more transparent versions of a
 * single color. That color is errorColor when error is true and hitColor otherwise. Both default
 * to Color.TRANSPARENT, so nothing shows until the chainable setters supply colors.
 */
package com.daltaza.fkb.saas.android.view.lock;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.ihsg.patternlocker.CellBean;
import com.github.ihsg.patternlocker.IHitCellView;

import java.math.BigDecimal;

/**
 * 波纹效果 (可根据使用需要修改此类)
 */
public class RippleLockerHitCellView implements IHitCellView {

	private Paint paint;

	private int hitColor = Color.TRANSPARENT;
	private int errorColor = Color.TRANSPARENT;

	public RippleLockerHitCellView() {
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStyle(Paint.Style.FILL);
	}

	private int getHitColor() {
		return hitColor;
	}

	/**
	 * Returns this, so the color setters can be chained after the constructor.
	 */
	public RippleLockerHitCellView setHitColor(int hitColor) {
		this.hitColor = hitColor;
		return this;
	}

	private int getErrorColor() {
		return errorColor;
	}

	public RippleLockerHitCellView setErrorColor(int errorColor) {
		this.errorColor = errorColor;
		return this;
	}

	@Override
	public void draw(Canvas canvas, CellBean cellBean, boolean error) {
		int saveCount = canvas.save();

		int color = getColor(error);
		// The mask keeps the red, green and blue bytes and ANDs the alpha byte with 0x14, so an
		// opaque 0xFF336699 becomes 0x14336699. The middle circle's 0x43 mask keeps more alpha,
		// and the inner circle uses the color unchanged.
		paint.setColor((color & 0x14ffffff));
		canvas.drawCircle(cellBean.getX(), cellBean.getY(), cellBean.getRadius(), paint);

		paint.setColor((color & 0x43ffffff));
		// With a cell radius of 30, the three circles have radii 30, 20 and 10.
		canvas.drawCircle(cellBean.getX(), cellBean.getY(), BigDecimal.valueOf(2f * cellBean.getRadius() / 3f).floatValue(), paint);

		paint.setColor(color);
		canvas.drawCircle(cellBean.getX(), cellBean.getY(), BigDecimal.valueOf(cellBean.getRadius() / 3f).floatValue(), paint);

		canvas.restoreToCount(saveCount);
	}

	private int getColor(boolean error) {
		return error ? getErrorColor() : getHitColor();
	}

}
