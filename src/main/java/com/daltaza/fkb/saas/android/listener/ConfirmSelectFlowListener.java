/*
 * Single callback confirmSelect delivering the chosen ActType bean to the listener.
 */
package com.daltaza.fkb.saas.android.listener;

import com.daltaza.fkb.saas.android.bean.ActType;

/**
 * 确认选择回调
 *
 */

public interface ConfirmSelectFlowListener {

    void confirmSelect(ActType bean);

}
