/*
 * Shows one candidate approver's name with a check mark whose state the adapter passes in, and
 * reports taps anywhere on the row with the adapter position. A tap does nothing until addListener
 * has been called.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ActorListBean;

/**
 * description :选择审批人
 */
public class SelectApprovePersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final TextView name;
    final CheckedTextView checkTV;
    OnItemClickListener listener;

    public SelectApprovePersonViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        name = itemView.findViewById(R.id.name);
        checkTV = itemView.findViewById(R.id.tv_check_user_id);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(ActorListBean actorListBean, boolean aSwitched) {
        name.setText(actorListBean.getTaskOwnerName());
        // Check state is taken only from aSwitched, so the adapter's own selection record decides
        // the mark across recycling.
        checkTV.setChecked(aSwitched);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
