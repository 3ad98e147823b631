/*
 * Click callback for an item, passing the clicked view and its position.
 */
package com.jalbevia.trip.common.listener;

import android.view.View;

/**
 * 条目点击事件
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
