/*
 * Common base for the order-row holders in this package. It keeps the click listener and the
 * supplement flag and icon, and declares two bind methods for each subclass to fill in: one plain
 * and one that also shows a selection state.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.advance_pay;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.bean.OrderBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    protected OnMoreItemClickListener listener;
    protected boolean isShowSupplement;
    protected View supplementIcon;

    /**
     * This only ever makes the icon visible. Passing false records the flag but leaves the icon's
     * visibility unchanged, and a null icon is skipped.
     */
    public void setShowSupplement(boolean showSupplement) {
        isShowSupplement = showSupplement;
        if (showSupplement) {
            if (supplementIcon != null) {
                supplementIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
    public void addListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    public abstract void bindData(OrderBean.DataBean dataBean);

    public abstract void bindData(OrderBean.DataBean dataBean, boolean isSelect);
}
