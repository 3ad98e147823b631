/*
 * Hosts a nested list inside one row of an outer list. The constructor finds the inner
 * RecyclerView, passes it to RecyclerViewUtils.initLinearLayout, and attaches a
 * DepartmentContentAdapter that is built once per holder. Each later onBindData call hands a new
 * list and checked-change listener to that same adapter.
 */
package com.jalbevia.trip.reimbursement.adapter.department.content;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.viewutils.RecyclerViewUtils;

import java.util.List;

public class ChooseDepartmentContentViewHolder extends RecyclerView.ViewHolder {
    Context context;
    List<MainEntity> contentList;
    private DepartmentContentAdapter adapter;

    public ChooseDepartmentContentViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        initView(itemView);
    }

    private void initView(View itemView) {
        RecyclerView rvRecyclerView = (RecyclerView) itemView.findViewById(R.id.rvRecyclerView);
        RecyclerViewUtils.create().initLinearLayout(rvRecyclerView, context);
        adapter = new DepartmentContentAdapter(context);
        rvRecyclerView.setAdapter(adapter);
    }

    /**
     * The adapter keeps this same list reference, so the flags that rows toggle change the
     * caller's own entities.
     */
    public void onBindData(List<MainEntity> contentList, DepartmentContentHolder.CheckedChangedListener listener) {
        this.contentList = contentList;
        adapter.setBindData(this.contentList, listener);
    }
}
