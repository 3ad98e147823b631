/*
 * Plain address row for a selection list: bindData shows the short and the detailed address, and a
 * tap anywhere on the row reports the adapter position to the listener set by addListener, if one
 * is set.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.didi;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.DidiAddressBean;

/**
 * 选择地址
 */
public class AddressListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView tvAddress;
    TextView tvAddressDetail;

    private OnItemClickListener listener;

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public AddressListViewHolder(View itemView) {
        super(itemView);
        tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
        tvAddressDetail = (TextView) itemView.findViewById(R.id.tv_address_detail);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (null != listener) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the item was removed
            // before the tap is handled, and that value is passed on as is.
            listener.onItemClick(view, getAdapterPosition());
        }
    }

    public void bindData(DidiAddressBean item) {
        tvAddress.setText(item.getShortAddress());
        tvAddressDetail.setText(item.getDetailsAddress());
    }
}
