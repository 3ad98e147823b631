// Replacement for PatternLocker (com.github.ihsg.patternlocker), written from the project's callers.
package com.github.ihsg.patternlocker;

import android.graphics.Canvas;

import java.util.List;

/** Draws the line through the hit cells of the indicator. */
public interface IIndicatorLinkedLineView {
    void draw(Canvas canvas, List<Integer> hitIndexList, List<CellBean> cellBeanList, boolean isError);
}
