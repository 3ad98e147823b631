/*
 * Builds a RecyclerView row from a shared request for a view type.
 */
package com.jalbevia.trip.reimbursement.adapter.core;

public interface IViewHolder {
    BaseRecyclerViewHolder handlerRequest(IViewHolderRequest request, int viewType);
}
