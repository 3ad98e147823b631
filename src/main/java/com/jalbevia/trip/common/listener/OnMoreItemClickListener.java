/*
 * Click callback for nested lists, passing the outer position and the position inside it.
 */
package com.jalbevia.trip.common.listener;

public interface OnMoreItemClickListener {
    void onItemClick(int parentPos, int childPos);
}
