/*
 * Lists MuiltItemBean entries with MoreItemViewHolder. The canModify flag picks between the
 * collection item layout and the ash variant when a holder is created, and addData replaces the
 * whole list.
 */
package com.daltaza.fkb.saas.android.adapter.apply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.MoreItemViewHolder;
import com.daltaza.fkb.saas.android.bean.MuiltItemBean;

import java.util.ArrayList;
import java.util.List;

public class MoreItemViewAdapter extends RecyclerView.Adapter {
    private List<MuiltItemBean> actTypes;
    private final LayoutInflater inflater;
    private boolean canModify=true;
    public MoreItemViewAdapter(Context context) {
        actTypes=new ArrayList<>();
        inflater= LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is chosen once per holder, so changing canModify later affects only holders
        // created afterwards, not rows already on screen.
        View view=canModify?inflater.inflate(R.layout.collection_item_layout,parent,false):inflater.inflate(R.layout.ash_collection_item_layout,parent,false);
        RecyclerView.ViewHolder viewHolder=new MoreItemViewHolder(view);
        return viewHolder;
    }

    /**
     * Every holder is created by onCreateViewHolder here, so the cast always finds a
     * MoreItemViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((MoreItemViewHolder)holder).bindData(actTypes.get(position));
    }

    @Override
    public int getItemCount() {
        return actTypes.size();
    }

    /**
     * Replaces the list and refreshes it, and an empty list clears the rows.
     */
    public void addData(List<MuiltItemBean> datas){
        actTypes.clear();
        actTypes.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Call this before the list creates its holders, because existing holders keep the layout they
     * were inflated with.
     */
    public void canModify(boolean canModify){
        this.canModify=canModify;
    }
}
