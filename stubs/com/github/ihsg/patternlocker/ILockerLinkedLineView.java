// Replacement for PatternLocker (com.github.ihsg.patternlocker), written from the project's callers.
package com.github.ihsg.patternlocker;

import android.graphics.Canvas;

import java.util.List;

/** Draws the line through the hit cells of the locker, on to the finger at (endX, endY). */
public interface ILockerLinkedLineView {
    void draw(Canvas canvas, List<Integer> hitIndexList, List<CellBean> cellBeanList, float endX, float endY, boolean isError);
}
