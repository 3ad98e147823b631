/*
 * Single callback scrollView receiving a float value named scrollX.
 */
package com.daltaza.fkb.saas.android.listener;

public interface ScrollerListener {
    /**
     * 滚动view
     */
    void scrollView(float scrollX);
}
