/*
 * Adapter for an employee list that passes a type string and a status value to each holder it
 * creates. Rows come from one list that is only cleared and refilled. addAll and addDataMore
 * append, addDataFirst replaces, and clear and clearAll empty it, each followed by
 * notifyDataSetChanged. Holders get the listener when they are created, so addListener must be
 * called before the list first lays out rows.
 */
package com.daltaza.fkb.saas.android.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.my.EmployeeViewHolder;
import com.daltaza.fkb.saas.android.bean.EmployeeManger;

import java.util.ArrayList;
import java.util.List;

public class EmployeeManagerAdapter extends RecyclerView.Adapter<EmployeeViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Starts empty; item count and positions always follow this single list.
     */
    private List<EmployeeManger.DataBean.ListBean> listBeans = new ArrayList<>();
    private OnItemClickListener listener;
    private int status;
    /**
     * Fixed at construction and given unchanged to every holder.
     */
    private String type;

    public EmployeeManagerAdapter(Context context, String type) {
        inflater = LayoutInflater.from(context);
        this.type = type;
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the current rows.
     */
    public void addAll(List<EmployeeManger.DataBean.ListBean> listBeans) {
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
    public EmployeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.employee_list_item, parent, false);
        EmployeeViewHolder holder = new EmployeeViewHolder(inflate,type);
        // The holder receives the listener as it stands now, which may be null.
        holder.addListener(listener);
        if (listener != null) {
            holder.addListener(listener);
        }
        // The status is copied into the holder when it is created, so recycled holders keep the
        // value they were given then.
        holder.setStatus(status);
        return holder;
    }

    @Override
    public void onBindViewHolder(EmployeeViewHolder holder, int position) {
        EmployeeManger.DataBean.ListBean listBean = listBeans.get(position);
        holder.bindData(listBean);
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Replaces all rows with d, for a first page or a refresh.
     */
    public void addDataFirst(List<EmployeeManger.DataBean.ListBean> d) {
        listBeans.clear();
        listBeans.addAll(d);
        notifyDataSetChanged();
    }

    /**
     * Appends the next page after the existing rows.
     */
    public void addDataMore(List<EmployeeManger.DataBean.ListBean> d) {
        listBeans.addAll(d);
        notifyDataSetChanged();
    }

    public EmployeeManger.DataBean.ListBean getPosition(int position) {
        return listBeans.get(position);
    }


    public void clearAll() {
        listBeans.clear();
        notifyDataSetChanged();
    }

    /**
     * Reads the id of the row at position; an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public int getSelectId(int position) {
        return listBeans.get(position).getId();
    }

}
