/*
 * Row holder for one approver, where the whole row is the click target. bindData shows the task
 * owner name and sets the check mark from whether the adapter holds this position as selected. A
 * click is passed on with the adapter position only if a listener was added.
 */
package com.jalbevia.trip.reimbursement.adapter.approve;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.RTSActorListBean;

public class SelectApprovePersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final CheckedTextView checkTV;
    final TextView name;

    OnItemClickListener listener;
    public SelectApprovePersonViewHolder(View view) {
        super(view);
        view.setOnClickListener(this);
        name = (TextView) view.findViewById(R.id.name);
        checkTV = view.findViewById(R.id.tv_check_user_id);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(RTSActorListBean abuBean, boolean contains) {
        name.setText(abuBean.getTaskOwnerName());

        checkTV.setChecked(contains);

    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, while the row is
            // being removed or a layout is pending, so the listener can receive -1.
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
