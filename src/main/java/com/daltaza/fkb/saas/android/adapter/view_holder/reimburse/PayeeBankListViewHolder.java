/*
 * Shows one payee bank card with its bank name, its card number and a marker for the default card.
 * The whole row is clickable and passes the row view and the adapter position to the listener
 * given to addListener; if no listener is set, taps do nothing.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.reimburse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ReimBankListBean;

public class PayeeBankListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView bankNameTV;
    private final TextView backNumTV;
    private final View isDefaultCard;
    private OnItemClickListener listener;

    public PayeeBankListViewHolder(View itemView) {
        super(itemView);
        bankNameTV = (TextView) itemView.findViewById(R.id.bankNameTV);
        backNumTV = (TextView) itemView.findViewById(R.id.backNumTV);
        isDefaultCard = itemView.findViewById(R.id.isDefaultCard);
        itemView.setOnClickListener(this);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(ReimBankListBean bankListBean) {
        bankNameTV.setText(bankListBean.getBankName());
        backNumTV.setText(bankListBean.getCardNo());
        // Only the exact string "1" shows the marker; null or any other value hides it. Writing
        // "1".equals avoids a NullPointerException on null, and the else branch stops a recycled
        // row from keeping the marker of an earlier default card.
        if ("1".equals(bankListBean.getIsDefault())) {
            isDefaultCard.setVisibility(View.VISIBLE);
        } else {
            isDefaultCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (null != listener) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
