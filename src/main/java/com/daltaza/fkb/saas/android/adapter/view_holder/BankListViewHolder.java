/*
 * Binds a bank card row with the bank name, the card number passed through DigitUtil.bankCard and
 * a default badge, and reports whole-row taps with the view and adapter position.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.DigitUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.BankListBean;

public class BankListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final TextView bankName;
    final TextView bankNum;
    final TextView isDefault;

    OnItemClickListener listener;

    public BankListViewHolder(View itemView) {
        super(itemView);
        bankName = itemView.findViewById(R.id.bank_name);
        bankNum = itemView.findViewById(R.id.bank_num);
        isDefault = itemView.findViewById(R.id.is_default);
        itemView.setOnClickListener(this);
    }

    public void bindData(BankListBean.DataBean dataBean) {
        bankName.setText(dataBean.getBankName());
        bankNum.setText(DigitUtil.bankCard(dataBean.getBankCardNo()));
        // INVISIBLE rather than GONE keeps the badge's space, so rows line up whether or not the
        // card is the default (getIsDefault() == 1).
        isDefault.setVisibility(dataBean.getIsDefault() == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // addListener must be called before the row can be tapped, as the listener is used here
        // without a null check.
        listener.onItemClick(view, getAdapterPosition());
    }
}
