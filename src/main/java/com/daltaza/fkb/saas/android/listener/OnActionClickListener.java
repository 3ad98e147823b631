/*
 * Single callback onAction reporting the chosen position as an int.
 */
package com.daltaza.fkb.saas.android.listener;

/**
 * 行程单选择回调
 *
 */

public interface OnActionClickListener {

    void onAction(int position);
}
