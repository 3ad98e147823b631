/*
 * Order holder for rows with no content. It extends the order_view_holder BaseViewHolder, and its
 * bindData ignores the list bean and only calls MyLog.emptyMethod.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.view.View;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.adapter.view_holder.order_view_holder.BaseViewHolder;
import com.daltaza.fkb.saas.android.bean.SGCCTripOrderBean;

public class EmptyViewHolder4 extends BaseViewHolder {

    public EmptyViewHolder4(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(SGCCTripOrderBean.DataBean.ListBean listBean) {
        MyLog.emptyMethod(this);
    }
}
