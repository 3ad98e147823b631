/*
 * Shows trip cards, where each row is a whole list of other-property beans bound to one
 * TripCardViewHolder. The listener is attached to each holder when it is created. addDate replaces
 * all cards, and deleteOne removes one card by position and redraws the list.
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
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.TripCardViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

import java.util.ArrayList;
import java.util.List;

public class TripCardAdapter extends RecyclerView.Adapter<TripCardViewHolder> {
    /**
     * The outer list holds one entry per card, and each inner list is that card's beans.
     */
    private List<List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean>> data=new ArrayList<>();
    private final LayoutInflater inflater;
    private OnItemClickListener listener;
    public TripCardAdapter(Context context){
        inflater=LayoutInflater.from(context);
    }

    /**
     * The listener reaches only holders created after this call.
     */
    public void addListener(OnItemClickListener listener){
        this.listener=listener;
    }
    @Override
    public TripCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.trip_child_item,parent,false);
        TripCardViewHolder holder=new TripCardViewHolder(view);
        holder.addListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TripCardViewHolder holder, int position) {
        holder.bindData(data.get(position));
    }

    /**
     * Defers to the base adapter, so every card uses the same single view type.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Clears before adding, so the given cards fully replace the current ones.
     */
    public void addDate(List<List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean>> data){
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Removes by index from the ArrayList, so an out-of-range position throws
     * IndexOutOfBoundsException. Later cards shift down by one, and the full refresh redraws them
     * at their new positions.
     */
    public void deleteOne(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }
}
