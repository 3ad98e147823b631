/*
 * Holds a bottom-dialog list row; it binds nothing and only passes the item view to RecyclerView.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @function: 底部弹层viewHolder
 */

public class BottomDialogViewHolder extends RecyclerView.ViewHolder {


    public BottomDialogViewHolder(View itemView) {
        super(itemView);
    }
}
