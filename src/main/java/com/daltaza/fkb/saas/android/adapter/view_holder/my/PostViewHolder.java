/*
 * Binds one duty row as a checkable text from either of two list bean types, and reports row taps
 * with the adapter position to a listener set through addListener. The holder stores no selection:
 * the caller passes the checked state into each bind.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.my;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.PostAttorneyBean;
import com.daltaza.fkb.saas.android.bean.PostBean;

public class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final CheckedTextView post_name;
    private OnItemClickListener listener;

    public PostViewHolder(View itemView) {
        super(itemView);
        post_name = (CheckedTextView) itemView.findViewById(R.id.post_name);
        itemView.setOnClickListener(this);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    //委托人
    public void bindDataAttorney(PostAttorneyBean.DataBean.ListBean data, boolean isChecked) {
        // The attorney bean gives its text through getDutyName; the other bind reads
        // getDutiesName.
        post_name.setText(data.getDutyName());
        // The checked state comes only from the argument, so a recycled row shows what the caller
        // passes, not what it showed before.
        post_name.setChecked(isChecked);
    }

    public void bindData(PostBean.DataBean.ListBean data, boolean isChecked) {
        post_name.setText(data.getDutiesName());
        post_name.setChecked(isChecked);
    }

    @Override
    public void onClick(View v) {
        // A tap with no listener set is ignored.
        if (listener != null) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
