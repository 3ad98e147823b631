/*
 * Shows a single-choice list of SelectSingleBean entries. type and the listener are read only when
 * a holder is created, so setType and addListener must come before the list first lays out.
 * currentPosition is passed with each entry on bind so the holder can compare it against its own
 * position.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.SelectSingleViewHolder;
import com.daltaza.fkb.saas.android.bean.SelectSingleBean;

import java.util.ArrayList;
import java.util.List;

public class SelectSingleAdapter extends RecyclerView.Adapter<SelectSingleViewHolder> {
    private List<SelectSingleBean.DataBean> listBean = new ArrayList<>();
    final LayoutInflater inflater;

    /**
     * Starts at -1, and the holder receives it on every bind.
     */
    int currentPosition = -1;
    OnItemClickListener listener;
    /**
     * Passed into each holder's constructor, so changing it later affects only holders created
     * afterwards.
     */
    int type;

    public SelectSingleAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SelectSingleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.select_single_item, parent, false);
        SelectSingleViewHolder selectSingleViewHolder = new SelectSingleViewHolder(rootView, type);
        selectSingleViewHolder.addListener(listener);
        return selectSingleViewHolder;
    }

    @Override
    public void onBindViewHolder(SelectSingleViewHolder holder, int position) {
        holder.bindData(listBean.get(position), currentPosition);
    }

    @Override
    public int getItemCount() {
        return listBean.size();
    }

    /**
     * Replaces the contents; a null list leaves the adapter empty rather than keeping the old
     * entries.
     */
    public void addData(List<SelectSingleBean.DataBean> msg) {
        listBean.clear();
        if (null != msg) {
            listBean.addAll(msg);
        }
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the adapter's own list, so changes made through it bypass notifyDataSetChanged.
     */
    public List<SelectSingleBean.DataBean> getListBean() {
        return listBean;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..size-1, including -1.
     */
    public SelectSingleBean.DataBean getOne(int position) {
        return listBean.get(position);
    }
}
