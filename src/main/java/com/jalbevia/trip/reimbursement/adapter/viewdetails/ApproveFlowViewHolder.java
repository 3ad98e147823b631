/*
 * Hosts the approval-flow section of a details page. initView builds a vertical RecyclerView with
 * one ApproveFlowAdapter. Each bindData then hands the template's node history to that adapter, so
 * initView must have run before any bind.
 */
package com.jalbevia.trip.reimbursement.adapter.viewdetails;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.core.BaseViewHolder;
import com.jalbevia.trip.reimbursement.bean.Template;

/**
 * 审批
 */
public class ApproveFlowViewHolder extends BaseViewHolder<Template> {
    private RecyclerView recyclerView;
    private ApproveFlowAdapter adapter;

    @Override
    protected int getItemLayoutId() {
        return R.layout.rts_approve_flow_layout;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new ApproveFlowAdapter(getContext());
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void bindData(Template bean, int position) {
        // The adapter keeps the given list and redraws every row, so rebinding this holder to
        // another template fully replaces the flow shown.
        adapter.bindData(bean.getNodeHisListBeans());
    }


}
