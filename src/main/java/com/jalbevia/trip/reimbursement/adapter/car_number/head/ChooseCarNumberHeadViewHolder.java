/*
 * Outer list row that wraps a nested four-column grid of car-number chips. The constructor builds
 * the grid and its CarNumberHeadAdapter once. onBindData then shows or hides the header container
 * and passes the list and delete listener straight to the inner adapter.
 */
package com.jalbevia.trip.reimbursement.adapter.car_number.head;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.MainEntity;

import java.util.List;

public class ChooseCarNumberHeadViewHolder extends RecyclerView.ViewHolder{
    private LinearLayout llHeadLayout;
    private RecyclerView rvRecyclerView;
    Context context;
    /**
     * Kept from initView as the row's root view.
     */
    View view = null;
    private CarNumberHeadAdapter chooseCarNumberHeadAdapter;
    public ChooseCarNumberHeadViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        initView(view);
    }

    private void initView(View view) {
        this.view = view;
        llHeadLayout = view.findViewById(R.id.llHeadLayout);
        rvRecyclerView = view.findViewById(R.id.rvRecyclerView);
        // Four chips per grid row: for example, six entries lay out as rows of four and two.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        rvRecyclerView.setLayoutManager(layoutManager);
        chooseCarNumberHeadAdapter = new CarNumberHeadAdapter(context);
        rvRecyclerView.setAdapter(chooseCarNumberHeadAdapter);
    }

    public void onBindData( List<MainEntity> headList,CarNumberHeadViewHolder.DepartmentDeleteListener listener ) {
        // A null or empty list hides the header block. The list is still handed to the inner
        // adapter, which then reports zero items for null.
        if (headList!=null && headList.size()>0){
            llHeadLayout.setVisibility(View.VISIBLE);
        }else {
            llHeadLayout.setVisibility(View.GONE);
        }
        chooseCarNumberHeadAdapter.setBindData(headList,listener);

    }


}
