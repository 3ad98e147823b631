/*
 * Shows a plain menu of BaseSelectBean items, one row each, with the text from getShowContent. The
 * row position is passed to the holder so that taps can be reported to the OnItemClickListener.
 * The listener is given to holders only when they are created and only if it is already set, so
 * addListener must be called before the list is laid out.
 */
package com.daltaza.fkb.saas.android.adapter.other;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.ListMenuViewHolder;
import com.daltaza.fkb.saas.android.bean.BaseSelectBean;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentAdapter extends RecyclerView.Adapter<ListMenuViewHolder> {
    private OnItemClickListener listener;
    private List<BaseSelectBean> beans = new ArrayList<>();

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ListMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context, so the adapter needs no context of its
        // own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item, parent, false);
        ListMenuViewHolder holder = new ListMenuViewHolder(view);
        if (listener != null) {
            holder.addListener(listener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ListMenuViewHolder holder, int position) {
        holder.bindData(position, beans.get(position).getShowContent());
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Appends rather than replaces, so calling this twice with 3 items shows 6 rows.
     */
    public void setDatas(List<BaseSelectBean> list) {
        beans.addAll(list);
        notifyDataSetChanged();
    }
}
