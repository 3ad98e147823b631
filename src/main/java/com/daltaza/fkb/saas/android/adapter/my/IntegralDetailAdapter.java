/*
 * Adapter for a month's points details that can show either detail rows or one empty-state row. A
 * null list means "empty": getItemViewType then returns EMPTY, getItemCount returns 1, and
 * onCreateViewHolder builds an EmptyViewHolder from the empty layout. setEmpty sets the list to
 * null, and setData stores the given list as it is, each followed by notifyDataSetChanged.
 */
package com.daltaza.fkb.saas.android.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.EmptyViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.my.IntegralDetailViewHolder;
import com.daltaza.fkb.saas.android.bean.IntegralForMonthBean;

import java.util.ArrayList;
import java.util.List;

public class IntegralDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * View types: EMPTY while the list is null, NORMAL otherwise.
     */
    private static final int EMPTY = 1;
    private static final int NORMAL = 2;
    /**
     * Starts as an empty, non-null list, so no rows show, not even the empty-state row, until
     * setEmpty or setData is called.
     */
    private List<IntegralForMonthBean.DataBean.MyPointDetailVoBean.PersonalPointsDetailVosBean> personalPointsDetailVos = new ArrayList<>();

    public IntegralDetailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The detail layout and holder are built first, then replaced when the view type is EMPTY.
        View inflate = inflater.inflate(R.layout.integral_item_layout, parent, false);
        RecyclerView.ViewHolder holder = new IntegralDetailViewHolder(inflate);
        if (viewType == EMPTY) {
            inflate = inflater.inflate(R.layout.integral_empty_layout, parent, false);
            holder = new EmptyViewHolder(inflate);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The empty-state holder has nothing to bind, so only detail holders read from the list.
        if (holder instanceof IntegralDetailViewHolder) {
            IntegralDetailViewHolder hd = (IntegralDetailViewHolder) holder;
            IntegralForMonthBean.DataBean.MyPointDetailVoBean.PersonalPointsDetailVosBean beans = personalPointsDetailVos.get(position);
            hd.bindData(beans);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position shares one type, because the list is either null with one placeholder or
        // holds only detail rows.
        if (personalPointsDetailVos == null) {
            return EMPTY;
        }
        return NORMAL;
    }

    @Override
    public int getItemCount() {
        // A null list yields exactly one row, the empty state; an empty non-null list yields zero
        // rows.
        if (personalPointsDetailVos == null) {
            return 1;
        }
        return personalPointsDetailVos.size();
    }

    /**
     * Switches to the empty-state row.
     */
    public void setEmpty() {
        personalPointsDetailVos = null;
        notifyDataSetChanged();
    }

    /**
     * Stores the list as given: null shows the empty-state row, and an empty list shows nothing.
     */
    public void setData(List<IntegralForMonthBean.DataBean.MyPointDetailVoBean.PersonalPointsDetailVosBean> personalPointsDetailVos) {
        this.personalPointsDetailVos = personalPointsDetailVos;
        notifyDataSetChanged();
    }
}
