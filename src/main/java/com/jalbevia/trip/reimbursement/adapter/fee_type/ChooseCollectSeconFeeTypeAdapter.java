/*
 * Outer adapter for second-level fee types: each ListBeanX becomes one row with an optional title
 * and its own grid of items, built by ChooseCollectSecondFeeTypeViewHolder. The adapter owns the
 * list of groups and hands its OnItemClickCallBack to every holder on every bind. Each holder
 * forwards it to its inner item adapter, so a tap on any item in any group reaches this one
 * callback. addData appends groups and setBeans replaces them.
 */
package com.jalbevia.trip.reimbursement.adapter.fee_type;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.SecondFeeTypeBean;
import com.jalbevia.trip.reimbursement.listener.OnItemClickCallBack;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ChooseCollectSeconFeeTypeAdapter extends RecyclerView.Adapter<ChooseCollectSecondFeeTypeViewHolder> {
    /**
     * Passed to every holder as it is bound; a value set later takes effect on rows only when they
     * are bound again.
     */
    OnItemClickCallBack callBack;
    private List<SecondFeeTypeBean.DataBean.ListBeanX> beans = new ArrayList<>();
    private final LayoutInflater inflater;
    OnItemClickListener listener;

    public ChooseCollectSeconFeeTypeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live backing list rather than a copy, so callers who change it must refresh the
     * adapter themselves.
     */
    public List<SecondFeeTypeBean.DataBean.ListBeanX> getBeans() {
        return beans;
    }

    public OnItemClickCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(OnItemClickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public ChooseCollectSecondFeeTypeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.rts_second_fee_type_item_layout, viewGroup, false);
        ChooseCollectSecondFeeTypeViewHolder holder = new ChooseCollectSecondFeeTypeViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ChooseCollectSecondFeeTypeViewHolder secondFeeTypeViewHolder, int i) {
        secondFeeTypeViewHolder.bindData(beans.get(i));
        // Reapplying the callback on each bind makes sure a recycled holder uses the current
        // callback rather than the one from its earlier row.
        secondFeeTypeViewHolder.setCallBack(callBack);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void addData(SecondFeeTypeBean.DataBean dataBean) {
        // A null group, a null list or an empty list leaves the current groups unchanged and skips
        // the refresh.
        if (dataBean == null || dataBean.getList() == null || dataBean.getList().size() <= 0) {
            return;
        }
        this.beans.addAll(dataBean.getList());
        notifyDataSetChanged();
    }

    public void setBeans(List<SecondFeeTypeBean.DataBean.ListBeanX> bean) {
        // Unlike addData, a null argument clears every group, and an empty list also ends with no
        // groups.
        beans.clear();
        if (bean == null) {
            notifyDataSetChanged();
            return;
        }
        beans.addAll(bean);
        notifyDataSetChanged();
    }
}
