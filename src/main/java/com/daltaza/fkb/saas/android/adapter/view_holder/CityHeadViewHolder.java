/*
 * Shows a titled block of cities in a three-column grid backed by a CityHistoryAdapter. The
 * adapter is built once per holder and wired to the item listener passed to the constructor.
 * bindData hands the adapter the selection map, the block type, its cities and the clicked data.
 * setSelect marks codes through the adapter one by one.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.CityHistoryAdapter;
import com.daltaza.fkb.saas.android.bean.TopCityBean;
import com.daltaza.fkb.saas.android.greendao.City;

import java.util.Map;

/**
 * @describe 城市选择头部
 */

public class CityHeadViewHolder extends RecyclerView.ViewHolder {
    final TextView titleTv;
    final View rootView;
    private Map<String, City> selectMap;
    private final CityHistoryAdapter adapter;
    private RecyclerView recyclerView;

    public CityHeadViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.head_recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        adapter = new CityHistoryAdapter(itemView.getContext());
        titleTv = itemView.findViewById(R.id.top_title);
        adapter.addListener(listener);
        recyclerView.setAdapter(adapter);
        rootView = itemView.findViewById(R.id.rootView);
    }

    public void bindData(TopCityBean bean, Map<String, City> selectMap, String[] clickNDatas) {

        // A null bean, or one with no cities, hides the whole block through rootView and skips the
        // adapter update, so the grid keeps its earlier data while hidden.
        if (bean == null || bean.getCityBean() == null || bean.getCityBean().size() == 0) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        titleTv.setText(bean.getTitle());
        adapter.setSelectMap(selectMap);
        adapter.setDatas(bean.getType(), bean.getCityBean(), clickNDatas);
    }

    public void setSelect(String[] cityCode) {
        // A null array does nothing; otherwise each code is passed to clickChange in array order.
        if (cityCode == null) return;
        for (String code : cityCode) {
            adapter.clickChange(code);
        }
    }
}
