/*
 * Base for the order row holders: it stores two optional click listeners that subclasses check in
 * their own onClick, and declares a plain bind plus a bind that also handles selection. Either
 * listener may stay null, and the subclasses test for that before calling.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.order_view_holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.bean.SGCCTripOrderBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;

/**
 * 差旅订单
 */

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    protected OnItemClickListener listener;
    protected OnMoreItemClickListener moreItemClickListener;

    public void addMoreClickListener(OnMoreItemClickListener listener) {
        this.moreItemClickListener = listener;
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each subclass here fills its views in this method, and each three-argument override calls it
     * first.
     */
    public abstract void bindData(SGCCTripOrderBean.DataBean.ListBean dataBean);

    /**
     * The default does no binding beyond the MyLog call, so a subclass that supports selection
     * mode overrides it.
     */
    public void bindData(SGCCTripOrderBean.DataBean.ListBean bean, boolean isSelect, boolean isShowSelect) {
        MyLog.emptyMethod(this);
    }
}
