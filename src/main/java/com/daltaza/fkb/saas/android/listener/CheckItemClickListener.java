/*
 * Single callback onCheckItemClick with a two-level flag and a position.
 */
package com.daltaza.fkb.saas.android.listener;

public interface CheckItemClickListener {

    void onCheckItemClick(boolean isTwoLevel, int position);

}
