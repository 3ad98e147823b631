/*
 * Single callback selectChange reporting one boolean value to the listener.
 */
package com.daltaza.fkb.saas.android.listener;

/**
 * 复选框选择结果
 */

public interface SelectChangeListener {
    void selectChange(boolean aBoolean);
}
