/*
 * Header row for search results: it shows a title and a nested vertical list of addresses taken
 * from a TopAddressBean. The click listener given to the constructor goes straight to the inner
 * adapter, which handles the rows' taps. This holder adds no click handling of its own.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.didi;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.didi.SearchAddressListAdapter;
import com.daltaza.fkb.saas.android.bean.TopAddressBean;

/**
 *  搜索地址头部列表
 */
public class SearchAddressListViewHolder extends RecyclerView.ViewHolder {
    final TextView titleTv;
    private RecyclerView recyclerView;

    private SearchAddressListAdapter adapter;

    private TextView tvCancel;

    private TextView emptyView;

    public SearchAddressListViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        titleTv = itemView.findViewById(R.id.top_title);
        recyclerView = itemView.findViewById(R.id.rv_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        adapter = new SearchAddressListAdapter(itemView.getContext());
        adapter.setItemClickListener(listener);
        recyclerView.setAdapter(adapter);
        tvCancel = (TextView) itemView.findViewById(R.id.tv_cancel);

        emptyView = (TextView) itemView.findViewById(R.id.tv_empty);

    }

    public void bindData(TopAddressBean bean) {
        // A null bean leaves the row as it was.
        if (bean == null) {
            return;
        }
        // The empty view is hidden for both empty and non-empty lists.
        emptyView.setVisibility(View.GONE);
        titleTv.setText(bean.getTitle());
        // With a null or empty list only the title stays visible, and the adapter is not given any
        // data.
        if (bean.getList() == null || bean.getList().size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            // The list is handed over with addData on each bind that has entries.
            adapter.addData(bean.getList());
            emptyView.setVisibility(View.GONE);
        }

    }
}
