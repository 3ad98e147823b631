/*
 * Single callback clickItemListener receiving the clicked item as an untyped Object.
 */
package com.daltaza.fkb.saas.android.listener;

/**
 * 车辆列表点击事件
 */

public interface CarItemClickListener {

    void clickItemListener(Object object);

}
