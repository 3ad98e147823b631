/*
 * Shows a list of taxi-ride records with one item layout per record; each
 * UrbanTrafficItemViewHolder fills its row from the record at its position, and setData swaps in a
 * new list and refreshes.
 */
package com.daltaza.fkb.saas.android.adapter.didi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.UrbanTrafficItemViewHolder;
import com.daltaza.fkb.saas.android.bean.DidiReimburseListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 打车记录
 */
public class UrbanTrafficAdapter extends RecyclerView.Adapter<UrbanTrafficItemViewHolder> {


    /**
     * The adapter's own list: setData copies the entries into it, so later changes to the caller's
     * list are not seen until setData runs again.
     */
    List<DidiReimburseListBean.DataBean.ListBean> beans = new ArrayList<>();

    private final LayoutInflater inflater;

    public UrbanTrafficAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public UrbanTrafficItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dt_urban_traffic_item_layout, parent, false);
        return new UrbanTrafficItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UrbanTrafficItemViewHolder holder, int position) {
        holder.bindData(beans.get(position));
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void setData(List<DidiReimburseListBean.DataBean.ListBean> listBeans) {
        beans.clear();
        beans.addAll(listBeans);
        notifyDataSetChanged();
    }
}
