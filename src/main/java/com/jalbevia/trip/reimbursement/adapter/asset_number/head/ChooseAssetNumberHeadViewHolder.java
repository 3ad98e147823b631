/*
 * Head row of the outer list, showing the chosen entities in a four-column grid. Each bind shows
 * or hides the whole header block based on whether anything is chosen, then hands the list and
 * delete listener to the grid adapter.
 */
package com.jalbevia.trip.reimbursement.adapter.asset_number.head;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.MainEntity;

import java.util.List;

public class ChooseAssetNumberHeadViewHolder extends RecyclerView.ViewHolder {
    View view = null;
    Context context;
    private LinearLayout llHeadLayout;
    private AssetNumberHeadAdapter chooseAssetNumberHeadAdapter;
    private RecyclerView rvRecyclerView;

    public ChooseAssetNumberHeadViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        initView(view);
    }

    /**
     * The grid of four columns and its adapter are created once per holder and reused on each
     * bind.
     */
    private void initView(View view) {
        this.view = view;
        llHeadLayout = view.findViewById(R.id.llHeadLayout);
        rvRecyclerView = view.findViewById(R.id.rvRecyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        rvRecyclerView.setLayoutManager(gridLayoutManager);
        chooseAssetNumberHeadAdapter = new AssetNumberHeadAdapter(context);
        rvRecyclerView.setAdapter(chooseAssetNumberHeadAdapter);
    }

    /**
     * A null or empty list hides the header block; the adapter still gets the list, so the grid is
     * cleared as well.
     */
    public void onBindData(List<MainEntity> headList, AssetNumberHeadViewHolder.DepartmentDeleteListener listener) {
        if (headList != null && headList.size() > 0) {
            llHeadLayout.setVisibility(View.VISIBLE);
        } else {
            llHeadLayout.setVisibility(View.GONE);
        }
        chooseAssetNumberHeadAdapter.setBindData(headList, listener);

    }
}
