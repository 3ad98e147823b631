/*
 * Single callback onDelete(int type); constants SELF through SELF_CLEAR supply values 1 to 5.
 */
package com.daltaza.fkb.saas.android.listener;

public interface OnItemDeleteListener {

    public int SELF = 1;

    public int PAYMENT = 2;

    public int TRAVEL = 3;

    public int DEDUCTION = 4;

    public int SELF_CLEAR = 5;

    void onDelete(int type);
}
