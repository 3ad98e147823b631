/*
 * Shows a paged list of apply entries. The mode, apply type and listener are handed to each holder
 * when it is created, so setMode and addListener only reach holders created after the call.
 * addDataFirst replaces the list with a first page and addDataMore appends later pages. deleteOne,
 * clearAll and getPosition work by index on that same list.
 */
package com.daltaza.fkb.saas.android.adapter.didi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.didi.DidiApplyItemViewHolder;
import com.daltaza.fkb.saas.android.bean.DidiApplyListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:滴滴申请单适配器
 */
public class DidiApplyListItemAdapter extends RecyclerView.Adapter<DidiApplyItemViewHolder> {
    /**
     * Mode values handed to each holder on creation. NORMAL is the default.
     */
    public static final int NORMAL = 0x01;
    public static final int STATUS = 0x02;

    private final LayoutInflater inflater;
    private OnItemClickListener listener;
    private List<DidiApplyListBean.DataBean.ResultBean> data = new ArrayList<>();

    private int mode = NORMAL;
    private int applyType;

    public DidiApplyListItemAdapter(Context context,int type) {
        this.inflater = LayoutInflater.from(context);
        this.applyType=type;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public DidiApplyItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.didi_apply_item_layout, parent, false);
        DidiApplyItemViewHolder itemViewHolder = new DidiApplyItemViewHolder(view, mode, applyType);
        // Each holder is given the listener current at creation, which is null if addListener has
        // not been called yet.
        itemViewHolder.addListener(listener);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(DidiApplyItemViewHolder holder, int position) {
        holder.bindData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void addDataFirst(List<DidiApplyListBean.DataBean.ResultBean> results) {
        // Replaces the whole list. The old entries are cleared before the new page is added.
        data.clear();
        data.addAll(results);
        notifyDataSetChanged();
    }

    public void addDataMore(List<DidiApplyListBean.DataBean.ResultBean> results) {
        data.addAll(results);
        notifyDataSetChanged();
    }

    public void deleteOne(int position) {
        // Removes by index; an index outside 0..size-1 throws IndexOutOfBoundsException. Later
        // rows move up by one, and the whole list is refreshed.
        data.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Returns the bean at the given index, not a position.
     */
    public DidiApplyListBean.DataBean.ResultBean getPosition(int position) {
        return data.get(position);
    }

    public void clearAll() {
        data.clear();
        notifyDataSetChanged();
    }
}
