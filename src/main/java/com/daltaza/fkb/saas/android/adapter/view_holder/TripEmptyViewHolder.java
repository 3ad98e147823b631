/*
 * Wraps an item view as it is, binding no data and handling no clicks.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TripEmptyViewHolder extends RecyclerView.ViewHolder {
    public TripEmptyViewHolder(View itemView) {
        super(itemView);
    }
}
