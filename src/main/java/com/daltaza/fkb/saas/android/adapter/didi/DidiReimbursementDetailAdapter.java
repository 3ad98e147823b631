/*
 * Shows the details of an approval record as a list of form components, followed when needed by
 * one trailing approval-flow row. setData and setFlowDetailBean append components and store the
 * flow state. getItemCount adds the extra row when there is flow history or the flow is
 * unavailable, and getItemViewType gives that last position type 14 while other rows use each
 * component's style. The flow row either lists the history with a record button routed to onClick,
 * or shows the flow status text when the flow is unavailable.
 */
package com.daltaza.fkb.saas.android.adapter.didi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.ApprovalFlowEmptyViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.CostAllocationDetailViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.FlowParentViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.NewDetailViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.UrbanTrafficViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.NodeHisListBean;
import com.daltaza.fkb.saas.android.bean.ReimbursementResultBean;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 滴滴审批关联订单详情
 */
public class DidiReimbursementDetailAdapter extends RecyclerView.Adapter<DTBaseViewHolder> implements View.OnClickListener {
    List<ApplyDetailBean.DataBean.DtComponentListBean> beans = new ArrayList<>();
    /**
     * Chooses the layout of the trailing row; it is read when that holder is created, not when it
     * is bound.
     */
    private boolean flowIsOK = true;
    private final LayoutInflater inflater;
    private List<NodeHisListBean> flowNodeHisVoList;
    private String flowStatusDesc;
    private boolean showHistory;
    /**
     * Business id handed to the approval-record screen on click; it comes only from setBussId.
     */
    private String bussId;

    public DidiReimbursementDetailAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public DTBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        DTBaseViewHolder viewHolder;
        switch (viewType) {
            case 3:
                View view = inflater.inflate(R.layout.dt_suit_detail_item, parent, false);
                viewHolder = new CostAllocationDetailViewHolder(view);
                break;
            case 14:
                // 审批流节点，流程不可用时显示空状态
                if (flowIsOK) {
                    View view2 = inflater.inflate(R.layout.new_flow_layout, parent, false);
                    viewHolder = new FlowParentViewHolder(view2);
                    // The adapter itself handles the record button, so bussId must be set by the
                    // time it is tapped.
                    viewHolder.itemView.findViewById(R.id.approve_record).setOnClickListener(this);
                } else {
                    // The status text is set here at creation because onBindViewHolder binds
                    // nothing to this holder.
                    View textView = inflater.inflate(R.layout.approve_flow_empty_layout, parent, false);
                    viewHolder = new ApprovalFlowEmptyViewHolder(textView);
                    ((ApprovalFlowEmptyViewHolder) viewHolder).noContentView.setText(flowStatusDesc);
                }
                break;
            case 4:
                View textReasonView = inflater.inflate(R.layout.dt_detail_reason_item, parent, false);
                viewHolder = new NewDetailViewHolder(textReasonView);
                break;
            case 10:
                View urbanTrafficView = inflater.inflate(R.layout.reimburse_payment_parent_layout, parent, false);
                viewHolder = new UrbanTrafficViewHolder(urbanTrafficView, false);
                break;

            // Any style without a case, such as 0, uses the plain detail row.
            default:
                View textView = inflater.inflate(R.layout.dt_detail_item, parent, false);
                viewHolder = new NewDetailViewHolder(textView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DTBaseViewHolder holder, int position) {

        // The flow row sits at position beans.size(), which has no bean, so it binds the history
        // list instead; the empty-state holder is skipped entirely.
        if (holder instanceof FlowParentViewHolder) {
            ((FlowParentViewHolder) holder).bindData(flowNodeHisVoList, showHistory);
        } else if (!(holder instanceof ApprovalFlowEmptyViewHolder)) {
            holder.bindData(beans.get(position));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The slot just past the last component is the flow row; with 5 components, position 5
        // returns 14.
        if (position == beans.size()) {
            return 14;
        }
        return beans.get(position).getStyle();
    }

    @Override
    public int getItemCount() {
        // One extra row appears when there is history to show or the flow is unavailable (its
        // empty state); otherwise only the components are listed.
        if ((flowNodeHisVoList != null && flowNodeHisVoList.size() > 0) || !flowIsOK) {
            return beans.size() + 1;
        }
        return beans.size();
    }

    public void setData(ReimbursementResultBean resultBean) {

        // Appends to any components already held rather than replacing them, so calling this twice
        // duplicates the rows.
        beans.addAll(resultBean.getModelData().getDtComponentList());

        flowIsOK = resultBean.isFlowIsOK();
        showHistory = resultBean.isShowHistory();
        flowStatusDesc = resultBean.getFlowStatusDesc();
        flowNodeHisVoList = resultBean.getFlowNodeHisVoList();

        notifyDataSetChanged();
    }

    /**
     * Parses dtContent as JSON into the detail bean and appends its components. flowIsOK keeps its
     * previous value, which is true unless setData changed it.
     */
    public void setFlowDetailBean(String dtContent, List<NodeHisListBean> flowNodeHisVoListBeanList, boolean showHistory) {

        ApplyDetailBean.DataBean detailBean = JsonUtils.jsonToObject(dtContent, ApplyDetailBean.DataBean.class);
        List<ApplyDetailBean.DataBean.DtComponentListBean> dAd = detailBean.getDtComponentList();
        //dtContent 内容加入 beans
        beans.addAll(dAd);

        flowNodeHisVoList = flowNodeHisVoListBeanList;
        this.showHistory = showHistory;


        notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.approve_record) {
            JumpActivityUtils.jumpApproveRecord(v.getContext(), bussId, 3);
        }
    }

    public void setBussId(String bussId) {
        this.bussId = bussId;
    }
}
