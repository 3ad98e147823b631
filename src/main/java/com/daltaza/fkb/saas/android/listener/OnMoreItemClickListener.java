/*
 * Callback onItemClick with a position and a type: SELECT, INTO or POSITIVE (1 to 3).
 */
package com.daltaza.fkb.saas.android.listener;

public interface OnMoreItemClickListener {

    int SELECT = 1;

    int INTO = 2;

    int POSITIVE = 3;

    void onItemClick(int position, int type);
}
