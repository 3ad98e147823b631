/*
 * Single callback onItemClick passing the View, its position and the QuickBean.
 */
package com.daltaza.fkb.saas.android.listener;

import android.view.View;

import com.daltaza.fkb.saas.android.bean.QuickBean;

public interface OnItemClickQuickBeanListener {

    void onItemClick(View view,int position, QuickBean bean);

}
