/*
 * Single callback updateUi carrying one boolean flag named isNew.
 */
package com.daltaza.fkb.saas.android.listener;

public interface UpdateUiInsurance {
    void updateUi(boolean isNew);
}
