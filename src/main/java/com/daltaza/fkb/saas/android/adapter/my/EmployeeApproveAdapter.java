/*
 * Adapter for a list of employees awaiting approval. The systemRoleId given at construction is
 * passed to each holder it creates. The list is only cleared and refilled: addAll and addDataMore
 * append, addDataFirst replaces, and clear and clearAll empty it, each followed by
 * notifyDataSetChanged. The click listener reaches only holders created after addListener is
 * called.
 */
package com.daltaza.fkb.saas.android.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.my.EmployeeApproveViewHolder;
import com.daltaza.fkb.saas.android.bean.NewEmployeeBean;

import java.util.ArrayList;
import java.util.List;

public class EmployeeApproveAdapter extends RecyclerView.Adapter<EmployeeApproveViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Starts empty and is only cleared and refilled, never replaced.
     */
    private List<NewEmployeeBean.DataBean> listBeans = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Fixed at construction; every holder gets the same value.
     */
    private int systemRoleId;

    public EmployeeApproveAdapter(Context context, int systemRoleId) {
        this.systemRoleId = systemRoleId;
        inflater = LayoutInflater.from(context);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the rows already shown.
     */
    public void addAll(List<NewEmployeeBean.DataBean> listBeans) {
        this.listBeans.addAll(listBeans);
        notifyDataSetChanged();
    }

    public void clear() {
        if (listBeans != null) {
            listBeans.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public EmployeeApproveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.employee_approve_item, parent, false);
        EmployeeApproveViewHolder holder = new EmployeeApproveViewHolder(inflate, systemRoleId);
        // The holder receives the listener, which is null when addListener was not called before
        // rows were created.
        holder.addListener(listener);
        if (listener != null) {
            holder.addListener(listener);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(EmployeeApproveViewHolder holder, int position) {
        NewEmployeeBean.DataBean companyName = listBeans.get(position);
        holder.bindData(companyName);
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Replaces all rows, for loading a first page; for example, 4 old rows and 1 new give 1 row.
     */
    public void addDataFirst(List<NewEmployeeBean.DataBean> d) {
        listBeans.clear();
        listBeans.addAll(d);
        notifyDataSetChanged();
    }

    /**
     * Appends a later page after the existing rows.
     */
    public void addDataMore(List<NewEmployeeBean.DataBean> d) {
        listBeans.addAll(d);
        notifyDataSetChanged();
    }

    /**
     * Returns the item at position; a position outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public NewEmployeeBean.DataBean getPosition(int position) {
        return listBeans.get(position);
    }

    public void clearAll() {
        listBeans.clear();
        notifyDataSetChanged();
    }


}
