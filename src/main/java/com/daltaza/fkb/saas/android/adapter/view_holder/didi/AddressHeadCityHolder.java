/*
 * Header row that hosts a nested three-column grid of cities. The constructor builds the grid, its
 * layout manager and its adapter once and hands the item click listener to that adapter. bindData
 * then fills the grid from the list, or hides it when the list is null or empty.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.didi;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.didi.AddressCityAdapter;
import com.daltaza.fkb.saas.android.bean.DidiAddressBean;
import com.daltaza.fkb.saas.android.bean.DidiCityBean;

import java.util.List;
import java.util.Map;

public class AddressHeadCityHolder extends RecyclerView.ViewHolder {
    private final AddressCityAdapter adapter;
    private RecyclerView recyclerView;
    final TextView titleTv;
    final TextView tvEmpty;

    private Map<String, DidiAddressBean> selectMap;

    public AddressHeadCityHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        tvEmpty = itemView.findViewById(R.id.tv_empty);
        recyclerView = itemView.findViewById(R.id.head_recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        // Nested scrolling is off, so the grid scrolls along with the outer list instead of on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new AddressCityAdapter(itemView.getContext());
        titleTv = itemView.findViewById(R.id.top_title);
        // This holder registers no click handling of its own; the listener object goes only to the
        // inner adapter.
        adapter.addListener(listener);
        recyclerView.setAdapter(adapter);
    }

    public void bindData(List<DidiCityBean> bean) {
        // The title is the fixed text "城市" whatever the list holds, and the empty-text view is
        // always hidden.
        titleTv.setText("城市");
        tvEmpty.setVisibility(View.GONE);
        // On a null or empty list the grid is only hidden, and the adapter is not given new data.
        if (bean == null || bean.size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setDatas(bean);
        }

    }


}
