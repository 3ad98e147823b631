/*
 * Shows one cost type name in a RecyclerView row and reports taps on that name to an
 * OnItemClickListener with the holder's adapter position. The adapter supplies the listener
 * through addListener and the text through bindData.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.CostTypeBean;

public class CostTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView name;
    private OnItemClickListener listener;

    public CostTypeViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.cost_type_name);
        name.setOnClickListener(this);
    }

    public void bindData(CostTypeBean.DataBean.OrgdicListBean bean) {
        name.setText(bean.getData());
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // A tap made before addListener is called is ignored.
        if (listener != null) {
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
