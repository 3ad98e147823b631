/*
 * Adapter for a list of hotel recommendations. addDataFirst replaces the whole list and rebuilds
 * every row. Each holder is created with the adapter's Context and the current click listener.
 */
package com.daltaza.fkb.saas.android.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.my.HotelRecommendViewHolder;
import com.daltaza.fkb.saas.android.bean.HotelRecommendListBean;

import java.util.ArrayList;
import java.util.List;

public class    HotelRecommendAdapter extends RecyclerView.Adapter<HotelRecommendViewHolder> {
    /**
     * Starts empty, so the list shows no rows until addDataFirst is called.
     */
    private List<HotelRecommendListBean.DataBean.ResultBean> listBeans = new ArrayList<>();
    private final LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * Kept so each HotelRecommendViewHolder can be given a Context.
     */
    private Context context;

    public HotelRecommendAdapter(Context context) {
        this.context=context;
        inflater = LayoutInflater.from(context);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public HotelRecommendViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.hotel_recommend_item, viewGroup, false);
        HotelRecommendViewHolder vh = new HotelRecommendViewHolder(view,context);
        // The holder receives the listener, which is null when addListener was not called first.
        vh.addListener(listener);
        if (listener != null) {
            vh.addListener(listener);
        }
        return vh;
    }

    /**
     * The only way to load data: clears the old rows and adds d, so 6 old and 2 new give 2 rows.
     */
    public void addDataFirst(List<HotelRecommendListBean.DataBean.ResultBean> d) {
        listBeans.clear();
        listBeans.addAll(d);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(HotelRecommendViewHolder viewHolder, int i) {
        // Binds the item at position i from the current list.
        viewHolder.bindData(listBeans.get(i));
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }
}
