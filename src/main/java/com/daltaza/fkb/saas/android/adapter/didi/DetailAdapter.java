/*
 * Shows a read-only detail made of components, followed by an optional approval flow row.
 * Components come either from a template bean through setData or are parsed from a JSON string of
 * an approval detail through setDetailBean. Both paths append to the list and store the order
 * number and flow data. getItemCount can add one row after the components, which getItemViewType
 * marks as type 14. That row shows either the flow node history with an approval record button or
 * an empty-flow message, depending on flowIsOK.
 */
package com.daltaza.fkb.saas.android.adapter.didi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.ApprovalFlowEmptyViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.CostAllocationDetailViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTDetailViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.FlowParentViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.ApproveDetailBean;
import com.daltaza.fkb.saas.android.bean.DiDiTemplateBean;
import com.daltaza.fkb.saas.android.bean.NodeHisListBean;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailAdapter extends RecyclerView.Adapter<DTBaseViewHolder> implements View.OnClickListener {

    private final LayoutInflater inflater;
    private boolean showHistory;
    /**
     * Starts true, so without other data the flow row only appears once a node list exists.
     * setDetailBean never changes it.
     */
    private boolean flowIsOK = true;
    private String bussId;
    private String flowStatusDesc;
    private List<NodeHisListBean> flowNodeHisVoList;
    List<ApplyDetailBean.DataBean.DtComponentListBean> beans = new ArrayList<>();

    public DetailAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public DTBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The default branch uses this layout. Cases 3, 4 and 14 inflate their own.
        view = inflater.inflate(R.layout.dt_non_interactive_layout, parent, false);
        DTBaseViewHolder itemViewHolder;
        switch (viewType) {
            case 14:
                // flowIsOK is read when the holder is created, so the kind of flow holder depends
                // on its value at that moment.
                if (flowIsOK) {//是否出现流程信息
                    view = inflater.inflate(R.layout.new_flow_layout, parent, false);
                    itemViewHolder = new FlowParentViewHolder(view);
                    // The button's click goes to this adapter's onClick, which opens the approval
                    // record for the stored order number.
                    itemViewHolder.itemView.findViewById(R.id.approve_record).setOnClickListener(this);
                } else {
                    //流程信息异常
                    view = inflater.inflate(R.layout.approve_flow_empty_layout, parent, false);
                    itemViewHolder = new ApprovalFlowEmptyViewHolder(view);
                    ApprovalFlowEmptyViewHolder viewHolder = (ApprovalFlowEmptyViewHolder) itemViewHolder;
                    // The text is set here and again on every bind, so a changed flowStatusDesc
                    // shows up when the row is bound again.
                    viewHolder.noContentView.setText(flowStatusDesc);
                }
                break;
            case 3:
                view = inflater.inflate(R.layout.dt_allocation__detail_layout, parent, false);
                itemViewHolder = new CostAllocationDetailViewHolder(view);
                break;
            case 4:
                // Case 4 has no break: it inflates the reason layout and falls through, so reason
                // rows use the same DTDetailViewHolder as default but with a different layout.
                view = inflater.inflate(R.layout.dt_no_edit_reason_layout, parent, false);
            default:
                itemViewHolder = new DTDetailViewHolder(view);
        }

        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(DTBaseViewHolder holder, int position) {
        // Flow rows are bound from the stored flow fields, not from beans. Their position equals
        // beans.size(), which is out of range for beans.
        if (holder instanceof FlowParentViewHolder) {
            FlowParentViewHolder holder1 = (FlowParentViewHolder) holder;
            holder1.bindData(flowNodeHisVoList, showHistory);
        } else if (holder instanceof ApprovalFlowEmptyViewHolder) {
            ApprovalFlowEmptyViewHolder holder10 = (ApprovalFlowEmptyViewHolder) holder;
            holder10.noContentView.setText(flowStatusDesc);
        } else {
            holder.bindData(beans.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row after the last component is the flow row, e.g. position 3 when there are three
        // components. It only exists when getItemCount added it.
        if (position == beans.size()) {
            return 14;
        } else if (beans.get(position).getComponentId() == 7) {
            return 3;
        } else if (beans.get(position).getComponentId() == 9) {
            return 4;
        } else {
            return 2;
        }

    }

    @Override
    public int getItemCount() {
        int size = beans.size();
        // One extra row when the flow is not OK, to show the status text, or when a node list is
        // present. With three components, a null node list and flowIsOK true, the count stays 3.
        if (!flowIsOK || flowNodeHisVoList != null) {
            size += 1;
        }
        return size;
    }

    public void setData(DiDiTemplateBean.DataBean dataBean) {
        bussId = dataBean.getOrderNo();
        showHistory = dataBean.isShowFlowHis();
        flowNodeHisVoList = dataBean.getFlowNodeHisVoList();
        flowIsOK = dataBean.isFlowIsOK();
        flowStatusDesc = dataBean.getFlowStatusDesc();
        // Components are appended. A null component list adds nothing, but the flow fields are
        // still stored and the list is refreshed.
        if (dataBean.getBody().getDtComponentList() != null) {
            beans.addAll(dataBean.getBody().getDtComponentList());
        }
        notifyDataSetChanged();
    }

    public void setDetailBean(ApproveDetailBean.DataBean detailBean) {
        flowNodeHisVoList = detailBean.getDtModel().getFlowNodeList();
        showHistory = detailBean.isShowHistory();
        bussId = detailBean.getDtModel().getDidiInfoForAuditDTO().getOrderNo();
        // The component list is parsed from the JSON content string. flowIsOK and flowStatusDesc
        // are left as they were on this path.
        List<ApplyDetailBean.DataBean.DtComponentListBean> tempList = JsonUtils.jsonToObjectList(detailBean.getDtModel().getDidiInfoForAuditDTO().getDtContentDetail().getDtContent(), ApplyDetailBean.DataBean.DtComponentListBean.class);
        beans.addAll(tempList);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.approve_record) {//审批记录
            JumpActivityUtils.jumpApproveRecord(v.getContext(), bussId, 5);
        }
    }
}
