/*
 * Binds one child account row with its user name and department name, and reports row clicks,
 * together with the holder's current adapter position, to the listener passed to addListener.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.my;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ChildManagerBean;

public class ChildManagerListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView name;
    private final TextView department;

    private int status;

    public ChildManagerListViewHolder(View itemView) {
        super(itemView);

        name = itemView.findViewById(R.id.user_name);
        department = itemView.findViewById(R.id.department);
        // Set once here, so every bound row is clickable.
        itemView.setOnClickListener(this);
    }


    private OnItemClickListener listener;

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The getters are called on userMessage directly, so it must not be null.
     */
    public void bindData(ChildManagerBean.DataBean.Results userMessage) {
        name.setText(userMessage.getUserName());
        department.setText(userMessage.getDeptName());
    }



    @Override
    public void onClick(View v) {
        // With no listener set the click has no effect.
        if (listener != null) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    /**
     * Only stores the value in this holder's status field.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
