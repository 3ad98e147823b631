/*
 * Shows one child entry of a system check result as a nested list row. The row holds a single text
 * view with the entry's risk message, and the holder keeps no other state between binds.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.reimburse;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.SystemCheckListBean;

public class SystemCheckPassItemItem extends RecyclerView.ViewHolder{
    private final TextView contentTV;

    public SystemCheckPassItemItem(@NonNull View itemView) {
        super(itemView);
        contentTV = itemView.findViewById(R.id.system_check_pass_content);
    }

    public void bindData(SystemCheckListBean.ChildListBean bean){
        contentTV.setText(bean.getRiskMsg());
    }
}
