/*
 * Row of a payee picker showing the name directly followed by the mobile number, plus a check mark
 * whose state the adapter passes into bindData. A click forwards the view and adapter position to
 * the listener set by addListener, and is ignored if none is set.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.PayeeListBean;

public class PayeeListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView tv;
    private final CheckedTextView checkedTV;
    private OnItemClickListener listener;

    public PayeeListViewHolder(View itemView) {
        super(itemView);
        tv = itemView.findViewById(R.id.list_item_tv);
        checkedTV = itemView.findViewById(R.id.tv_check_user_id);
        itemView.setOnClickListener(this);
    }

    public void bindData(PayeeListBean.DataBean.ListBean bean, boolean isSelect) {
        // Name and mobile are joined with no separator.
        tv.setText(bean.getUserName() + bean.getMobile());
        checkedTV.setChecked(isSelect);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the layout is
            // changing.
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
