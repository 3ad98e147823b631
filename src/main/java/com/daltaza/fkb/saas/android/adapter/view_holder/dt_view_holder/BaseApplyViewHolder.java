/*
 * Abstract base for apply-form holders. It stores an item click listener and a delete listener for
 * subclasses to call. It also wraps the one-argument bindData in a two-argument form that first
 * shows or hides rootView.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.listener.OnItemDeleteListener;

public abstract class BaseApplyViewHolder extends RecyclerView.ViewHolder{
    /**
     * Package-private, so only holders in this package can read it directly.
     */
    OnItemDeleteListener deleteListener;
    protected OnItemClickListener listener;
    /**
     * Stays null unless a subclass assigns it. The two-argument bindData checks for null, so
     * without it the visibility switch does nothing.
     */
    protected View rootView;

    public BaseApplyViewHolder(View itemView) {
        super(itemView);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void addDeleteListener(OnItemDeleteListener listener) {
        this.deleteListener = listener;
    }

    public abstract void bindData(Object bean);

    /**
     * 根据 isShow 显示或隐藏 rootView，显示时绑定数据
     */
    public void bindData(Object bean, boolean isShow) {
        if (isShow) {
            if (rootView != null) {
                rootView.setVisibility(View.VISIBLE);
            }
            bindData(bean);
        } else {
            if (rootView != null) {
                rootView.setVisibility(View.GONE);
            }
        }
    }
}
