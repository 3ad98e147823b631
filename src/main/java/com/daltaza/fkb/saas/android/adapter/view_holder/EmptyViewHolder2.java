/*
 * Trip-list holder for rows with nothing to show. bindData ignores the ticket info it is given and
 * only calls MyLog.emptyMethod, so the row keeps whatever its layout holds.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.view.View;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.adapter.view_holder.trip.TripBaseViewHolder;
import com.daltaza.fkb.saas.android.bean.TripListBean;

public class EmptyViewHolder2 extends TripBaseViewHolder {

    public EmptyViewHolder2(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(TripListBean.DataBean.ListBean.TravelbookticketinfoVoListBean travelbookticketinfoVoListBean) {
        MyLog.emptyMethod(this);
    }
}
