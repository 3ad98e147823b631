/*
 * Hosts the head block of the choose-department screen: a four-column grid inside llHeadLayout,
 * fed by one DepartmentHeadAdapter created with the holder. onBindData hides the whole block when
 * the list is null or empty and shows it otherwise. It then passes the list and delete listener to
 * the adapter.
 */
package com.jalbevia.trip.reimbursement.adapter.department.head;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.MainEntity;

import java.util.List;

/**
 * 选择部门头部 RecyclerView.Adapter itemView(View) // 顶部列表数据
 */
public class ChooseDepartmentHeadViewHolder extends RecyclerView.ViewHolder {
    Context context;
    View view = null;
    private LinearLayout llHeadLayout;
    private RecyclerView rvRecyclerView;
    private DepartmentHeadAdapter chooseDepartmentHeadAdapter;

    public ChooseDepartmentHeadViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        initView(view);
    }

    private void initView(View view) {
        this.view = view;
        llHeadLayout = (LinearLayout) view.findViewById(R.id.llHeadLayout);
        rvRecyclerView = (RecyclerView) view.findViewById(R.id.rvRecyclerView);
        // 顶部列表数据
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        rvRecyclerView.setLayoutManager(manager);
        chooseDepartmentHeadAdapter = new DepartmentHeadAdapter(context);
        rvRecyclerView.setAdapter(chooseDepartmentHeadAdapter);
    }

    public void onBindData(List<MainEntity> headList, DepartmentHeadViewHolder.DepartmentDeleteListener listener) {
        // Example: three entries show the block, while an empty or null list sets it to GONE so it
        // takes no space. The adapter is updated either way, so it never keeps rows from an
        // earlier list.
        if (headList != null && headList.size() > 0) {
            llHeadLayout.setVisibility(View.VISIBLE);
        } else {
            llHeadLayout.setVisibility(View.GONE);
        }
        chooseDepartmentHeadAdapter.setBindData(headList, listener);
    }
}
