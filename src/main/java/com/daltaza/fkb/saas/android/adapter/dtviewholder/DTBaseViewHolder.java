package com.daltaza.fkb.saas.android.adapter.dtviewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

/**
 * Describe：表单类型的ViewHolder基类
 */
public abstract class DTBaseViewHolder extends RecyclerView.ViewHolder {
    public DTBaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Default does nothing; subclasses fill their views from one form component.
     */
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean bean) {

    }
}
