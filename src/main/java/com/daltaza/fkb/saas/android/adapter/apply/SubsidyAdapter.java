/*
 * Lists a component's other-property beans with SubsidyViewHolder, one bean per row. The clickType
 * from the constructor and the current listener go into each holder when it is created. canModify
 * picks between the subsidy layout and its ash variant at that same moment. addData replaces the
 * whole list and refreshes it.
 */
package com.daltaza.fkb.saas.android.adapter.apply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.SubsidyViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SubsidyAdapter extends RecyclerView.Adapter<SubsidyViewHolder> {
    private List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> otherPropJsonObject=new ArrayList<>();
    /**
     * Fixed for the adapter's lifetime and passed to every holder's constructor.
     */
    private final int clickType;
    private final LayoutInflater inflater;
    private OnMoreItemClickListener listener;
    private boolean canModify=true;
    public SubsidyAdapter(Context context,int clickType){
        inflater=LayoutInflater.from(context);
        this.clickType=clickType;
    }

    /**
     * Holders copy the listener at creation, so set it before the list first lays out rows.
     */
    public void addListener(OnMoreItemClickListener listener){
        this.listener=listener;
    }
    @Override
    public SubsidyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Read per holder creation, so setCanModify after rows exist changes only holders made
        // later.
        View view=canModify?inflater.inflate(R.layout.subsidy_item,parent,false):inflater.inflate(R.layout.ash_subsidy_item,parent,false);
        SubsidyViewHolder holder=new SubsidyViewHolder(view,clickType);
        holder.addListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SubsidyViewHolder holder, int position) {
        holder.bindData(otherPropJsonObject.get(position));
    }

    @Override
    public int getItemCount() {
        return otherPropJsonObject.size();
    }

    /**
     * Clears first, so the new list replaces every row, and an empty list leaves none.
     */
    public void addData(List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> json){
        otherPropJsonObject.clear();
        otherPropJsonObject.addAll(json);
        notifyDataSetChanged();
    }

    public void setCanModify(boolean canModify){
        this.canModify=canModify;
    }
}
