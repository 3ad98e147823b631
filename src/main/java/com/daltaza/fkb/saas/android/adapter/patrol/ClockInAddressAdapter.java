/*
 * Shows a day's clock-in records as rows, one per record. Each row uses the same layout and is
 * filled by the holder's bindData.
 */
package com.daltaza.fkb.saas.android.adapter.patrol;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.patrol.ClockInAddressViewHolder;
import com.daltaza.fkb.saas.android.bean.DayClockInDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * description：签到详情上的地址列表adapter
 */
public class ClockInAddressAdapter extends RecyclerView.Adapter<ClockInAddressViewHolder> {
    private List<DayClockInDetailBean.ClockInDetailListBean> list = new ArrayList<>();

    /**
     * Keeps the caller's list reference instead of a copy, and redraws everything. A null list
     * would fail in getItemCount, so pass an empty list to clear the rows.
     */
    public void setList(List<DayClockInDetailBean.ClockInDetailListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ClockInAddressViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_layout_patrol_clock_in_address, viewGroup, false);
        return new ClockInAddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClockInAddressViewHolder clockInAddressViewHolder, int position) {
        // The position is always within range, because getItemCount reports exactly list.size().
        DayClockInDetailBean.ClockInDetailListBean clockInDetailListBean = list.get(position);
        clockInAddressViewHolder.bindData(clockInDetailListBean);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
