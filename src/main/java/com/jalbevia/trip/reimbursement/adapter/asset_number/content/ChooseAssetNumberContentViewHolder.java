/*
 * Content row of the outer list, holding a vertical nested list of candidate entities. The nested
 * adapter is built once per holder, and each bind only passes in the shared list and both
 * listeners.
 */
package com.jalbevia.trip.reimbursement.adapter.asset_number.content;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.listener.IsUpMaxCountListener;
import com.jalbevia.trip.reimbursement.viewutils.RecyclerViewUtils;

import java.util.List;

public class ChooseAssetNumberContentViewHolder extends RecyclerView.ViewHolder {
    private AssetNumberContentAdapter adapter;
    Context context;
    List<MainEntity> contentList;

    public ChooseAssetNumberContentViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        initView(itemView);
    }

    /**
     * The layout manager and adapter are set up here once, so rebinding the row does not rebuild
     * the nested list.
     */
    private void initView(View itemView) {
        RecyclerView rvRecyclerView = itemView.findViewById(R.id.rvRecyclerView);
        RecyclerViewUtils.create().initLinearLayout(rvRecyclerView,context);
        adapter = new AssetNumberContentAdapter(context);
        rvRecyclerView.setAdapter(adapter);
    }


    /**
     * The check listener travels with the data while the limit listener is set separately; the
     * nested adapter needs both before a click can be handled.
     */
    public void onBindData(List<MainEntity> contentList, AssetNumberContentHolder.CheckedChangedListener listener,IsUpMaxCountListener isUpMaxCountListener) {
        this.contentList = contentList;
        adapter.setBindData(contentList,listener);
        adapter.setIsUpMaxCountListener(isUpMaxCountListener);
    }
}
