/*
 * Head row holder whose bindData does no binding. It only passes itself to MyLog.emptyMethod.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.view.View;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

public class ApplyHeadViewHolder extends BaseApplyViewHolder {

    public ApplyHeadViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Object bean) {
        MyLog.emptyMethod(this);
    }
}
