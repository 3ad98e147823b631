/*
 * Holder for an add row in the collected list. It finds its icon and name views and forwards a tap
 * on the whole row to the OnItemClickListener, with the current adapter position. While no
 * listener is set, a tap does nothing.
 */
package com.jalbevia.trip.reimbursement.adapter.fee_type;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;

public class FeeTypeCollectAddViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final ImageView iconIMG;
    private final TextView feeNameTV;
    private OnItemClickListener listener;

    public FeeTypeCollectAddViewHolder(View itemView) {
        super(itemView);
        iconIMG = itemView.findViewById(R.id.icon_fee_type_icon);
        feeNameTV = itemView.findViewById(R.id.fee_name);
        itemView.setOnClickListener(this);
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // getAdapterPosition is read at tap time, so the reported position stays correct after
            // items above this row are inserted or removed.
            listener.clickItem(getAdapterPosition(), v);
        }
    }
}
