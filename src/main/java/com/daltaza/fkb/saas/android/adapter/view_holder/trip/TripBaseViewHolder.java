/*
 * Abstract base for trip row holders that render a single ticket entry; each subclass supplies
 * bindData to fill its own views.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.trip;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.bean.TripListBean;

public abstract class TripBaseViewHolder extends RecyclerView.ViewHolder {

    public TripBaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(TripListBean.DataBean.ListBean.TravelbookticketinfoVoListBean bean);
}
