/*
 * Abstract base for training module view holders. It keeps the item's context and an optional
 * click listener and delete listener for subclasses, which supply bindData. Both listeners stay
 * null until addListener or addDeleteListener is called, so subclasses must allow for null.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.training_center;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.listener.OnItemDeleteListener;

/**
 * 培训模块viewHolder基类
 */

public abstract class BaseTrainingDetailViewHolder extends RecyclerView.ViewHolder{

    protected Context mContext;
    protected View rootView;
    protected OnItemClickListener listener;
    OnItemDeleteListener deleteListener;

    public BaseTrainingDetailViewHolder(@NonNull View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    /**
     * 添加监听
     * @param listener 监听
     */
    public void addListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * 添加删除监听
     * @param listener 监听
     */
    public void addDeleteListener(OnItemDeleteListener listener){
        this.deleteListener = listener;
    }

    public abstract void bindData(Object t);

}
