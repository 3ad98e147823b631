/*
 * Shows one row of a company list and turns a tap anywhere on the row into an item click that
 * carries the holder's adapter position. The caller attaches the listener through addListener
 * after it creates the holder.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.my;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;

/**
 * 切换公司ViewHolder
 */

public class PositionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView company_name;
    private OnItemClickListener listener;

    public PositionViewHolder(View itemView) {
        super(itemView);
        company_name = (TextView) itemView.findViewById(R.id.company_name);
        // The whole row is the click target, not only the name text.
        itemView.setOnClickListener(this);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // A tap with no listener set is ignored.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
