/*
 * Shows the other-property beans of one component as rows. Each row receives the same data string
 * given with the list. The clickType fixed in the constructor, plus the type and listener held at
 * that moment, are copied into every holder when it is created. addData replaces the rows and the
 * shared string together.
 */
package com.daltaza.fkb.saas.android.adapter.apply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.MoreSubsidyViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

import java.util.ArrayList;
import java.util.List;

public class MoreSubsidyAdapter extends RecyclerView.Adapter<MoreSubsidyViewHolder> {
    private List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> otherpropJsonObject=new ArrayList<>();
    /**
     * Passed unchanged with every bean at bind time, so all rows see the same value.
     */
    private String data;
    private int type;
    private final LayoutInflater inflater;
    private OnItemClickListener listener;

    private final int clickType;
    public MoreSubsidyAdapter(Context context, int clickType){
        inflater=LayoutInflater.from(context);
        this.clickType=clickType;
    }

    /**
     * The listener reaches a holder only at creation, so a later call does not reach holders
     * already made.
     */
    public void addListener(OnItemClickListener listener){
        this.listener=listener;
    }

    @Override
    public MoreSubsidyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.more_subsidy_item,parent,false);
        MoreSubsidyViewHolder holder=new MoreSubsidyViewHolder(view, clickType);
        // Type is read here, not at bind time, so setType must come before the list creates its
        // holders.
        holder.setType(type);
        holder.addListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MoreSubsidyViewHolder holder, int position) {
        holder.bindData(otherpropJsonObject.get(position),data);
    }

    @Override
    public int getItemCount() {
        return otherpropJsonObject.size();
    }

    /**
     * Clears first, so the new list fully replaces the old rows, and data replaces the previous
     * shared string.
     */
    public void addData(List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> json,String data){
        this.otherpropJsonObject.clear();
        this.otherpropJsonObject.addAll(json);
        this.data=data;
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type=type;
    }
}
