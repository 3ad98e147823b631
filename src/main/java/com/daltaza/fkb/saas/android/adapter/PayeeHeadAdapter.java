/*
 * Shows payee entries in a RecyclerView with one holder per entry, and hands the click listener to
 * each holder when it is created. setDatas keeps the caller's list itself and redraws every row;
 * the count and each bind read from that same list.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.reimburse.PayeeHeadItemViewHolder;
import com.daltaza.fkb.saas.android.bean.PayeeListBean;

import java.util.List;

/**
 * Describe:收款人头像列表
 */
public class PayeeHeadAdapter extends RecyclerView.Adapter<PayeeHeadItemViewHolder> {

    final LayoutInflater inflater;
    /**
     * Holders receive this in onCreateViewHolder, so addListener must be called before rows are
     * created for them to get it.
     */
    OnItemClickListener listener;
    List<PayeeListBean.DataBean.ListBean> list;

    public PayeeHeadAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public PayeeHeadItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.city_history_item, parent, false);
        PayeeHeadItemViewHolder holder = new PayeeHeadItemViewHolder(view);
        holder.addListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(PayeeHeadItemViewHolder payeeHeadItemViewHolder, int i) {
        payeeHeadItemViewHolder.bindData(list.get(i));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * No copy is made, so later changes the caller makes to mapList show up on the next layout or
     * notify.
     */
    public void setDatas(List<PayeeListBean.DataBean.ListBean> mapList) {
        this.list = mapList;
        notifyDataSetChanged();
    }
}
