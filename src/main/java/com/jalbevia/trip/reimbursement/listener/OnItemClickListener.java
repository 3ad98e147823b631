/*
 * Callback interface taking an item position and the View that was clicked.
 */
package com.jalbevia.trip.reimbursement.listener;

import android.view.View;

/**
 * item的点击事件
 */
public interface OnItemClickListener {

    void clickItem(int position, View view);
}
