/*
 * Holds a header item view for a RecyclerView. It looks up no child views and binds no data.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ApplyDetailHeadViewHolder extends RecyclerView.ViewHolder {
    public ApplyDetailHeadViewHolder(View itemView) {
        super(itemView);
    }
}
