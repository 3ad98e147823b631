/*
 * Displays bank entries in a RecyclerView, one bank_list_item row per entry, and forwards row
 * clicks to a listener. addData replaces the whole list, clearData empties it, and each change
 * redraws all rows.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.BankListViewHolder;
import com.daltaza.fkb.saas.android.bean.BankListBean;

import java.util.ArrayList;
import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter<BankListViewHolder> {
    private List<BankListBean.DataBean> list = new ArrayList<>();
    final LayoutInflater inflater;
    OnItemClickListener listener;

    public BankListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BankListViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = inflater.inflate(R.layout.bank_list_item, viewGroup, false);
        BankListViewHolder holder = new BankListViewHolder(view);
        // The listener is handed over only when a holder is created, so addListener must run
        // before rows are first built; holders made earlier keep the old listener.
        holder.addListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(BankListViewHolder bankListViewHolder, int i) {
        bankListViewHolder.bindData(list.get(i));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addData(List<BankListBean.DataBean> decode) {
        // Clears first so the incoming list replaces, rather than extends, the current rows.
        list.clear();
        list.addAll(decode);
        notifyDataSetChanged();
    }

    public void addListener(OnItemClickListener listener) {

        this.listener = listener;
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }
}
