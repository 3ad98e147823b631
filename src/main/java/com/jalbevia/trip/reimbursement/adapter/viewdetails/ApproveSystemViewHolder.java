/*
 * Shows a system-check section: a title taken from the template label and a vertical list of check
 * results drawn by SystemCheckItemAdapter. initView looks up the views and creates the adapter
 * once. bindData then passes in the template's check list and label.
 */
package com.jalbevia.trip.reimbursement.adapter.viewdetails;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.core.BaseViewHolder;
import com.jalbevia.trip.reimbursement.bean.Template;

public class ApproveSystemViewHolder extends BaseViewHolder<Template> {
    private RecyclerView recyclerView;
    private SystemCheckItemAdapter adapter;
    private TextView titleTV;

    @Override
    protected int getItemLayoutId() {
        // Uses the same layout as the approval-flow section; initView reads both title_tv and
        // recyclerView from it.
        return R.layout.rts_approve_flow_layout;
    }

    @Override
    protected void initView() {
        titleTV = findViewById(R.id.title_tv);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The adapter is built from an inflater rather than a Context, created from this holder's
        // context.
        adapter = new SystemCheckItemAdapter(inflater);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void bindData(Template bean, int position) {
        // The same adapter receives the template's check list on every bind of this holder.
        adapter.addData(bean.getSystemCheckListBeans());
        titleTV.setText(bean.getLabel());
    }


}
