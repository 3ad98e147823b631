/*
 * Lists approver candidates and tracks which of them are selected, keyed by adapter position.
 * selectMap holds the selection. setMoreSelect replaces it with an insertion-ordered map capped at
 * a given size; if setMoreSelect was not called, onCreateViewHolder installs an uncapped HashMap
 * the first time a row is created. change adds a position to the selection, getSelect returns the
 * selected beans, and each row is bound with a flag saying whether its position is in the map.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.SelectApprovePersonViewHolder;
import com.daltaza.fkb.saas.android.bean.ActorListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SelectApproveAdapter extends RecyclerView.Adapter<SelectApprovePersonViewHolder> {

    private List<ActorListBean> listBeen = new ArrayList<>();
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    private Map<Integer, ActorListBean> selectMap;

    public SelectApproveAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setMoreSelect(final int amount) {
        // When the map grows past amount, the oldest insertion is evicted. With amount 2,
        // selecting positions 0, 1 and then 3 leaves 1 and 3 selected. Selecting an already
        // selected position does not renew its age.
        selectMap = new LinkedHashMap<Integer, ActorListBean>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry eldest) {
                return size() > amount;
            }
        };
    }


    @Override
    public SelectApprovePersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.select_approve_person_item, parent, false);
        SelectApprovePersonViewHolder holder = new SelectApprovePersonViewHolder(view);
        // This is the fallback used only when setMoreSelect was not called first; it has no cap
        // and no defined order.
        if (selectMap == null) {
            selectMap = new HashMap<>();
        }
        holder.addListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(SelectApprovePersonViewHolder holder, int position) {
        // Selection is keyed by position, so appending with addData keeps existing marks on the
        // same rows.
        holder.bindData(listBeen.get(position), selectMap.containsKey(position));
    }

    @Override
    public int getItemCount() {
        return listBeen.size();
    }

    public void addData(List<ActorListBean> data) {
        listBeen.addAll(data);
        notifyDataSetChanged();
    }

    public void change(int position) {
        // Only adds or overwrites an entry; this method never removes one, so a selected position
        // stays selected.
        selectMap.put(position, listBeen.get(position));
        notifyDataSetChanged();
    }

    public List<ActorListBean> getSelect() {
        List<ActorListBean> list = new ArrayList<>();
        // The order follows the map: insertion order with setMoreSelect, unspecified with the
        // HashMap fallback.
        for (ActorListBean bean : selectMap.values()) {
            list.add(bean);
        }
        return list;
    }

}
