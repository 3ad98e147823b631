/*
 * Shows a supplement form's detail as a RecyclerView list. Position 0 is a header for the related
 * application, then comes one row per form component, then an optional system-check row and an
 * approval-flow row. getItemViewType maps each position, and for component rows the component id,
 * to a view-type number. onCreateViewHolder inflates the layout and holder for that number, and
 * onBindViewHolder gives the holder the header data, risk list, flow nodes or component. The
 * setters fill the shared state these callbacks read, and most of them then refresh the whole
 * list.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.AdvancePaymentViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.ApprovalFlowEmptyViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.FlowParentViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.SelfPaymentAddViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.SubsidySignViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt.AccountViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt.AdvanceDecViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt.DetailViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt.PayeeDistributionViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt.PayeeViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt.RelationApplyViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt.SubsidyViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt.SuiteDetailViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt.SystemCheckViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.ApplyListBean;
import com.daltaza.fkb.saas.android.bean.ApproveDetailBean;
import com.daltaza.fkb.saas.android.bean.DtDetailBean;
import com.daltaza.fkb.saas.android.bean.NodeHisListBean;
import com.daltaza.fkb.saas.android.bean.SystemCheckListBean;
import com.daltaza.fkb.saas.android.helper.FormDataErrorHelper;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions are offset by one throughout: component i of beans sits at position i + 1 because the
 * header takes position 0.
 */
public class SupplementAdapter extends RecyclerView.Adapter<DTBaseViewHolder> implements View.OnClickListener {
    /**
     * Form components in display order; setData(List) and setDetailBean append to it, while
     * setData(ApproveDetailBean.DataBean, String) replaces it.
     */
    List<ApplyDetailBean.DataBean.DtComponentListBean> beans = new ArrayList<>();
    private final LayoutInflater inflater;
    /**
     * Read only when a holder is created, for self-payment (type 3) and payee (type 4) rows, so a
     * change reaches only holders created afterwards.
     */
    private boolean isCanEdit = true;
    private ApplyListBean.DataBean.ResultBean applyListBean;
    /**
     * Decides whether getItemCount reserves a flow row, and whether type 11 inflates the flow
     * layout or the empty-flow layout.
     */
    private boolean flowIsOk = false;
    private String flowStatusDesc = "";
    private List<NodeHisListBean> nodeList;
    /**
     * Written by getItemViewType from the payee component and read by onCreateViewHolder;
     * RecyclerView asks for the view type before creating a holder, so the payee holder gets the
     * value from the latest payee lookup.
     */
    private boolean payeeCanModify;
    /**
     * Keeps the payee hand-off to FormDataErrorHelper to at most once per adapter, though
     * getItemViewType runs on every layout pass.
     */
    private boolean isAdd = false;
    private boolean showHistory;
    private String orderNo;
    private String bussId;
    private List<SystemCheckListBean> riskListBean;

    public SupplementAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setCanEdit(boolean canEdit) {
        isCanEdit = canEdit;
    }

