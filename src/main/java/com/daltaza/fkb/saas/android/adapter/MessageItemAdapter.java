/*
 * Lists order messages for a paged message screen. The first page replaces the list through
 * addDataFirst and later pages are appended through addDataMore. Single rows can be deleted by
 * position, every message can be marked read, and each change redraws the whole list. The item
 * click listener is handed to each holder when it is created.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.message.MessageItemViewHolder;
import com.daltaza.fkb.saas.android.bean.MessageListBean;

import java.util.ArrayList;
import java.util.List;

public class MessageItemAdapter extends RecyclerView.Adapter<MessageItemViewHolder> {

    private final LayoutInflater inflater;
    private List<MessageListBean.DataBean.PageVoBean.MessageBean> list;
    private OnItemClickListener listener;

    public MessageItemAdapter(Context context) {
        list = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MessageItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_message_order, parent, false);
        MessageItemViewHolder holder = new MessageItemViewHolder(view);
        // Passed even when null, so addListener must be called before the first holders are
        // created for clicks to reach it.
        holder.addListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MessageItemViewHolder holder, int position) {
        holder.bindData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Replaces the list with the first page; use this for a refresh so older pages are dropped.
     */
    public void addDataFirst(List<MessageListBean.DataBean.PageVoBean.MessageBean> datas) {
        list.clear();
        list.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends the next page after the existing rows without any duplicate check.
     */
    public void addDataMore(List<MessageListBean.DataBean.PageVoBean.MessageBean> datas) {
        list.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Removes by index, so position must be within 0 to size-1 or List.remove throws.
     */
    public void deleteOne(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Returns the message at position without removing it.
     */
    public MessageListBean.DataBean.PageVoBean.MessageBean getOneData(int position) {
        if (null != list) {
            return list.get(position);
        } else {
            return null;
        }
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<MessageListBean.DataBean.PageVoBean.MessageBean> getData() {
        return null == list ? new ArrayList<>() : list;
    }

    public void clearAll() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Marks every loaded message locally with readStatus 1 and redraws; only the in-memory beans
     * change.
     */
    public void setRead() {
        for (MessageListBean.DataBean.PageVoBean.MessageBean pageVoBean : list) {
            pageVoBean.setReadStatus(1);
        }
        notifyDataSetChanged();
    }
}
