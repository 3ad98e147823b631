/*
 * Lists payee entries with PayeeItemViewHolder. The canModify flag picks between the payee layout
 * and its ash variant when a holder is created. addData replaces the list and ignores null, and
 * getBeans exposes the backing list.
 */
package com.daltaza.fkb.saas.android.adapter.apply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.PayeeItemViewHolder;
import com.daltaza.fkb.saas.android.bean.PayeeBean;

import java.util.ArrayList;
import java.util.List;

public class PayeeItemAdapter extends RecyclerView.Adapter<PayeeItemViewHolder> {
    private List<PayeeBean> beans;
    final LayoutInflater inflater;
    private boolean canModify=true;
    public PayeeItemAdapter(Context context) {
        beans=new ArrayList<>();
        inflater= LayoutInflater.from(context);
    }

    @Override
    public PayeeItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is fixed per holder, so a later canModify call does not change rows already
        // created.
        View view=canModify?inflater.inflate(R.layout.payee_item_layout,parent,false):inflater.inflate(R.layout.ash_payee_item_layout,parent,false);
        return new PayeeItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PayeeItemViewHolder holder, int position) {
        holder.bindData(beans.get(position));

    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * A null list is ignored and leaves the current rows in place, while an empty list clears
     * them.
     */
    public void addData(List<PayeeBean> beans) {
        if(beans==null){
            return;
        }
        this.beans.clear();
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so edits through it change what the next refresh shows.
     */
    public List<PayeeBean> getBeans() {
        return beans;
    }

    public void canModify(boolean canModify){
        this.canModify=canModify;
    }
}
