/*
 * Hosts a nested RecyclerView that lays out payee entries three per row through a PayeeHeadAdapter
 * built once for each holder. The click listener passed to the constructor goes straight to that
 * inner adapter, so taps on inner items reach it directly. bindData only replaces the inner
 * adapter's data list.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.reimburse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.PayeeHeadAdapter;
import com.daltaza.fkb.saas.android.bean.PayeeListBean;

import java.util.List;

public class PayeeHeadViewHolder extends RecyclerView.ViewHolder {
    final TextView titleTv;
    private final PayeeHeadAdapter adapter;
    private RecyclerView recyclerView;
    final View rootView;

    public PayeeHeadViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.head_recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        adapter = new PayeeHeadAdapter(itemView.getContext());
        titleTv = itemView.findViewById(R.id.top_title);
        // The listener can only be set here, because no setter exists; a different listener needs
        // a new holder.
        adapter.addListener(listener);
        recyclerView.setAdapter(adapter);
        rootView = itemView.findViewById(R.id.rootView);
    }

    public void bindData(List<PayeeListBean.DataBean.ListBean> mapList) {
        adapter.setDatas(mapList);
    }
}
