/*
 * Single callback onItemClick delivering the clicked PopWindowItemBean to the listener.
 */
package com.daltaza.fkb.saas.android.listener;

import com.daltaza.fkb.saas.android.bean.PopWindowItemBean;

public interface PopWindowItemClick {

    void onItemClick(PopWindowItemBean beans);

}
