/*
 * Indicator line renderer for the pattern-lock library. It traces the hit cells in order but
 * paints the path fully transparent, so no connecting line appears on the indicator.
 */
package com.daltaza.fkb.saas.android.view.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.ihsg.patternlocker.CellBean;
import com.github.ihsg.patternlocker.IIndicatorLinkedLineView;

import java.util.List;

/**
 * 隐藏Indicator连接线
 */

public class GoneIndicatorLinkedLineView implements IIndicatorLinkedLineView {

	private Context context;
	private Paint mPaint;

	public GoneIndicatorLinkedLineView(Context context) {
		this.context = context;
		mPaint = new Paint();
		mPaint.setDither(true);
		mPaint.setAntiAlias(true);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void draw(Canvas canvas, List<Integer> hitIndexList, List<CellBean> cellBeanList, boolean error) {
		// With nothing hit or no cells, it returns before touching the canvas.
		if (hitIndexList.isEmpty() || cellBeanList.isEmpty()) {
			return;
		}
		int saveCount = canvas.save();
		Path mPath = new Path();
		boolean breset = true;
		if (hitIndexList.size() > 0) {
			// The first in-range index opens the path with moveTo, and each later one extends it
			// with lineTo. Out-of-range indices are skipped, so hits [0, 12, 4] over 9 cells give
			// one segment from cell 0 to cell 4.
			for (Integer i : hitIndexList) {
				if (i < 0 || i >= cellBeanList.size()) {
					continue;
				}
				CellBean cellBean = cellBeanList.get(i);
				if (breset) {
					mPath.moveTo(cellBean.getX(), cellBean.getY());
					breset = false;
				} else {
					mPath.lineTo(cellBean.getX(), cellBean.getY());
				}
			}
		}
		// A transparent color with width 1 keeps the draw call but leaves no visible mark.
		mPaint.setColor(context.getResources().getColor(android.R.color.transparent));
		mPaint.setStrokeWidth(1);
		canvas.drawPath(mPath, mPaint);

		canvas.restoreToCount(saveCount);
	}
}
