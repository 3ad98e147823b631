/*
 * Shows one payee's user name. Only taps on the name text view, not on the whole row, are
 * forwarded with the adapter position to the listener from addListener.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.reimburse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.PayeeListBean;

public class PayeeHeadItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView tv;
    final View selectIv;
    OnItemClickListener listener;

    public PayeeHeadItemViewHolder(View itemView) {
        super(itemView);
        tv = itemView.findViewById(R.id.city_tv);
        tv.setOnClickListener(this);
        selectIv = itemView.findViewById(R.id.delete_iv);
        // The text view is put into its selected state once here and bindData never changes it, so
        // every row draws in its selected state.
        tv.setSelected(true);
    }


    public void bindData(PayeeListBean.DataBean.ListBean data) {
        tv.setText(data.getUserName());
    }

    @Override
    public void onClick(View view) {
        if (null != listener) {
            listener.onItemClick(view, getAdapterPosition());
        }
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
