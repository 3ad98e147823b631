/*
 * Wraps a row view with no child lookups or binding of its own, so all behaviour comes from
 * DTBaseViewHolder.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt;

import android.view.View;

import androidx.annotation.NonNull;

import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;

public class DTEmptyViewHolder extends DTBaseViewHolder {
    public DTEmptyViewHolder(@NonNull View view) {
        super(view);
    }
}
