/*
 * Shows one person row in a RecyclerView list as a name plus a check mark, and forwards taps on
 * the whole row to an optional listener together with the row's adapter position.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ActType;

public class SelectFlowPersonItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView nameTV;
    private final CheckedTextView checkBox;
    private OnItemClickListener listener;

    public SelectFlowPersonItemViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        nameTV = itemView.findViewById(R.id.name_tv);
        checkBox = itemView.findViewById(R.id.checkbox);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * The caller decides the selection: contains sets the check mark directly, so the holder keeps
     * no selection state between binds.
     */
    public void bindData(ActType listBean, boolean contains) {
        nameTV.setText(listBean.getUserName());
        checkBox.setChecked(contains);
    }


    @Override
    public void onClick(View view) {

        // A tap that arrives before a listener is set is ignored.
        if (listener != null) {
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
