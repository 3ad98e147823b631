/*
 * Renders one fee group as an optional title above a four-column grid of its entries. The inner
 * SecondFeeTypeItemAdapter is created once per holder and refilled on each bind, so recycling a
 * row swaps the entries without building a new adapter.
 */
package com.jalbevia.trip.reimbursement.adapter.fee_type;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.SecondFeeTypeBean;

public class SecondFeeTypeViewHolder extends RecyclerView.ViewHolder {
    private final RecyclerView recyclerView;
    private final SecondFeeTypeItemAdapter adapter;
    private final TextView feeTitle;

    public SecondFeeTypeViewHolder(@NonNull View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        feeTitle = itemView.findViewById(R.id.fee_title);

        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(),4));
        adapter = new SecondFeeTypeItemAdapter(itemView.getContext());
        recyclerView.setAdapter(adapter);
    }

    public void bindData(SecondFeeTypeBean.DataBean.ListBeanX listBeanX) {
        // A null group leaves the previously bound title and entries in place.
        if (listBeanX != null){
            String title = listBeanX.getTitle();
            // A null or empty title hides the header with GONE so no blank space is left; the
            // other branch sets VISIBLE again because a recycled holder may have hidden it.
            if(TextUtils.isEmpty(title)){
                feeTitle.setVisibility(View.GONE);
            }else{
                feeTitle.setVisibility(View.VISIBLE);
                feeTitle.setText(title);
            }
            adapter.addData(listBeanX.getList());

        }
    }
}
