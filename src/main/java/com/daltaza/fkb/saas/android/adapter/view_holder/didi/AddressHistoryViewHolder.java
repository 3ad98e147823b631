/*
 * Binds one saved address row in one of two styles, chosen once by the type given at construction.
 * Type 1 rows use home icons and show either a modify icon or a locked marker with a hint,
 * depending on whether the address is editable. Any other type uses the office icon with those
 * controls hidden. The root view, the modify icon and the item view all send taps to the listener
 * with the current adapter position, so the listener tells them apart by the view it receives.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.didi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.DidiAddressBean;

public class AddressHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView tvAddress;
    private TextView tvAddressDetail;
    private TextView tvUnmodifyHint;
    private ImageView ivLeft;
    private ImageView ivModify;
    private ImageView ivUnmodify;

    /**
     * The type is fixed for the holder's lifetime, and bindData never changes it.
     */
    private int type;

    private OnItemClickListener listener;

    public AddressHistoryViewHolder(View itemView, int type) {
        super(itemView);
        tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
        tvAddressDetail = (TextView) itemView.findViewById(R.id.tv_address_detail);
        tvUnmodifyHint = (TextView) itemView.findViewById(R.id.tv_unmodify_hint);
        ivLeft = (ImageView) itemView.findViewById(R.id.iv_left);
        ivModify = (ImageView) itemView.findViewById(R.id.iv_modify);
        ivUnmodify = (ImageView) itemView.findViewById(R.id.iv_unModify);

        this.type = type;

        itemView.findViewById(R.id.root_view).setOnClickListener(this);
        ivModify.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    public void bindData(DidiAddressBean item) {
        tvAddress.setText(item.getShortAddress());
        tvAddressDetail.setText(item.getDetailsAddress());

        if (type == 1) {
            //家
            if ("1".equals(item.getIsEdit())) {
                ivLeft.setImageResource(R.drawable.didi_home);
            } else {
                ivLeft.setImageResource(R.drawable.didi_home_unmodify);
            }
            ivModify.setVisibility("1".equals(item.getIsEdit()) ? View.VISIBLE : View.GONE);
            ivUnmodify.setVisibility(!"1".equals(item.getIsEdit()) ? View.VISIBLE : View.GONE);
            tvUnmodifyHint.setVisibility(!"1".equals(item.getIsEdit()) ? View.VISIBLE : View.GONE);
            tvUnmodifyHint.setText(item.getAddressHint());
        } else {
            // For non-home rows all edit controls are hidden and the hint text is cleared.
            ivLeft.setImageResource(R.drawable.didi_office);
            ivModify.setVisibility(View.GONE);
            ivUnmodify.setVisibility(View.GONE);
            tvUnmodifyHint.setVisibility(View.GONE);
            tvUnmodifyHint.setText("");
        }
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (null != listener) {
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
