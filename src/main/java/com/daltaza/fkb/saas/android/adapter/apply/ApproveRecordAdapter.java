/*
 * Shows approval records, one FlowParentViewHolder per flow node, bound with the node's task
 * history, section title and batch index. addData replaces the whole list. Each bound row sends
 * taps on its record button to the listener with that row's position, so setListener must be
 * called before a row is tapped.
 */
package com.daltaza.fkb.saas.android.adapter.apply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.FlowParentViewHolder;
import com.daltaza.fkb.saas.android.bean.ApproveRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批记录
 */
public class ApproveRecordAdapter extends RecyclerView.Adapter<FlowParentViewHolder> {
  private List<ApproveRecordBean.DataBean.FlowTaskNodeAndHisListBean> bean;
  private OnItemClickListener listener;
  /**
   * Holds only the most recently created holder; binding always uses the holder passed in.
   */
  private FlowParentViewHolder viewHolder;
  final LayoutInflater inflater;
  private int pageType;

  public ApproveRecordAdapter(Context context, int pageType) {
    bean = new ArrayList<>();
    inflater = LayoutInflater.from(context);
    this.pageType = pageType;
  }

  public void setListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  @Override
  public FlowParentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.approve_record_layout, parent, false);
    viewHolder = new FlowParentViewHolder(view);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(FlowParentViewHolder holder, final int position) {
    boolean showDetail = false;
    // Only pageType 1 reads each node's showDetail flag. Any other page type binds with detail
    // hidden.
    if (pageType == 1) {
      showDetail = bean.get(position).isShowDetail();
    }
    holder.bindData(bean.get(position).getFlowtaskhisAndActorDTOList(), showDetail, bean.get(position).getSectionTitle(),
      bean.get(position).getBatchInddex());
    // A new click listener is set on every bind, replacing the one from the holder's previous
    // position, so the reported position matches the bean now shown.
    holder.itemView.findViewById(R.id.approve_record).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onItemClick(position);
      }
    });
  }

  @Override
  public int getItemCount() {
    return bean.size();
  }

  public void addData(List<ApproveRecordBean.DataBean.FlowTaskNodeAndHisListBean> beanList) {
    bean.clear();
    bean.addAll(beanList);
    notifyDataSetChanged();
  }

  public ApproveRecordBean.DataBean.FlowTaskNodeAndHisListBean getOne(int position) {
    return bean.get(position);
  }
}
