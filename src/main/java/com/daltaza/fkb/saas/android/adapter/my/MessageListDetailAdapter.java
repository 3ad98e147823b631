/*
 * Adapter for message detail rows that appends each batch passed to addData to its own list and
 * rebuilds every row. The click listener, an OnItemClickListener from the convenientbanner
 * library, is handed to each holder when it is created, so setOnItemclick must be called before
 * rows exist.
 */
package com.daltaza.fkb.saas.android.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.my.MessageListDetailViewHolder;
import com.daltaza.fkb.saas.android.bean.MessageDetailBean;

import java.util.ArrayList;
import java.util.List;

public class MessageListDetailAdapter extends RecyclerView.Adapter<MessageListDetailViewHolder> {
    /**
     * Starts empty and only grows, because addData appends and nothing here clears it.
     */
    private List<MessageDetailBean.DataBean.ListBean> beans = new ArrayList<>();
    final LayoutInflater inflater;
    private OnItemClickListener listener;


    public MessageListDetailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemclick(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MessageListDetailViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.message_detail_item, viewGroup, false);
        MessageListDetailViewHolder vh = new MessageListDetailViewHolder(view);
        // Passes the listener as it stands now, which may be null.
        vh.setOnItemclick(listener);
        return vh;
    }

    @Override
    public void onBindViewHolder(MessageListDetailViewHolder messageListDetailViewHolder, final int i) {
        MessageDetailBean.DataBean.ListBean listBean = beans.get(i);
        messageListDetailViewHolder.bindData(listBean);
    }

    /**
     * Appends, for example 10 rows plus 5 more give 15, so reloading the same page adds the same
     * messages twice.
     */
    public void addData(List<MessageDetailBean.DataBean.ListBean> listBeans) {
        beans.addAll(listBeans);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Returns the item at position; an out-of-range position throws IndexOutOfBoundsException.
     */
    public MessageDetailBean.DataBean.ListBean getPosition(int position) {
        return beans.get(position);
    }

}
