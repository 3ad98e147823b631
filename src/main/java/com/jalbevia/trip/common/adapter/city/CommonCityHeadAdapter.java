/*
 * Feeds a RecyclerView of top city rows, each bound through CommonCityTopViewHolder from the
 * cityBeans list. The top type is pushed into every holder at bind time. The click listener is
 * handed over only when a holder is created, so setItemClickListener must run before the list
 * first lays out for every row to get it.
 */
package com.jalbevia.trip.common.adapter.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.common_components.R;
import com.jalbevia.trip.common.bean.city.CommonCityBean;
import com.jalbevia.trip.common.listener.OnItemClickListener;
import com.jalbevia.trip.common.view_holder.city.CommonCityTopViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommonCityHeadAdapter  extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private List<CommonCityBean> cityBeans = new ArrayList<>();
    private int topType;
    private OnItemClickListener listener;

    public CommonCityHeadAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }



    /**
     * Swaps the list reference without notifying the view, unlike setData, so the rows change only
     * on a later refresh.
     */
    public void setCityBeans(List<CommonCityBean> cityBeans) {
        this.cityBeans = cityBeans;
    }

    public void setTopType(int topType) {
        this.topType = topType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = inflater.inflate(R.layout.mn_city_top_item, viewGroup, false);
        CommonCityTopViewHolder viewHolder = new CommonCityTopViewHolder(itemView);
        viewHolder.setOnItemClick(listener);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CommonCityTopViewHolder holder = (CommonCityTopViewHolder) viewHolder;
        // topType is read on every bind, so changing it and then refreshing restyles rows that
        // already exist.
        holder.setTopType(topType);
        holder.bindData(cityBeans.get(position));
    }

    @Override
    public int getItemCount() {
        return cityBeans.size();
    }

    /**
     * Copies the beans into the list already held instead of keeping the caller's list, then
     * redraws all rows.
     */
    public void setData(List<CommonCityBean> beans) {
        cityBeans.clear();
        cityBeans.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * 设置item点击事件
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
