/*
 * Shows a list of flow people with exactly one of them selected, compared by user id. addData
 * makes the first entry the selection, and row clicks routed back through this adapter's
 * onItemClick move it. getSelectBean returns the current choice.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.SelectFlowPersonItemViewHolder;
import com.daltaza.fkb.saas.android.bean.ActType;

import java.util.ArrayList;
import java.util.List;

public class SelectFlowPersonAdapter extends RecyclerView.Adapter<SelectFlowPersonItemViewHolder>
    implements OnItemClickListener {

  private final LayoutInflater inflater;
  private List<ActType> actTypes = new ArrayList<>();
  /**
   * The chosen entry, set by addData, so binding and clicks rely on addData having run first.
   */
  private ActType selectBean;

  public SelectFlowPersonAdapter(Context context) {
    this.inflater = LayoutInflater.from(context);
  }

  @Override public SelectFlowPersonItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = inflater.inflate(R.layout.select_flow_person_layout, viewGroup, false);
    SelectFlowPersonItemViewHolder viewHolder = new SelectFlowPersonItemViewHolder(view);
    viewHolder.setOnItemClickListener(this);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(SelectFlowPersonItemViewHolder selectFlowPersonItemViewHolder,
      int i) {
    // A row shows as selected when its user id equals the selected entry's user id.
    selectFlowPersonItemViewHolder.bindData(actTypes.get(i),
        selectBean.getUserId() == actTypes.get(i).getUserId());
  }

  @Override public int getItemCount() {
    return actTypes.size();
  }

  public void addData(List<ActType> actTypes) {
    // Takes the first entry as the default selection, so the list passed in needs at least one
    // element.
    selectBean = actTypes.get(0);
    this.actTypes.clear();
    this.actTypes.addAll(actTypes);
    notifyDataSetChanged();
  }

  @Override public void onItemClick(View view, int position) {
    ActType actType = actTypes.get(position);
    // Clicking the already selected person changes nothing; any other row becomes selected, and
    // all rows rebind so the old row loses its mark.
    if (actType.getUserId() != selectBean.getUserId()) {
      selectBean = actType;
      notifyDataSetChanged();
    }
  }

  public ActType getSelectBean() {
    return selectBean;
  }
}
