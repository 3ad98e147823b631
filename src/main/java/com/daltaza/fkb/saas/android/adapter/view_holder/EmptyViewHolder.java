/*
 * Apply-detail holder for items with nothing to display. bindData ignores its argument and only
 * calls MyLog.emptyMethod.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.view.View;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.BaseApplyViewHolder;

public class EmptyViewHolder extends BaseApplyViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Object object) {
        MyLog.emptyMethod(this);
    }
}
