/*
 * Hosts the whole list of system check results inside one row of an apply detail screen. It uses a
 * vertical nested list separated by divider lines. Both bindData overloads pass the list to the
 * adapter built in the constructor.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.reimburse;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.common.view.DividerLine;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.reimburse.SystemCheckItemAdapter;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.BaseApplyViewHolder;
import com.daltaza.fkb.saas.android.bean.SystemCheckListBean;

import java.util.List;

public class SystemCheckViewHolder extends BaseApplyViewHolder{

    private final SystemCheckItemAdapter adapter;

    public SystemCheckViewHolder(@NonNull View itemView) {
        super(itemView);
        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        recyclerView.addItemDecoration(new DividerLine(itemView.getContext(),
                DividerItemDecoration.VERTICAL, R.drawable.divider_height_efefef_d5));
        adapter = new SystemCheckItemAdapter(itemView.getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(Object bean) {
        // The Object overload from BaseApplyViewHolder casts without checking. A non-List argument
        // throws ClassCastException here, while a List of another element type passes this cast
        // because of erasure.
        adapter.setData((List<SystemCheckListBean>) bean);
    }

    public void bindData(List<SystemCheckListBean> list) {
        adapter.setData(list);
    }

}
