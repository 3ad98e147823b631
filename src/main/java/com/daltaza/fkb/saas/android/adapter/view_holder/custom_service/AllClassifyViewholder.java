/*
 * Shows the name of one sub-classification. A tap opens the question list, passing this row's
 * adapter position and the parent id that was stored when the row was bound.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.custom_service;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.AllClassifyBean;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

public class AllClassifyViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final TextView name;
    int pid;

    public AllClassifyViewholder(@NonNull View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.name_tv);
        itemView.setOnClickListener(this);
    }

    public void bindData(AllClassifyBean.DataBean.SListBean sListBean, int pid) {
        name.setText(sListBean.getClassName());
        this.pid = pid;
    }

    @Override
    public void onClick(View v) {
        // pid is set only in bindData, so a row clicked before it is bound passes 0.
        JumpActivityUtils.jumpAllQuestionList(itemView.getContext(), getAdapterPosition(), pid);
    }
}
