/*
 * Holder with no views to bind; it only wraps the item view passed in.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 *  没有ui 不做绑定数据
 */
public class HintViewHolder extends RecyclerView.ViewHolder {



    public HintViewHolder(View itemView) {
        super(itemView);
    }

}
