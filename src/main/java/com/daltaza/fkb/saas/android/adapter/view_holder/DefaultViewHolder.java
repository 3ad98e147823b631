/*
 * Plain RecyclerView holder that only wraps the given item view and binds no data.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DefaultViewHolder extends RecyclerView.ViewHolder {
    public DefaultViewHolder(View itemView) {
        super(itemView);
    }

}
