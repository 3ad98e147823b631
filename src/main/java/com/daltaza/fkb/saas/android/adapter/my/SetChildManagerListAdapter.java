/*
 * Lists child-manager result entries in rows inflated from attorney_list_item and bound by
 * ChildManagerListViewHolder. Each holder receives the click listener and the status value when it
 * is created, so holders that already exist keep the values they were given. Content changes
 * through replacing (addDataFirst), appending (addAll, addDataMore) and clearing (clear,
 * clearAll), and each of these redraws every row.
 */
package com.daltaza.fkb.saas.android.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.my.ChildManagerListViewHolder;
import com.daltaza.fkb.saas.android.bean.ChildManagerBean;

import java.util.ArrayList;
import java.util.List;

public class SetChildManagerListAdapter extends RecyclerView.Adapter<ChildManagerListViewHolder> {
    private List<ChildManagerBean.DataBean.Results> listBeans = new ArrayList<>();
    private final LayoutInflater inflater;
    private OnItemClickListener listener;
    private int status;

    public SetChildManagerListAdapter(Context context) {

        inflater = LayoutInflater.from(context);

    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends, with the same effect as addDataMore, so 10 rows plus 10 more gives 20 rows.
     */
    public void addAll(List<ChildManagerBean.DataBean.Results> listBeans) {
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
    public ChildManagerListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.attorney_list_item, parent, false);
        ChildManagerListViewHolder holder = new ChildManagerListViewHolder(view);
        holder.addListener(listener);
        if (listener != null) {
            holder.addListener(listener);
        }
        // Status is fixed per holder at creation, and binding later does not pass it again.
        holder.setStatus(status);
        return holder;
    }

    @Override
    public void onBindViewHolder(ChildManagerListViewHolder holder, int position) {
        holder.bindData(listBeans.get(position));
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Replaces the content, so an empty list empties the view while a null list throws from
     * addAll.
     */
    public void addDataFirst(List<ChildManagerBean.DataBean.Results> datas) {
        listBeans.clear();
        listBeans.addAll(datas);
        notifyDataSetChanged();
    }

    public void addDataMore(List<ChildManagerBean.DataBean.Results> datas) {
        listBeans.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Returns the item at i, throwing IndexOutOfBoundsException when i is out of range.
     */
    public ChildManagerBean.DataBean.Results getPosition(int i) {
        return listBeans.get(i);
    }

    public void clearAll() {
        listBeans.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the id of the row at position, which lets a click handler turn a tapped position
     * into an entity id.
     */
    public int getSelectId(int position) {
        return listBeans.get(position).getId();
    }
}
