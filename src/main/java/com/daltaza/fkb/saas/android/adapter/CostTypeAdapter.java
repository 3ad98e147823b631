/*
 * Shows a flat list of cost type entries, each in cost_type_item, passing the one shared listener
 * to each holder as it is created; addData appends entries and redraws.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.CostTypeViewHolder;
import com.daltaza.fkb.saas.android.bean.CostTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 单据类型
 */
public class CostTypeAdapter extends RecyclerView.Adapter<CostTypeViewHolder> {
    private final LayoutInflater inflater;
    private List<CostTypeBean.DataBean.OrgdicListBean> data = new ArrayList<>();
    /**
     * Handed over in onCreateViewHolder, so it must be set before rows are created.
     */
    private OnItemClickListener listener;

    public CostTypeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CostTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cost_type_item, parent, false);
        CostTypeViewHolder costTypeViewHolder = new CostTypeViewHolder(view);
        costTypeViewHolder.addListener(listener);
        return costTypeViewHolder;
    }


    @Override
    public void onBindViewHolder(CostTypeViewHolder holder, int position) {
        holder.bindData(data.get(position));
        // After bindData, the row root's click handler is cleared, so a tap on the root runs no
        // handler set during binding.
        holder.itemView.setOnClickListener(null);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Appends to what is already shown, keeping duplicates; a null list makes addAll throw.
     */
    public void addData(List<CostTypeBean.DataBean.OrgdicListBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }
}