    @Override
    public DTBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = null;
        DTBaseViewHolder viewHolder = null;
        switch (i) {
            case 1:
                view = inflater.inflate(R.layout.reimburse_head_item, viewGroup, false);
                viewHolder = new RelationApplyViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.reimburse_payment_parent_layout, viewGroup, false);
                AdvancePaymentViewHolder advancePaymentViewHolder = new AdvancePaymentViewHolder(view);
                advancePaymentViewHolder.isShowSupplement(true);
                viewHolder = advancePaymentViewHolder;
                break;
            case 3:
                view = inflater.inflate(R.layout.reimburse_payment_parent_layout, viewGroup, false);
                viewHolder = new SelfPaymentAddViewHolder(view, isCanEdit, 1);
                break;
            case 4:
                view = inflater.inflate(R.layout.dt_payee_ash_item, viewGroup, false);
                viewHolder = new PayeeViewHolder(view, isCanEdit, payeeCanModify);
                break;
            case 5:
                view = inflater.inflate(R.layout.ash_reimburse_travel_allowance, viewGroup, false);
                viewHolder = new PayeeDistributionViewHolder(view);
                break;
            case 6:
                view = inflater.inflate(R.layout.ash_reimburse_travel_allowance, viewGroup, false);
                viewHolder = new SubsidyViewHolder(view, false);
                break;
            case 7:
                view = inflater.inflate(R.layout.ash_reimburse_travel_allowance, viewGroup, false);
                viewHolder = new SubsidySignViewHolder(view, 3);
                break;
            case 8:
                view = inflater.inflate(R.layout.reimburse_account_info, viewGroup, false);
                viewHolder = new AccountViewHolder(view);
                break;
            case 9:
                view = inflater.inflate(R.layout.dt_reasonl_ash_item, viewGroup, false);
                viewHolder = new DetailViewHolder(view);
                break;
            case 10:
                view = inflater.inflate(R.layout.ash_dt_suit_detail_item, viewGroup, false);
                viewHolder = new SuiteDetailViewHolder(view);
                break;
            case 11:
                // flowIsOk is read at creation time, so which layout a type-11 holder gets depends
                // on its value when the holder is made, not when it is bound.
                if (flowIsOk) {
                    view = inflater.inflate(R.layout.new_flow_layout, viewGroup, false);
                    FlowParentViewHolder flowParentViewHolder = new FlowParentViewHolder(view);
                    // Taps on the approval record go to onClick, which opens the record with
                    // bussId, which setDetailBean and setData(ApproveDetailBean.DataBean, String) set.
                    flowParentViewHolder.itemView.findViewById(R.id.approve_record).setOnClickListener(this);
                    viewHolder = flowParentViewHolder;
                } else {
                    view = inflater.inflate(R.layout.approve_flow_empty_layout, viewGroup, false);
                    ApprovalFlowEmptyViewHolder emptyViewHolder = new ApprovalFlowEmptyViewHolder(view);
                    // The status text is set here once rather than on bind, so it reflects
                    // flowStatusDesc as it was when the holder was created.
                    emptyViewHolder.noContentView.setText(flowStatusDesc);
                    viewHolder = emptyViewHolder;
                }
                break;
            case 12:
                view = inflater.inflate(R.layout.system_item_layout, viewGroup, false);
                viewHolder = new SystemCheckViewHolder(view);
                break;
            case 13:
                view = inflater.inflate(R.layout.ash_sign_deduction_item, viewGroup, false);
                viewHolder = new AdvanceDecViewHolder(view);
                break;
            case 14:
                view = inflater.inflate(R.layout.dt_deducetion_sign_ash_item, viewGroup, false);
                viewHolder = new DetailViewHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.dt_detail_ash_item, viewGroup, false);
                viewHolder = new DetailViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DTBaseViewHolder dtBaseViewHolder, int position) {
        // Header, system-check and flow holders take adapter-level data and are matched by holder
        // class, not by view type.
        if (dtBaseViewHolder instanceof RelationApplyViewHolder) {
            ((RelationApplyViewHolder) dtBaseViewHolder).bindData(applyListBean);
        } else if (dtBaseViewHolder instanceof SystemCheckViewHolder) {
            ((SystemCheckViewHolder) dtBaseViewHolder).bindData(riskListBean);
        } else if (dtBaseViewHolder instanceof FlowParentViewHolder) {
            ((FlowParentViewHolder) dtBaseViewHolder).bindData(nodeList, showHistory);
        } else {
            // Any other holder is a component row, so position 1 binds beans[0].
            dtBaseViewHolder.bindData(beans.get(position - 1));
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is always the header.
        if (position == 0) {
            return 1;
        }
        // Component rows occupy positions 1 through beans.size(); the component id picks the type,
        // and ids not listed fall back to type 0, the generic detail row.
        if (position <= beans.size()) {
            ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean = beans.get(position - 1);
            switch (dtComponentListBean.getComponentId()) {
                case 11002:
                    return 10;
                //预付款
                case 11006:
                    return 2;
                case 11007:
                    return 3;
                case 11008:
                    return 8;
                case 11009:
                    return 7;
                case 11016:
                    return 5;
                case 11017:
                    return 6;
                case 11018:
                    return 13;
                case 11020:
                    return 14;
                case 11021:
                    return 9;
                case 11022:
                    // Side effect of the type lookup: the payee row's modify flag is stored for
                    // onCreateViewHolder to pass to PayeeViewHolder.
                    payeeCanModify = dtComponentListBean.isCanModify();
                    // isAdd is set before the value is checked, so an empty first payee value
                    // still blocks any later hand-off.
                    if (!isAdd) {
                        isAdd = true;
                        if (!TextUtils.isEmpty(dtComponentListBean.getValue())) {
                            FormDataErrorHelper.setDetailPayee(dtComponentListBean.getData());
                        }
                    }
                    return 4;
                default:
                    return 0;
            }
        }
        // The first position after the components is the system-check row when the risk list is
        // non-empty; every other trailing position is the flow row. Example: 3 components, a risk
        // list and flowIsOk give 6 items: 0 header, 1 to 3 components, 4 system check, 5 flow.
        if (position == beans.size() + 1) {
            if (riskListBean != null && riskListBean.size() > 0) {
                return 12;
            }
        }
        return 11;
    }

    @Override
    public int getItemCount() {
        // The header and each optional row add one to the count. Example: 5 components, the
        // header and the flow give 7.
        int count = beans.size();
        // The header always takes position 0, with or without a related application.
        count++;
        if (flowIsOk) {
            count++;
        }
        // This test matches getItemViewType's test for type 12; if they differed, the system-check
        // and flow rows would land on the wrong positions.
        if (riskListBean != null && riskListBean.size() > 0) {
            count++;
        }
        return count;
    }

    public void setData(List<ApplyDetailBean.DataBean.DtComponentListBean> data) {
        // Appends rather than replaces, so two calls show both lists one after the other.
        beans.addAll(data);
        notifyDataSetChanged();
    }

    public void setApplyData(ApplyListBean.DataBean.ResultBean tripInfoVo) {
        applyListBean = tripInfoVo;
        notifyDataSetChanged();
    }

    public void setDetailBean(DtDetailBean.DataBean dtDetailBean, String id) {
        // The component list arrives as a JSON string inside the detail bean and is parsed here,
        // then appended to any components already present.
        ApplyDetailBean.DataBean fromJson = JsonUtils.jsonToObject(dtDetailBean.getDtContentDetail().getDtContent(), ApplyDetailBean.DataBean.class);
        beans.addAll(fromJson.getDtComponentList());
        applyListBean = dtDetailBean.getBizTripInfoVo();
        flowIsOk = dtDetailBean.isFlowIsOK();
        flowStatusDesc = dtDetailBean.getFlowStatusDesc();
        nodeList = dtDetailBean.getFlowNodeHisVoList();
        showHistory = dtDetailBean.isShowHistory();
        riskListBean = dtDetailBean.getBizReimRiskTaskMsgDetailDtoList();
        // The same id serves as both the order number and the business id used by the
        // approval-record click.
        orderNo = id;
        bussId = id;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.approve_record) {
            JumpActivityUtils.jumpApproveRecord(view.getContext(), bussId, 2);
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so edits through it change what the rows show.
     */
    public List<ApplyDetailBean.DataBean.DtComponentListBean> getBeans() {
        return beans;
    }

    public void setSystemCheckList(List<SystemCheckListBean> riskListBean) {
        // Does not refresh the list; getItemCount and getItemViewType pick up the new list only on
        // the next refresh.
        this.riskListBean = riskListBean;
    }

    /**
     * Unlike setDetailBean, this replaces the components and always sets flowIsOk to true, so the
     * flow row is shown whatever the approval data says.
     */
    public void setData(ApproveDetailBean.DataBean dataBean, String bussId) {
        this.bussId = bussId;
        ApproveDetailBean.DataBean.DtModelBean.BizTripInfoVoBean bizTripInfoVo = dataBean.getDtModel().getBizTripInfoVo();
        String content = dataBean.getDtModel().getDtContentDetail().getDtContent();
        List<NodeHisListBean> flowNodeHisVoList = dataBean.getDtModel().getFlowNodeHisVoList();
        Gson gson = new Gson();
        flowIsOk = true;
        ApplyDetailBean.DataBean fromJson = gson.fromJson(content, ApplyDetailBean.DataBean.class);
        showHistory = dataBean.isShowHistory();
        if (bizTripInfoVo != null) {
            // Trip info and the node list are converted between bean types by writing them to JSON
            // and reading them back, which carries over fields that share a JSON name.
            String tripJson = gson.toJson(bizTripInfoVo);
            if (!TextUtils.isEmpty(tripJson)) {
                applyListBean = gson.fromJson(tripJson, ApplyListBean.DataBean.ResultBean.class);
            }
        }
        String nodeHisListBeanList = gson.toJson(flowNodeHisVoList);
        // A TypeToken keeps the list's element type, which Gson would otherwise lose to type
        // erasure.
        nodeList = gson.fromJson(nodeHisListBeanList, new TypeToken<List<NodeHisListBean>>() {
        }.getType());
        // Clearing first makes this call replace the rows instead of adding to them.
        beans.clear();
        List<ApplyDetailBean.DataBean.DtComponentListBean> dtComponentList = fromJson.getDtComponentList();
        beans.addAll(dtComponentList);
        notifyDataSetChanged();
    }

    /**
     * Returns the same list as getBeans.
     */
    public List<ApplyDetailBean.DataBean.DtComponentListBean> getDtComponentList() {
        return beans;
    }
}
