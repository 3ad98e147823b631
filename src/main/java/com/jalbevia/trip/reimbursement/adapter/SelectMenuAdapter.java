/*
 * Shows each option's label as a menu row and reports row clicks to the listener with the adapter
 * position at the time of the click.
 */
package com.jalbevia.trip.reimbursement.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.ComponentOptions;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;

public class SelectMenuAdapter extends BaseRecyclerAdapter<ComponentOptions> {

    private OnItemClickListener listener;

    public SelectMenuAdapter( LayoutInflater layoutInflater) {
        super(layoutInflater);
    }
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int setItemLayoutId(int viewType) {
        return R.layout.rts_menu_layout;
    }

    @Override
    public void convert(final BaseViewHolder holder, ComponentOptions t, int position) {
        ((TextView) holder.getView(R.id.menu_item_tv)).setText(t.getLabel());
        // Each bind replaces the recycled view's click listener, and the position is read when the
        // click happens rather than when the row is bound.
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.clickItem(holder.getAdapterPosition(), view);
            }
        });
    }
}
