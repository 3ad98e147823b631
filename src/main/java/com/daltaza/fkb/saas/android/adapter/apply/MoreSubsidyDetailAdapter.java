/*
 * Lists a component's other-property beans with MoreSubsidyDetailViewHolder and passes one shared
 * data string to every row. The canClick and isCanModify values are fixed in the constructor and
 * handed to each holder. canAsh and the listener are read only when a holder is created. addData
 * replaces rows and string together.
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
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.MoreSubsidyDetailViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

import java.util.ArrayList;
import java.util.List;

public class MoreSubsidyDetailAdapter extends RecyclerView.Adapter<MoreSubsidyDetailViewHolder> {
    private List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> otherpropJsonObject=new ArrayList<>();
    private String data;
    private final LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * True selects the normal item layout and false selects the ash layout. It is read only in
     * onCreateViewHolder.
     */
    private boolean canAsh=true;
    private final boolean isCanModify;
    private final boolean canClick;
    public MoreSubsidyDetailAdapter(Context context, boolean canClick, boolean isCanModify){
        inflater=LayoutInflater.from(context);
        this.isCanModify=isCanModify;
        this.canClick=canClick;
    }
    /**
     * Affects only holders created after the call, so set it before the list first lays out.
     */
    public void setCanAsh(boolean canAsh){
        this.canAsh=canAsh;
    }

    /**
     * Each holder gets the listener held when it is created, so set this before the rows appear.
     */
    public void addListener(OnItemClickListener listener){
        this.listener=listener;
    }

    @Override
    public MoreSubsidyDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The choice is made per holder, so recycled holders keep the layout they were first
        // inflated with.
        View view=canAsh?inflater.inflate(R.layout.more_subsidy_item,parent,false):inflater.inflate(R.layout.ash_more_subsidy_item,parent,false);
        MoreSubsidyDetailViewHolder holder=new MoreSubsidyDetailViewHolder(view, canClick, isCanModify);
        holder.addListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MoreSubsidyDetailViewHolder holder, int position) {
        holder.bindData(otherpropJsonObject.get(position),data);
    }

    @Override
    public int getItemCount() {
        return otherpropJsonObject.size();
    }

    /**
     * Clears first, so the rows are fully replaced. The data string replaces the previous one and
     * goes to every row on bind.
     */
    public void addData(List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> json,String data){
        this.otherpropJsonObject.clear();
        this.otherpropJsonObject.addAll(json);
        this.data=data;
        notifyDataSetChanged();
    }
}
