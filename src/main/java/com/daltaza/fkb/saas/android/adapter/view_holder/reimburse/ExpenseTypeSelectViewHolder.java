/*
 * Shows one selectable expense-type row: bindData writes the type description and sets the check
 * mark from a flag supplied by the caller, so selection state is kept outside this holder. A tap
 * anywhere on the row forwards the clicked view and the adapter position to the listener set by
 * addListener.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.reimburse;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;

public class ExpenseTypeSelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final TextView name;
    final CheckedTextView checkTv;
    private OnItemClickListener listener;

    public ExpenseTypeSelectViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        checkTv = itemView.findViewById(R.id.tv_check_user_id);
        name = (TextView) itemView.findViewById(R.id.dep_name);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(ApplyCommonBean.DataBean.ListBean listBean, boolean select) {
        name.setText(listBean.getCostTypeDesc());
        // The flag is applied on every bind, so a recycled holder shows the current item's state
        // rather than the state of the item it last held.
        checkTv.setChecked(select);
    }


    @Override
    public void onClick(View view) {
        if (null != listener) {
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
