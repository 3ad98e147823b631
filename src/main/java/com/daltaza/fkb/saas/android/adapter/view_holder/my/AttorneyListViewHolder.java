/*
 * Binds one authorization entry row, showing the assignee name and department, and forwards row
 * clicks with the adapter position to an optional listener set through addListener.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.my;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.AuthorizationBean;

public class AttorneyListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView name;
    private final TextView department;

    private int status;

    public AttorneyListViewHolder(View itemView) {
        super(itemView);

        name = itemView.findViewById(R.id.user_name);
        department = itemView.findViewById(R.id.department);
        // Set once here, so every bound row is clickable whatever it shows.
        itemView.setOnClickListener(this);
    }


    private OnItemClickListener listener;

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The getters are called on userMessage directly, so it must not be null.
     */
    public void bindData(AuthorizationBean.DataBean.ListBean userMessage) {
        name.setText(userMessage.getAssigneeName());
        department.setText(userMessage.getAssigneeDept());
    }



    @Override
    public void onClick(View v) {
        // Clicks that arrive before addListener, or with a null listener, are dropped.
        if (listener != null) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
