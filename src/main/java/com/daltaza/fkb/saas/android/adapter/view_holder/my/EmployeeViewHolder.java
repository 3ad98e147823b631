/*
 * Binds one employee row with the user name and a masked mobile number, and forwards row clicks to
 * an optional listener. When the holder is built for the child_employee type, it also hides the
 * edit_info view.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.my;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.DigitUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.EmployeeManger;

public class EmployeeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView name;
    private final TextView num;

    private int status;

    public EmployeeViewHolder(View itemView, String type) {
        super(itemView);

        // The check runs once at construction, so the edit view stays hidden for every row bound
        // to this holder; a null type keeps the view visible, because equals is called on the
        // literal.
        if ("child_employee".equals(type)) {
            itemView.findViewById(R.id.edit_info).setVisibility(View.GONE);
        }
        name = itemView.findViewById(R.id.user_name);
        num = itemView.findViewById(R.id.user_num);
        itemView.setOnClickListener(this);
    }


    private OnItemClickListener listener;

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(EmployeeManger.DataBean.ListBean userMessage) {
        name.setText(userMessage.getUserName());
        // The mobile number is masked through DigitUtil.phoneHide before it is shown.
        num.setText(DigitUtil.phoneHide(userMessage.getMobile()));
    }

    @Override
    public void onClick(View v) {
        // With no listener set the click has no effect.
        if (listener != null) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
