/*
 * Lists travel orders that can be linked, with at most one selected, tracked as a list index where
 * -1 means none. Every row is bound with the selected index; setSelect changes it and redraws all
 * rows, and getSelect returns the item there. addAll replaces the rows and resets the selection.
 * The row listener and fragment type are handed to each holder when it is created.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.CarBjSelectOrderItemViewHolder;
import com.daltaza.fkb.saas.android.bean.AssociatedTravelBean;

import java.util.ArrayList;
import java.util.List;

public class CarSelectOrderListAdapter extends RecyclerView.Adapter<CarBjSelectOrderItemViewHolder> {

    private List<AssociatedTravelBean.DataBean> items = new ArrayList<>();
    /**
     * Index of the selected item, -1 when nothing is selected.
     */
    private int position = -1;
    final LayoutInflater inflater;
    private OnItemClickListener listener;
    private int fragmentType;


    public CarSelectOrderListAdapter(Context context, int fragmentType) {
        inflater = LayoutInflater.from(context);
        this.fragmentType = fragmentType;
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CarBjSelectOrderItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = inflater.inflate(R.layout.item_car_bj_selectorder, viewGroup, false);
        CarBjSelectOrderItemViewHolder holder = new CarBjSelectOrderItemViewHolder(view, fragmentType);
        // Holders pick up the listener only at creation, so setListener must be called before rows
        // are built.
        holder.setListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(CarBjSelectOrderItemViewHolder applyListViewHolder, int position) {

        // The row receives the selected index itself rather than a yes/no flag.
        applyListViewHolder.bindData(items.get(position), this.position);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setSelect(int position) {

        this.position = position;
        notifyDataSetChanged();
    }

    public AssociatedTravelBean.DataBean getSelect() {
        if (position < 0)
            return null;
        return items.get(position);
    }

    public void addAll(List<AssociatedTravelBean.DataBean> bean) {
        // Null or empty input is ignored, leaving the current rows and selection in place.
        if (bean == null || bean.size() <= 0)
            return;
        // Resets the selection because an old index would point into the replaced list.
        position = -1;
        items.clear();
        items.addAll(bean);
        this.notifyDataSetChanged();

    }
}
