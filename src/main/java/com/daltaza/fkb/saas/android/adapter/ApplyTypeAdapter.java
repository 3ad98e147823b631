/*
 * Shows pop-up item choices as a list, one row per item. The click listener is given to each
 * holder when it is created, so setListener has to run before the list first lays out rows.
 * setData ignores null or empty input and otherwise appends to the current items; getPosition
 * returns the item at an index, for example to turn a reported click position back into its item.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.ApplyItemTypeViewHolder;
import com.daltaza.fkb.saas.android.bean.PopWindowItemBean;

import java.util.ArrayList;
import java.util.List;

public class ApplyTypeAdapter extends RecyclerView.Adapter<ApplyItemTypeViewHolder> {
    private List<PopWindowItemBean> items=new ArrayList<>();
   private OnItemClickListener listener;
    final LayoutInflater inflater;

    public ApplyTypeAdapter(Context context) {
        inflater=LayoutInflater.from(context);
    }

    /**
     * Only holders created after this call receive the listener; rows already created keep the old
     * one.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ApplyItemTypeViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view=inflater.inflate(R.layout.apply_type_item, viewGroup, false);
        ApplyItemTypeViewHolder applyItemTypeViewHolder=new ApplyItemTypeViewHolder(view);
        applyItemTypeViewHolder.setListener(listener);
        return applyItemTypeViewHolder;
    }

    @Override
    public void onBindViewHolder(ApplyItemTypeViewHolder viewHolder, int i) {
        viewHolder.bindData(items.get(i));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    public void setData(List<PopWindowItemBean> list){
        // Null or empty input leaves the list and the display unchanged; anything else is
        // appended, never replacing earlier items.
        if (list!=null&&list.size()>0){
            items.addAll(list);
            notifyDataSetChanged();
        }
    }
    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() minus 1.
     */
    public PopWindowItemBean getPosition(int position){
        return items.get(position);
    }
}
