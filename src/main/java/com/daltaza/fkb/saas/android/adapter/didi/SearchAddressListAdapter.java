/*
 * Shows address search results, one row per address. Each row holder receives the item click
 * listener when it is created. Both setData and addData replace the whole list and refresh the
 * view.
 */
package com.daltaza.fkb.saas.android.adapter.didi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.didi.AddressListViewHolder;
import com.daltaza.fkb.saas.android.bean.DidiAddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索地址列表
 */
public class SearchAddressListAdapter extends RecyclerView.Adapter<AddressListViewHolder> {

    /**
     * getBeans returns this list itself, not a copy, so edits made through it reach the adapter
     * but appear only after a notify call.
     */
    private List<DidiAddressBean> beans = new ArrayList<>();

    private OnItemClickListener listener;

   final LayoutInflater inflater;

    public SearchAddressListAdapter(Context context) {
        this.inflater =  LayoutInflater.from(context);
    }

    public List<DidiAddressBean> getBeans() {
        return beans;
    }

    @NonNull
    @Override
    public AddressListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_address_search,viewGroup,false);
        AddressListViewHolder holder = new AddressListViewHolder(view);
        // The listener is passed even when null, and only holders created after
        // setItemClickListener get the current one.
        holder.addListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AddressListViewHolder viewHolder, int i) {
        viewHolder.bindData(beans.get(i));
    }

    /**
     * 添加item点击事件
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 刷新列表
     */
    public void setData(List<DidiAddressBean> list) {

        beans.clear();
        // A null list simply clears the results.
        if (list != null) {
            beans.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 替换数据
     */
    public void addData(List<DidiAddressBean> list) {
        // Does the same replacement as setData, but the list must be non-null because addAll
        // rejects null.
        beans.clear();
        beans.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }


}
