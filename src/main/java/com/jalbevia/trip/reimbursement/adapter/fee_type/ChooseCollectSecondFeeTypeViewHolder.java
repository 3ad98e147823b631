/*
 * Row of the second-level list: an optional group title above a nested RecyclerView that shows the
 * group's items three to a row. The constructor builds the inner adapter once, and each bind
 * refills it. setCallBack copies the callback into that inner adapter, so taps on items report
 * through it.
 */
package com.jalbevia.trip.reimbursement.adapter.fee_type;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.SecondFeeTypeBean;
import com.jalbevia.trip.reimbursement.listener.OnItemClickCallBack;

public class ChooseCollectSecondFeeTypeViewHolder extends RecyclerView.ViewHolder {

    private final RecyclerView recyclerView;
    private final TextView feeTitle;
    private final ChooseCollectSecondFeeTypeItemAdapter adapter;
    OnItemClickCallBack callBack;

    public OnItemClickCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(OnItemClickCallBack callBack) {
        this.callBack = callBack;
        if (adapter != null) {
            adapter.setCallBack(callBack);
        }
    }

    public ChooseCollectSecondFeeTypeViewHolder(View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        feeTitle = itemView.findViewById(R.id.fee_title);
        // Three items per row in the nested grid.
        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        adapter = new ChooseCollectSecondFeeTypeItemAdapter(itemView.getContext());
        recyclerView.setAdapter(adapter);
    }

    public void bindData(SecondFeeTypeBean.DataBean.ListBeanX data) {
        // A null group leaves the previous title and items on screen.
        if (data == null)
            return;
        String title = data.getTitle();
        // A null or empty title hides the title view, so a group without a heading shows only its
        // grid.
        if (TextUtils.isEmpty(title)) {
            feeTitle.setVisibility(View.GONE);
        } else {
            feeTitle.setVisibility(View.VISIBLE);
            feeTitle.setText(title);
        }
        // Replaces the inner items with this group's list, which must not be null.
        adapter.addData(data.getList());
    }

}
