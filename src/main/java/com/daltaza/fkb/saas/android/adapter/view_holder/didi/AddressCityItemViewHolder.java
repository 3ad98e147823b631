/*
 * Shows one city cell through two alternative layouts, one for selected and one for unselected,
 * and bindData leaves exactly one of them visible. A tap anywhere on the row is forwarded to the
 * listener set by addListener, with the holder's current adapter position.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.didi;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.DidiCityBean;

/**
 * 城市
 */
public class AddressCityItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    View unSelectView;
    View selectView;
    TextView tvName;
    TextView tvUnselectName;

    private OnItemClickListener listener;

    public AddressCityItemViewHolder(View itemView) {
        super(itemView);
        selectView = itemView.findViewById(R.id.fl_city_select);
        unSelectView = itemView.findViewById(R.id.fl_city_unSelect);
        tvName = itemView.findViewById(R.id.tvSelectName);
        tvUnselectName = itemView.findViewById(R.id.tvUnselectName);
        itemView.setOnClickListener(this);
    }

    public void bindData(DidiCityBean item) {
        // Both labels get the same city name, so a change of selection only swaps which layout is
        // visible.
        selectView.setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
        unSelectView.setVisibility(item.isSelect() ? View.GONE : View.VISIBLE);
        tvName.setText(item.getCityName());
        tvUnselectName.setText(item.getCityName());
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Taps that arrive before addListener has been called are ignored.
        if (null != listener) {
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
