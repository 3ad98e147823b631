/*
 * Shows reimbursement entries in the shared reimburse_item_layout through ReimburseItemViewHolder,
 * with the same paging methods as the single-type list: addDataFirst replaces, addDataMore
 * appends, and deleteOne and clearAll remove, each followed by a full refresh. Here the
 * reimbursement type comes from setReimburseType instead of the constructor. The type and the
 * listener are copied into a holder only when that holder is created, so both should be set before
 * rows are first laid out.
 */
package com.daltaza.fkb.saas.android.adapter.reimburse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.reimburse.ReimburseItemViewHolder;
import com.daltaza.fkb.saas.android.bean.ReimburseListBean;

import java.util.ArrayList;
import java.util.List;

public class ReimburseListItemAllAdapter extends RecyclerView.Adapter<ReimburseItemViewHolder> {
    private final LayoutInflater inflater;
    /**
     * View types: entries in audit state "0" are marked withSwipeMenu and all others noSwipeMenu,
     * so the two kinds are recycled separately.
     */
    private final int withSwipeMenu = 1;
    private final int noSwipeMenu = 2;
    int model;
    private List<ReimburseListBean.DataBean.ResultBean> data = new ArrayList<>();
    private OnItemClickListener listener;
    int reimburseType;


    public ReimburseListItemAllAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ReimburseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.reimburse_item_layout, parent, false);
        ReimburseItemViewHolder viewHolder = new ReimburseItemViewHolder(view);
        viewHolder.addListener(listener);
        viewHolder.setReimburseType(reimburseType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ReimburseItemViewHolder holder, int position) {
        holder.bindData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        ReimburseListBean.DataBean.ResultBean bean = getOneData(position);
        // Reads the entry at the position directly, so the position must be within the list, and
        // logs its audit state and order number each time a type is requested.
        String state = bean.getAuditState();
        MyLog.e(state + "------------------" + bean.getOrderNo());
        if ("0".equals(state)) {
            return withSwipeMenu;
        } else {
            return noSwipeMenu;
        }
    }

    public void addDataFirst(List<ReimburseListBean.DataBean.ResultBean> newData) {
        data.clear();
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public void addDataMore(List<ReimburseListBean.DataBean.ResultBean> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public void deleteOne(int deletePosition) {
        data.remove(deletePosition);
        notifyDataSetChanged();
    }

    public ReimburseListBean.DataBean.ResultBean getOneData(int deletePosition) {
        if (data != null) {
            return data.get(deletePosition);
        } else {
            return null;
        }
    }

    public void setMode(int model) {
        this.model = model;
    }

    public void clearAll() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Affects only holders created after this call; holders that already exist keep the type they
     * were given.
     */
    public void setReimburseType(int reimburseType) {
        this.reimburseType = reimburseType;
    }
}
