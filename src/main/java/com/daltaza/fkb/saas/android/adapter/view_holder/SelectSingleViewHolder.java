/*
 * Shows one row of a single-choice list as a name and a check mark. The check mark is on only for
 * the row whose adapter position equals the position the caller passes in. Taps on the row go to
 * the listener set through addListener.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.SelectSingleBean;

public class SelectSingleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private OnItemClickListener listener;
    final CheckedTextView checkTV;
    final TextView tv;

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public SelectSingleViewHolder(View itemView, int type) {
        super(itemView);
        checkTV = itemView.findViewById(R.id.tv_check_user_id);
        // Types 1 and 2 hide the check mark, so those lists show names only, although bindData
        // still sets the hidden view's checked state.
        if (type == 1 || type == 2) {
            checkTV.setVisibility(View.GONE);
        }
        tv = itemView.findViewById(R.id.list_item_tv);
        itemView.setOnClickListener(this);
    }

    public void bindData(SelectSingleBean.DataBean dataBean, int CurrentPosition) {
        tv.setText(dataBean.getName());
        // Compares the holder's current adapter position, not a data index; with CurrentPosition
        // 3, only the holder now at position 3 is checked.
        checkTV.setChecked(getAdapterPosition() == CurrentPosition);
    }

    @Override
    public void onClick(View v) {
        // Relies on addListener having been called before any tap reaches this row.
        listener.onItemClick(v, getAdapterPosition());
    }
}
