/*
 * Plain RecyclerView view holder that only wraps the item view, adding no fields or binding.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BillRecordViewHolder extends RecyclerView.ViewHolder {

    public BillRecordViewHolder(View itemView) {
        super(itemView);
    }
}
