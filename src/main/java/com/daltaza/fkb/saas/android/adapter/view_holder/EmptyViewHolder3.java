/*
 * Order-list holder that implements both bindData overloads of the advance_pay BaseViewHolder
 * without binding anything. Each overload only calls MyLog.emptyMethod, whatever the selection
 * flag.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.view.View;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.adapter.view_holder.advance_pay.BaseViewHolder;
import com.daltaza.fkb.saas.android.bean.OrderBean;

public class EmptyViewHolder3 extends BaseViewHolder {

    public EmptyViewHolder3(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(OrderBean.DataBean dataBean) {
        MyLog.emptyMethod(this);
    }

    @Override
    public void bindData(OrderBean.DataBean dataBean, boolean isSelect) {
        MyLog.emptyMethod(this);
    }
}
