/*
 * Shows a flat list of reimbursement entries, each in the same reimburse_item_layout and bound by
 * ReimburseItemViewHolder. Each holder receives the reimbursement type given at construction and
 * the listener from addListener when it is created, so addListener must be called before the list
 * first lays out rows. addDataFirst replaces the contents, addDataMore appends a page, and
 * deleteOne and clearAll remove entries; each triggers a full refresh.
 */
package com.daltaza.fkb.saas.android.adapter.reimburse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.reimburse.ReimburseItemViewHolder;
import com.daltaza.fkb.saas.android.bean.ReimburseListBean;

import java.util.ArrayList;
import java.util.List;

public class ReimburseListItemAdapter extends RecyclerView.Adapter<ReimburseItemViewHolder> {
    private final LayoutInflater inflater;
    private List<ReimburseListBean.DataBean.ResultBean> list = new ArrayList<>();
    private int reimburseType;
    private OnItemClickListener listener;

    public ReimburseListItemAdapter(Context context, int reimburseType) {
        this.inflater = LayoutInflater.from(context);
        this.reimburseType = reimburseType;
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ReimburseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.reimburse_item_layout, parent, false);
        ReimburseItemViewHolder viewHolder = new ReimburseItemViewHolder(view);
        viewHolder.setReimburseType(reimburseType);
        viewHolder.addListener(listener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ReimburseItemViewHolder holder, int position) {
        holder.bindData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addDataFirst(List<ReimburseListBean.DataBean.ResultBean> newData) {
        list.clear();
        list.addAll(newData);
        notifyDataSetChanged();
    }

    public void addDataMore(List<ReimburseListBean.DataBean.ResultBean> newData) {
        list.addAll(newData);
        notifyDataSetChanged();
    }

    public void deleteOne(int deletePosition) {
        // Removes by index; an index outside the list throws IndexOutOfBoundsException.
        list.remove(deletePosition);
        notifyDataSetChanged();
    }

    public ReimburseListBean.DataBean.ResultBean getOneData(int deletePosition) {
        if (list != null) {
            return list.get(deletePosition);
        } else {
            return null;
        }
    }

    public void clearAll() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Entries whose audit state is "0" get type 0 and all others type 1. onCreateViewHolder
        // inflates the same layout either way, but RecyclerView keeps holders of the two types in
        // separate recycling pools.
        ReimburseListBean.DataBean.ResultBean bean = getOneData(position);
        if (bean != null) {
            if ("0".equals(bean.getAuditState())) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }
}
