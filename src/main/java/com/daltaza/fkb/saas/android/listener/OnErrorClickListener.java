/*
 * Single callback errorClick with a child model id plus group and child positions.
 */
package com.daltaza.fkb.saas.android.listener;

public interface OnErrorClickListener {

    void errorClick(String childModelId, int groupPosition, int childPosition);
}
