/*
 * Holds a growing list of trip entries for a RecyclerView: setFirstPageList replaces the contents,
 * and addMoreList appends a further page. Each of these is followed by a full redraw. Every row is
 * inflated from one layout and filled by NewTripViewHolder. A bind that carries any payload only
 * refreshes that row's countdown instead of rebinding all its data.
 */
package com.daltaza.fkb.saas.android.adapter.trip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.trip.NewTripViewHolder;
import com.daltaza.fkb.saas.android.bean.TripListBean;

import java.util.ArrayList;
import java.util.List;

public class NewTripAdapter extends RecyclerView.Adapter<NewTripViewHolder> {

    /**
     * Final, so the adapter keeps one list object for its whole life; its contents change through
     * the methods below.
     */
    private final List<TripListBean.DataBean.ListBean> list;

    public NewTripAdapter() {
        list = new ArrayList<>();
    }

    public void setFirstPageList(List<TripListBean.DataBean.ListBean> firstPageList) {
        list.clear();
        list.addAll(firstPageList);
        notifyDataSetChanged();
    }

    public void addMoreList(List<TripListBean.DataBean.ListBean> moreList) {
        list.addAll(moreList);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it are not followed by
     * any notify call.
     */
    public List<TripListBean.DataBean.ListBean> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public NewTripViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_trip_list_layout, parent, false);
        return new NewTripViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull NewTripViewHolder holder, int position) {
        holder.bindData(list.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull NewTripViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a normal bind, so the full entry is applied. Any payload,
        // whatever its content, is taken as a request to refresh only the countdown.
        if (payloads.size() == 0) {
            onBindViewHolder(holder, position);
        } else {
            holder.updateCountdown();
        }
    }
}
