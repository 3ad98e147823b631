/*
 * Shows fee-type groups in a RecyclerView, one SecondFeeTypeViewHolder per group, and each holder
 * draws its group's entries in a nested grid. One mutable list backs the rows: addData appends a
 * response's groups, setBeans replaces them, and both redraw everything with notifyDataSetChanged.
 */
package com.jalbevia.trip.reimbursement.adapter.fee_type;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.SecondFeeTypeBean;

import java.util.ArrayList;
import java.util.List;

public class SecondFeeTypeAdapter extends RecyclerView.Adapter<SecondFeeTypeViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Starts empty, so getItemCount is 0 before any data arrives; rows index into it directly by
     * adapter position.
     */
    private List<SecondFeeTypeBean.DataBean.ListBeanX> beans = new ArrayList<>();
    public SecondFeeTypeAdapter(@NonNull Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SecondFeeTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rts_second_fee_type_item_layout,parent,false);
        return new SecondFeeTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SecondFeeTypeViewHolder secondFeeTypeViewHolder, int i) {
        secondFeeTypeViewHolder.bindData(beans.get(i));
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void addData(SecondFeeTypeBean.DataBean data) {
        // A null response, null list or empty list is ignored without a redraw; otherwise groups
        // go after the existing ones, so passing the same data twice shows each group twice.
        if(data != null && data.getList() != null && data.getList().size() > 0){
            beans.addAll(data.getList());
            notifyDataSetChanged();

        }
    }

    public void setBeans(List<SecondFeeTypeBean.DataBean.ListBeanX> bean) {
        // Clearing first makes this a full replacement; the argument must be non-null because
        // addAll is called on it directly.
        beans.clear();
        beans.addAll(bean);
        notifyDataSetChanged();
    }
}
