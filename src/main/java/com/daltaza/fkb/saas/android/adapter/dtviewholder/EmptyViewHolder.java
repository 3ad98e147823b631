/*
 * Holder for rows that show their inflated layout unchanged, since bindData does nothing.
 */
package com.daltaza.fkb.saas.android.adapter.dtviewholder;

import android.view.View;

import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

public class EmptyViewHolder extends DTBaseViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean applyDetailElement) {

    }
    
}
