/*
 * Shows the act types held by the ReimbursementManager singleton, one
 * CollectionDistributionItemViewHolder each. getItemCount refetches the list from the manager on
 * every call. onBindViewHolder reads the reference that call cached in actTypes.
 */
package com.daltaza.fkb.saas.android.adapter.apply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.CollectionDistributionItemViewHolder;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;

import java.util.List;

public class CollectionDistributionAdapter extends RecyclerView.Adapter<CollectionDistributionItemViewHolder> {
  final LayoutInflater inflater;
  List<ActType> actTypes;

  public CollectionDistributionAdapter(Context context) {
    inflater = LayoutInflater.from(context);
  }

  @Override
  public CollectionDistributionItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.collection_item_layout, parent, false);
    return new CollectionDistributionItemViewHolder(view);
  }

  @Override
  public void onBindViewHolder(CollectionDistributionItemViewHolder holder, final int position) {
    // Relies on getItemCount having run first, which RecyclerView does before binding; until then
    // actTypes is null.
    holder.bindData(actTypes.get(position));
  }

  @Override
  public int getItemCount() {
    // Each count takes the manager's current list, so a later refresh of the adapter shows
    // whatever act types the manager holds then.
    actTypes = ReimbursementManager.getInstance().getActTypes();
    return actTypes.size();

  }
}
