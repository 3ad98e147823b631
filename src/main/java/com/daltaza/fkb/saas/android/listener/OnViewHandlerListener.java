/*
 * Two callbacks, onViewShow and onViewHide, each given a group position.
 */
package com.daltaza.fkb.saas.android.listener;

/**
 * Describe:  隐藏显示collapse 某些view
 */

public interface OnViewHandlerListener {

    void onViewShow(int groupPosition);

    void onViewHide(int groupPosition);
}
