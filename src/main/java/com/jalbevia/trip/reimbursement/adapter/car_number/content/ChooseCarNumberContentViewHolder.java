/*
 * Outer-list row that hosts a nested RecyclerView, laid out by RecyclerViewUtils and filled by a
 * CarNumberContentAdapter. onBindData forwards the list, the check listener and the max-count
 * listener to that inner adapter each time the outer row is bound.
 */
package com.jalbevia.trip.reimbursement.adapter.car_number.content;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.listener.IsUpMaxCountListener;
import com.jalbevia.trip.reimbursement.viewutils.RecyclerViewUtils;

import java.util.List;

public class ChooseCarNumberContentViewHolder extends RecyclerView.ViewHolder {
    Context context;
    List<MainEntity> contentList;
    private CarNumberContentAdapter adapter;

    /**
     * A context set here after construction does not reach the inner adapter, which was already
     * created with the constructor's context.
     */
    public void setContext( Context context ) {
        this.context = context;
    }

    public ChooseCarNumberContentViewHolder(View itemView , Context context ) {
        super(itemView);
        // Context must be stored before initView, which uses it for the layout manager and the
        // inner adapter.
        this.context = context;
        initView(itemView);
    }

    private void initView(View itemView) {
        RecyclerView rvRecyclerView = itemView.findViewById(R.id.rvRecyclerView);
        RecyclerViewUtils.create().initLinearLayout(rvRecyclerView, context);
        adapter = new CarNumberContentAdapter(context);
        rvRecyclerView.setAdapter(adapter);
    }

    public void onBindData(List<MainEntity> contentList, CarNumberContentHolder.CheckedChangedListener listener  , IsUpMaxCountListener isUpMaxCountListener) {
        this.contentList = contentList;
        // The inner adapter hands both listeners to each row when it binds, so clicks reach the
        // outer adapter.
        adapter.setBindData(contentList, listener);
        adapter.setIsUpMaxCountListener( isUpMaxCountListener );
    }
}
