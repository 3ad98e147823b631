/*
 * Shows a grid of per-day prices from a fee confirmation, with each cell filled by
 * HousePriceViewHolder from one day's price entry.
 */
package com.daltaza.fkb.saas.android.adapter.training_center;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.training_center.HousePriceViewHolder;
import com.daltaza.fkb.saas.android.bean.TrainFeeConfirmBean;

import java.util.ArrayList;
import java.util.List;

public class AllPriceGridAdapter extends RecyclerView.Adapter<HousePriceViewHolder> {

    private List<TrainFeeConfirmBean.DataBean.DayPriceListBean> dayPriceList = new ArrayList<>();

    public void setDayPriceList(List<TrainFeeConfirmBean.DataBean.DayPriceListBean> listBeans) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list do
        // not reach the grid until this is called again.
        this.dayPriceList.clear();
        this.dayPriceList.addAll(listBeans);
        notifyDataSetChanged();
    }

    @Override
    public HousePriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_price_layout, parent, false);
        return new HousePriceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HousePriceViewHolder holder, int position) {
        // All cell content is set by the holder from this one entry.
        holder.bindItemData(dayPriceList.get(position));

    }

    @Override
    public int getItemCount() {
        return dayPriceList.size();
    }
}
