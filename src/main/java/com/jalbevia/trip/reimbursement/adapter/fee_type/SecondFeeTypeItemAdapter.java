/*
 * Lists the entries of one fee group, each row bound through SecondFeeTypeItemViewHolder, which
 * also handles the tap. One instance lives inside each SecondFeeTypeViewHolder and is refilled
 * every time that outer row is bound.
 */
package com.jalbevia.trip.reimbursement.adapter.fee_type;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

public class SecondFeeTypeItemAdapter extends RecyclerView.Adapter<SecondFeeTypeItemViewHolder> {
    private final LayoutInflater inflater;
    private List<ListBean> beanList = new ArrayList<>();
    public SecondFeeTypeItemAdapter(@NonNull Context context) {
        this.inflater = LayoutInflater.from(context);

    }

    @NonNull
    @Override
    public SecondFeeTypeItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rts_sesond_fee_type_item_item_layout,parent,false);
        return new SecondFeeTypeItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SecondFeeTypeItemViewHolder secondFeeTypeItemViewHolder, int i) {
        secondFeeTypeItemViewHolder.bindData(beanList.get(i));
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public void addData(List<ListBean> beanX) {
        // Despite the name this replaces rather than appends: old entries are cleared first, which
        // matters because a recycled outer row reuses this adapter for a different group. A null
        // list fails in addAll.
        beanList.clear();
        beanList.addAll(beanX);
        notifyDataSetChanged();
    }
}
