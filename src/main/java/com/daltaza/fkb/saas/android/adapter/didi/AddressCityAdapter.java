/*
 * Shows a list of cities in which tapping one makes it the only selected city. Each holder sends
 * its taps to an inner listener created in onCreateViewHolder. That listener rewrites the select
 * flag on every city, requests a refresh of all rows, and then passes the tap to the listener
 * registered through addListener. setDatas replaces the city list as a whole.
 */
package com.daltaza.fkb.saas.android.adapter.didi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.didi.AddressCityItemViewHolder;
import com.daltaza.fkb.saas.android.bean.DidiAddressBean;
import com.daltaza.fkb.saas.android.bean.DidiCityBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddressCityAdapter extends RecyclerView.Adapter<AddressCityItemViewHolder> {

    private OnItemClickListener listener;
    private ArrayList<DidiCityBean> datas = new ArrayList<>();
    private LayoutInflater inflater;
    private Map<String, DidiAddressBean> selectMap;
    int type;

    public AddressCityAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelectMap(Map<String, DidiAddressBean> selectMap) {
        this.selectMap = selectMap;
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public AddressCityItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.didi_choose_city_head, parent, false);
        AddressCityItemViewHolder itemViewHolder = new AddressCityItemViewHolder(view);
        // The inner listener reads the adapter's current datas when the tap happens, so it still
        // works after setDatas has replaced the list.
        itemViewHolder.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Selection only changes when an outer listener is registered. Without one a tap
                // changes nothing.
                if (listener != null) {
                    for (int i = 0; i < datas.size(); i++) {
                        DidiCityBean city = datas.get(i);
                        // Single selection: for a tap at position 2 among five cities, index 2 is
                        // set true and indexes 0, 1, 3 and 4 are set false.
                        if (i == position) {
                            city.setSelect(true);
                        } else {
                            city.setSelect(false);
                        }
                    }
                    // The refresh is requested before the outer listener runs, so the flags are
                    // already updated when it is called.
                    notifyDataSetChanged();
                    listener.onItemClick(view, position);
                }
            }
        });
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(AddressCityItemViewHolder holder, int position) {
        holder.bindData(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * The list is always cleared and the change announced. Passing null leaves the grid empty.
     */
    public void setDatas(List<DidiCityBean> cities) {
        datas.clear();
        if (cities != null) {
            datas.addAll(cities);
        }
        notifyDataSetChanged();
    }
}
