/*
 * Single callback selectPerson delivering the chosen ActType bean to the listener.
 */
package com.daltaza.fkb.saas.android.listener;

import com.daltaza.fkb.saas.android.bean.ActType;

public interface SwitchReimbursementListener {
    void selectPerson(ActType bean);
}
