/*
 * Locker line renderer that builds a path from hit cell to hit cell and then to the current finger
 * position. It paints that path in a transparent color, so the pattern stays hidden while it is
 * being drawn.
 */
package com.daltaza.fkb.saas.android.view.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.ihsg.patternlocker.CellBean;
import com.github.ihsg.patternlocker.ILockerLinkedLineView;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;

import java.util.List;

/**
 * 不显示线条
 */

public class GoneLineView implements ILockerLinkedLineView {

	private Context context;
	private Paint mPaint;

	public GoneLineView(Context context) {
		this.context = context;
		mPaint = new Paint();
		mPaint.setDither(true);
		mPaint.setAntiAlias(true);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void draw(Canvas canvas, List<Integer> hitIndexList, List<CellBean> cellBeanList, float x, float y, boolean error) {
		if (hitIndexList.isEmpty() || cellBeanList.isEmpty()) {
			return;
		}

		int saveCount = canvas.save();

		Path mPath = new Path();
		boolean breset = true;
		if (hitIndexList.size() > 0) {
			// Indices outside cellBeanList are ignored, and the first valid cell starts the path.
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

			// A finger position equal to (0, 0), compared through BigDecimalUtils.equalValue,
			// counts as having no position. The trailing segment to (x, y) is added only when the
			// finger is elsewhere and fewer than 9 cells are hit. Once 9 are hit, the path ends at
			// the last cell.
			boolean isZero = BigDecimalUtils.equalValue(x,0) && BigDecimalUtils.equalValue(y,0);
			// 小于9个点
			if(isZero == false && hitIndexList.size() < 9){
				mPath.lineTo(x, y);
			}
		}

		// Fully transparent paint, so the path is computed and drawn but never seen.
		mPaint.setColor(context.getResources().getColor(android.R.color.transparent));
		mPaint.setStrokeWidth(1);
		canvas.drawPath(mPath, mPaint);

		canvas.restoreToCount(saveCount);
	}
}
