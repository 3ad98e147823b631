/*
 * Holder for a normal entry in the collected list. bindData writes the name and loads the icon. A
 * tap on the row reaches the listener with the adapter position, and the adapter's getItemBean
 * turns that position back into the bean.
 */
package com.jalbevia.trip.reimbursement.adapter.fee_type;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.ListBean;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;
import com.evtevia.image2.ImageLoader2;

public class FeeTypeCollectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final ImageView iconIMG;
    private final TextView feeNameTV;
    private OnItemClickListener listener;

    public FeeTypeCollectViewHolder(View itemView) {
        super(itemView);
        iconIMG = itemView.findViewById(R.id.fee_icon);
        feeNameTV = itemView.findViewById(R.id.fee_name);
        // The holder handles clicks for the whole row, so the handler is set once here rather than
        // on every bind.
        itemView.setOnClickListener(this);
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The position is read when the tap happens, so it matches the row's current place in
            // the adapter's list.
            listener.clickItem(getAdapterPosition(), v);
        }
    }

    public void bindData(ListBean bean) {
        feeNameTV.setText(bean.getName());
        // The loader receives the row's own context and the first-level fee drawable along with
        // the icon.
        ImageLoader2.INSTANCE.load(itemView.getContext(), bean.getIcon(), R.drawable.rts_icon_first_fee, iconIMG);
    }
}
