/*
 * Single callback selectAddress delivering a filled-in DidiAddressBean to the listener.
 */
package com.daltaza.fkb.saas.android.listener;

import com.daltaza.fkb.saas.android.bean.DidiAddressBean;

/**
 * 填写地址监听
 */

public interface DidiSelectAddressListener {

    void selectAddress(DidiAddressBean bean);

}
