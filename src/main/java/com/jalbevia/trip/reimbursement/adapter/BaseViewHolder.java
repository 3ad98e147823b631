/*
 * Row holder that caches the views of its row by id in a SparseArray, so findViewById runs once
 * per id for a found view; setText casts the cached view to TextView and returns the holder for
 * chaining.
 */
package com.jalbevia.trip.reimbursement.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of BaseRecyclerAdapter: finds the row's views by id once and keeps them.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Holds the same view as itemView.
     */
    public View convertView;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        convertView = itemView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // A missing id caches null, so it is searched again on the next call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public View getConvertView() {
        return itemView;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }
}
