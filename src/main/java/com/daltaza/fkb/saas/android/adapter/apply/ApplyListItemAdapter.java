/*
 * Lists application records, one ApplyItemViewHolder per bean. Each holder is built with the
 * applyType given to the constructor and the current listener. addDataFirst loads a fresh page and
 * addDataMore appends further pages; every change redraws the whole list.
 */
package com.daltaza.fkb.saas.android.adapter.apply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.ApplyItemViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyListBean;

import java.util.ArrayList;
import java.util.List;

public class ApplyListItemAdapter extends RecyclerView.Adapter<ApplyItemViewHolder> {

  private final List<ApplyListBean.DataBean.ResultBean> data;
  private final LayoutInflater inflater;
  private final int applyType;
  /**
   * Passed to each holder only when it is created, so addListener must be called before rows first
   * appear.
   */
  private OnItemClickListener listener;
  /**
   * View types from getItemViewType; onCreateViewHolder inflates the same layout for both.
   */
  public static final int NORMAL = 1;
  public static final int STATUS = 2;

  public ApplyListItemAdapter(Context context, int type) {
    this.data = new ArrayList<>();
    this.inflater = LayoutInflater.from(context);
    applyType = type;
  }

  public void addListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  @Override
  public ApplyItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
    View inflate = inflater.inflate(R.layout.apply_item_layout, parent, false);
    ApplyItemViewHolder viewHolder = new ApplyItemViewHolder(inflate, applyType);
    viewHolder.addListener(listener);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(final ApplyItemViewHolder holder, final int position) {
    holder.bindData(data.get(position));
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  public void addDataFirst(List<ApplyListBean.DataBean.ResultBean> beans) {
    data.clear();
    data.addAll(beans);
    notifyDataSetChanged();
  }

  public void addDataMore(List<ApplyListBean.DataBean.ResultBean> beans) {
    data.addAll(beans);
    notifyDataSetChanged();
  }

  public void deleteOne(int position) {
    // Removes by index and redraws all rows. An index outside 0 to size - 1 throws
    // IndexOutOfBoundsException.
    data.remove(position);
    notifyDataSetChanged();
  }

  public ApplyListBean.DataBean.ResultBean getPosition(int position) {
    return data.get(position);
  }

  public void clearAll() {
    data.clear();
    notifyDataSetChanged();
  }

  @Override
  public int getItemViewType(int position) {
    // Audit state "2" or "21" gives STATUS and any other value gives NORMAL. A null state throws
    // NullPointerException on equals.
    String item = getPosition(position).getAuditState();
    if (item.equals("2") || item.equals("21")) {
      return STATUS;
    }
    return NORMAL;
  }
}
