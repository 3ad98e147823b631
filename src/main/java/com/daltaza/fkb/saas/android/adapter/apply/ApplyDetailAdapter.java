/*
 * Shows an application's details in a RecyclerView: each dynamic component in list becomes one
 * row, and its view type comes from the component id. An approval-flow row may be added after the
 * components. setData and setDetailBean both replace list and nodeList and redraw everything.
 * setDetailBean also fills the flow status fields and may append a risk-check row. getItemCount,
 * getItemViewType, onCreateViewHolder and onBindViewHolder must agree that the extra row sits at
 * position list.size(). The adapter itself handles taps on that row's record button.
 */
package com.daltaza.fkb.saas.android.adapter.apply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.ApprovalFlowEmptyViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.FlowParentViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.NewDetailViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.EmptyViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.PicNewDetailViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.RelationApplyItemViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.SuiteDetailViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.reimburse.SystemCheckViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.ApplyOrderDetailBean;
import com.daltaza.fkb.saas.android.bean.NodeHisListBean;
import com.daltaza.fkb.saas.android.bean.SystemCheckListBean;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class ApplyDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
  /**
   * View type returned for component ids 7 and 11002. View types are their own number space, so
   * this 7 is compared with viewType, never with a component id.
   */
  private static final int cost_type = 7;
  private final LayoutInflater inflater;
  private List<ApplyDetailBean.DataBean.DtComponentListBean> list = new ArrayList<>();
  private static final int normal = 2;
  private static final int TRAIL = 8;
  private static final int PIC_DETAIL = 9;
  private static final int REASON = 10;
  private static final int RELATION_APPLY = 11;
  /**
   * When false, the trailing row always appears, using the empty-flow layout with flowStatusDesc
   * instead of the node history.
   */
  private boolean flowIsOk = true;
  private boolean showFlowHis;
  /**
   * Text for the empty-flow row until setFlowStatusDesc or setDetailBean replaces it.
   */
  private String flowStatusDesc = "审批流程生成中～";
  private List<NodeHisListBean> nodeList;
  private String orderNo;
  /**
   * Risk-check entries bound into the view-type-17 row; only setDetailBean sets them.
   */
  private List<SystemCheckListBean> bizReimRiskTaskMsgDetailDtoList;

  public ApplyDetailAdapter(Context context) {
    inflater = LayoutInflater.from(context);
  }

  public void setOrderNo(String orderNo) {
    this.orderNo = orderNo;
  }

  public void setFlowStatusDesc(String flowStatusDesc) {
    this.flowStatusDesc = flowStatusDesc;
  }

  @Override
  public int getItemCount() {
    int size = list.size();
    // Example: with 3 components, an empty nodeList and flowIsOk true, the count is 3 and there is
    // no flow row. With flowIsOk false it is 4, and position 3 becomes the empty-flow row.
    if ((nodeList == null || nodeList.size() <= 0) && flowIsOk) {
      return size;
    } else {
      return size + 1;
    }
  }

  @Override
  public int getItemViewType(int position) {
    // 审批流程项只在列表末尾额外追加
    if (position == list.size()) {
      return TRAIL;
    }
    int componentId = list.get(position).getComponentId();
    switch (componentId) {
      case 7:
      case 11002:
        return cost_type;
      case 17:
        return PIC_DETAIL;
      case 19:
        return PIC_DETAIL;
      case 15:
        return REASON;
      case 18:
        return RELATION_APPLY;
      // 300 is the component id setDetailBean gives its appended risk row. It maps to the unnamed
      // view type 17, which stays clear of 2 and 7 through 11.
      case 300:
        return 17;
      default:
        return normal;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder;
    switch (viewType) {
      case cost_type:
        View view3 = inflater.inflate(R.layout.dt_suit_detail_item, parent, false);
        viewHolder = new SuiteDetailViewHolder(view3);
        break;
      case TRAIL:
        if (flowIsOk) {
          View view1 = inflater.inflate(R.layout.new_flow_layout, parent, false);
          viewHolder = new FlowParentViewHolder(view1);
          // Taps on the flow row's record button reach this adapter's onClick.
          viewHolder.itemView.findViewById(R.id.approve_record).setOnClickListener(this);
        } else {
          View view2 = inflater.inflate(R.layout.approve_flow_empty_layout, parent, false);
          viewHolder = new ApprovalFlowEmptyViewHolder(view2);
          ((ApprovalFlowEmptyViewHolder) viewHolder).noContentView.setText(flowStatusDesc);
        }
        break;
      case normal:
        View view = inflater.inflate(R.layout.dt_detail_item, parent, false);
        viewHolder = new NewDetailViewHolder(view);
        break;
      case PIC_DETAIL:
        View view4 = inflater.inflate(R.layout.dt_pic_create_layout, parent, false);
        viewHolder = new PicNewDetailViewHolder(view4);
        break;
      case REASON:
        View view5 = inflater.inflate(R.layout.dt_detail_reason_item, parent, false);
        viewHolder = new NewDetailViewHolder(view5);
        break;
      case RELATION_APPLY:
        View view6 = inflater.inflate(R.layout.reimburse_payment_list, parent, false);
        viewHolder = new RelationApplyItemViewHolder(view6, false);
        break;
      case 17:
        View view7 = inflater.inflate(R.layout.system_item_layout, parent, false);
        viewHolder = new SystemCheckViewHolder(view7);
        break;
      default:
        View emptyView = inflater.inflate(R.layout.item_empty_layout, parent, false);
        viewHolder = new EmptyViewHolder(emptyView);
        break;
    }
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Recomputes the type from the position, so binding uses the same mapping as creation; each
    // cast below depends on that.
    int type = getItemViewType(position);
    if (type == TRAIL) {
      if (flowIsOk) {
        ((FlowParentViewHolder) holder).bindData(nodeList, showFlowHis);
      } else {
        ((ApprovalFlowEmptyViewHolder) holder).noContentView.setText(flowStatusDesc);
      }
    }
    if (type == normal) {
      ((NewDetailViewHolder) holder).bindData(list.get(position));
    }
    if (type == cost_type) {
      ((SuiteDetailViewHolder) holder).bindData(list.get(position));
    }
    if (type == PIC_DETAIL) {
      ((PicNewDetailViewHolder) holder).bindData(list.get(position));
    }
    if (type == REASON) {
      ((NewDetailViewHolder) holder).bindData(list.get(position));
    }
    if (type == RELATION_APPLY) {
      ((RelationApplyItemViewHolder) holder).bindData(list.get(position));
    }
    // The risk row binds the whole risk list rather than its own component bean.
    if (type == 17) {
      ((SystemCheckViewHolder) holder).bindData(bizReimRiskTaskMsgDetailDtoList);
    }
  }

  public void setData(ApplyDetailBean.DataBean bean, List<NodeHisListBean> nodeHisList,
                      boolean flowIsShow, String orderNo) {
    // A null bean leaves all state and the display unchanged. setData never changes flowIsOk or
    // flowStatusDesc.
    if (bean == null) {
      return;
    }
    list = bean.getDtComponentList();
    nodeList = nodeHisList;
    showFlowHis = flowIsShow;
    this.orderNo = orderNo;
    notifyDataSetChanged();
  }

  @Override
  public void onClick(View v) {
    // Logs a statistics event, then opens the approval record screen for orderNo with 1 as the
    // last argument.
    Record record = new Record();
    record.setEventId("s_home_apply_Approval_Record");
    record.setEventName("首页_出差申请_已审核_审批记录点击事件");
    StatisticsUtils.count(record);
    JumpActivityUtils.jumpApproveRecord(v.getContext(), orderNo, 1);
  }

  public void setDetailBean(ApplyOrderDetailBean.ResultBean data) {
    flowIsOk = data.isFlowIsOK();
    flowStatusDesc = data.getFlowStatusDesc();
    showFlowHis = data.isShowFlowHis();
    // Parses the JSON string dtContent into a DataBean and keeps only its component list,
    // replacing the current rows.
    List<ApplyDetailBean.DataBean.DtComponentListBean> dataBean = JsonUtils.jsonToObject(data.getTripInfoDetail().getDtContent(), ApplyDetailBean.DataBean.class).getDtComponentList();
    list = dataBean;
    nodeList = data.getFlowNodeHisVoList();
    bizReimRiskTaskMsgDetailDtoList = data.getBizTripRiskTaskMsgDetailDtoList();
    // Example: with 3 parsed components and two risk entries, the risk row lands at index 3. A
    // flow row, if shown, moves to index 4.
    if (bizReimRiskTaskMsgDetailDtoList != null && bizReimRiskTaskMsgDetailDtoList.size() > 0) {
      ApplyDetailBean.DataBean.DtComponentListBean riskResultBean = new ApplyDetailBean.DataBean.DtComponentListBean();
      riskResultBean.setStyle("17");
      riskResultBean.setComponentid(300);
      list.add(riskResultBean);
    }
    notifyDataSetChanged();
  }
}
