/*
 * Hosts a vertical RecyclerView of system check results. The constructor wires the list to a
 * SystemCheckItemAdapter once, and bindData hands each new list straight to that adapter.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.adapter.reimburse.SystemCheckItemAdapter;
import com.daltaza.fkb.saas.android.bean.SystemCheckListBean;

import java.util.List;

public class SystemCheckViewHolder extends DTBaseViewHolder {
    private final SystemCheckItemAdapter adapter;

    public SystemCheckViewHolder(View itemView) {
        super(itemView);
        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        adapter = new SystemCheckItemAdapter(itemView.getContext());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Takes a list of SystemCheckListBean rather than a component bean, and keeps no copy of it in
     * this holder.
     */
    public void bindData(List<SystemCheckListBean> list) {
        adapter.setData(list);
    }
}
