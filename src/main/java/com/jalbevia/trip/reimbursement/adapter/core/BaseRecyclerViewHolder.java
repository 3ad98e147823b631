/*
 * Base RecyclerView row that calls initView from its constructor, before any fields of a subclass
 * are initialized, and that requires typed bindData.
 */
package com.jalbevia.trip.reimbursement.adapter.core;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);

        initView();
    }

    public abstract void initView();

    public abstract void bindData(T data, int position);
}
