/*
 * Hosts a nested vertical RecyclerView backed by a NewApproveFlowAdapter, plus a record view. The
 * adapter is created once in the constructor and reused on every bind. bindData passes the node
 * list straight to the adapter and lets the caller decide whether the record view is shown.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.NewApproveFlowAdapter;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.bean.NodeHisListBean;

import java.util.List;

/**
 * 详情的审批流
 */
public class FlowParentViewHolder extends DTBaseViewHolder {

    private NewApproveFlowAdapter adapter;
    private final View recordView;

    public FlowParentViewHolder(@NonNull View itemView) {
        super(itemView);
        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        recordView = itemView.findViewById(R.id.approve_record);
        adapter = new NewApproveFlowAdapter(itemView.getContext());
        recyclerView.setAdapter(adapter);
    }

    /**
     * This overload takes a node list and a flag instead of a component bean, so the caller
     * supplies both values.
     */
    public void bindData(List<NodeHisListBean> nodeList, boolean isShowRecord ){
        adapter.bindData(nodeList);
        // A false flag uses GONE, so the record view also gives up its layout space.
        recordView.setVisibility(isShowRecord?View.VISIBLE:View.GONE);
    }
}
