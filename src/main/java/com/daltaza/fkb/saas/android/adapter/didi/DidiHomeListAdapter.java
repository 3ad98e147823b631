/*
 * Lists order records, one row layout per entry, and passes an optional click listener to each row
 * holder. addDataFirst replaces the rows wholesale, and getOrderNo reads an order number back by
 * position.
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
import com.daltaza.fkb.saas.android.adapter.view_holder.didi.DidiHomeListViewHolder;
import com.daltaza.fkb.saas.android.bean.DidiListBean;

import java.util.ArrayList;
import java.util.List;

public class DidiHomeListAdapter extends RecyclerView.Adapter<DidiHomeListViewHolder> {


    private List<DidiListBean.DataBean.ListBean> listBeans = new ArrayList<>();

    private OnItemClickListener listener;

    private final LayoutInflater inflater;

    public DidiHomeListAdapter(Context context) {

        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only holders created after this call receive the listener, because it is handed over in
     * onCreateViewHolder and never pushed to holders that already exist.
     */
    public void addListener(OnItemClickListener listener) {
        this.listener = listener;

    }

    @NonNull
    @Override
    public DidiHomeListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.didi_home_list_item, parent, false);

        DidiHomeListViewHolder holder = new DidiHomeListViewHolder(view);

        if (this.listener != null) {
            holder.addListener(this.listener);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DidiHomeListViewHolder holder, int position) {

        holder.bindData(listBeans.get(position));
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }


    /**
     * Replaces the current rows rather than prepending to them; the argument must be non-null
     * because addAll rejects null.
     */
    public void addDataFirst(List<DidiListBean.DataBean.ListBean> b) {
        listBeans.clear();
        listBeans.addAll(b);
        notifyDataSetChanged();
    }

    /**
     * 获取订单号
     */
    public String getOrderNo(int position) {
        // An empty list yields an empty string; otherwise the position must be in range or get
        // throws.
        if (listBeans != null && listBeans.size() > 0) {
            return listBeans.get(position).getOrderNo();

        }
        return "";
    }
}
