/*
 * Feeds a grid of quick-entry items into a RecyclerView, with each cell bound to one QuickBean and
 * the click listener attached to every holder when it is created. addList appends to the current
 * items and clearData empties them, so a full reload is clearData followed by addList.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.GridViewHolder;
import com.daltaza.fkb.saas.android.bean.QuickBean;
import com.daltaza.fkb.saas.android.listener.OnItemClickQuickBeanListener;

import java.util.ArrayList;
import java.util.List;

public class SelectGridAdapter extends RecyclerView.Adapter<GridViewHolder> {

    final LayoutInflater inflater;

    private List<QuickBean> quickBeans = new ArrayList<>();
    /**
     * Must be set with addListener before the grid builds its holders; holders created earlier
     * keep the listener they were given.
     */
    private OnItemClickQuickBeanListener listener;

    public SelectGridAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void addListener(OnItemClickQuickBeanListener listener) {
        this.listener = listener;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.grid_item_layout, parent, false);
        GridViewHolder gridViewHolder = new GridViewHolder(rootView);
        gridViewHolder.addListener(listener);
        return gridViewHolder;
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        holder.bindData(quickBeans.get(position));
    }

    @Override
    public int getItemCount() {
        return quickBeans.size();
    }

    public void addList(List<QuickBean> quickBeans) {
        // Appends rather than replaces, so calling it twice with the same list shows each item
        // twice.
        this.quickBeans.addAll(quickBeans);
        notifyDataSetChanged();
    }

    public void clearData() {
        this.quickBeans.clear();
        notifyDataSetChanged();
    }
}
