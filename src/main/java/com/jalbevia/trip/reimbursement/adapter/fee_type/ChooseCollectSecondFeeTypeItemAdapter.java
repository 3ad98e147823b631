/*
 * Inner grid adapter that holds the fee items of a single second-level group.
 * ChooseCollectSecondFeeTypeViewHolder refills it each time its outer row is bound. Each item is
 * drawn by ChooseCollectSecondFeeTypeItemViewHolder, which receives this adapter's
 * OnItemClickCallBack on every bind.
 */
package com.jalbevia.trip.reimbursement.adapter.fee_type;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.ListBean;
import com.jalbevia.trip.reimbursement.listener.OnItemClickCallBack;

import java.util.ArrayList;
import java.util.List;

public class ChooseCollectSecondFeeTypeItemAdapter extends RecyclerView.Adapter<ChooseCollectSecondFeeTypeItemViewHolder> {
    private List<ListBean> beanList = new ArrayList<>();
    private final LayoutInflater inflater;
    /**
     * Set from the outer holder's setCallBack and pushed into each item holder during
     * onBindViewHolder.
     */
    OnItemClickCallBack callBack;

    public OnItemClickCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(OnItemClickCallBack callBack) {
        this.callBack = callBack;
    }

    public ChooseCollectSecondFeeTypeItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ChooseCollectSecondFeeTypeItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.rts_choose_collect_sesond_fee_type_item_item_layout, viewGroup, false);
        ChooseCollectSecondFeeTypeItemViewHolder holder = new ChooseCollectSecondFeeTypeItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ChooseCollectSecondFeeTypeItemViewHolder secondFeeTypeItemViewHolder, int i) {
        secondFeeTypeItemViewHolder.bindData(beanList.get(i));
        // Setting the callback again on each bind keeps recycled cells pointing at the current
        // callback.
        secondFeeTypeItemViewHolder.setCallBack(callBack);

    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Despite its name, this replaces the items. Clearing first stops items from piling up when
     * the outer row is rebound to another group. The argument must not be null, because it is
     * passed straight to addAll.
     */
    public void addData(List<ListBean> listBean) {
        beanList.clear();
        beanList.addAll(listBean);
        notifyDataSetChanged();
    }
}
