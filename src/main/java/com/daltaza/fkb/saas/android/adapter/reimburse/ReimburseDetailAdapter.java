/*
 * Shows a reimbursement detail screen as one RecyclerView list: an optional header built from the
 * trip info, then one row per form component parsed from the detail's JSON content, then an
 * optional system-check row and an optional approval-flow row. setDetailBean loads all of that
 * state from a DtDetailBean.DataBean and refreshes the list. getItemCount, getItemViewType and
 * onBindViewHolder must then agree on the same row layout, which they derive from applyData,
 * dataList, riskListBean, nodeList and flowIsOk. Components are mapped to view types by their
 * numeric component id. Taps on the approval-record button and on the auto-compute control of
 * allowance rows open other screens through JumpActivityUtils, and notifyDataPayee rewrites a
 * payee component's JSON in place.
 */
package com.daltaza.fkb.saas.android.adapter.reimburse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.google.gson.reflect.TypeToken;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.ApprovalFlowEmptyViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.FlowParentViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.NewDetailViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.EmptyViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.PicNewDetailViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.AccountInfoDetailViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.AdvanceDecViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.MoreMutilDetailViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.MoreTravelDetailAllowanceViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.PayeeDetailViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.PaymentDocViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.SelfPaymentViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.SuiteDetailViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.TravelAllowanceViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.TripViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.reimburse.ReimburseDetailHeadViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.reimburse.SystemCheckViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.ApplyListBean;
import com.daltaza.fkb.saas.android.bean.DtDetailBean;
import com.daltaza.fkb.saas.android.bean.NodeHisListBean;
import com.daltaza.fkb.saas.android.bean.PayeeDetailBean;
import com.daltaza.fkb.saas.android.bean.SubsidyRelationBean;
import com.daltaza.fkb.saas.android.bean.SystemCheckListBean;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the approval-record button in the flow row and, through
 * OnItemClickListener, for the allowance view holders it registers itself with.
 */
public class ReimburseDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, OnItemClickListener {
    private final LayoutInflater inflater;
    /**
     * View-type constants returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; each value must stay distinct.
     */
    private final int HEAD = 1;
    private final int NORMAL = 2;
    private final int TRIP_CARD = 3;
    private final int SELF_PAY_ORDER = 4;
    private final int TRAVEL_ALLOWANCE = 5;
    private final int ACCOUNT_INFORMATION = 6;
    private final int COST_TYPE = 7;
    private final int APPROVAL_FLOW = 8;
    private final int PAYMENT_DOC = 9;
    private final int PIC_DETAIL = 10;
    private final int MORE_ALLOWANCE = 11;
    private final int MORE_MULTI = 12;
    private final int ADVANCE_DEUCTION = 13;
    private final int PAYEE = 14;
    private final int SYSTEM_CHECK_STATUS = 15;//系统检测提示
    private final int REASON = 16;//出差原因
    /**
     * Components shown between the header and the trailing rows; setDetailBean replaces the whole
     * list.
     */
    private List<ApplyDetailBean.DataBean.DtComponentListBean> dataList = new ArrayList<>();
    /**
     * When non-null, position 0 is the header row and every component index is shifted by one.
     */
    private ApplyListBean.DataBean.ResultBean applyData;
    /**
     * Passed to the subsidy detail screen; it also decides, at holder creation, the flag handed to
     * the allowance view holders.
     */
    private List<SubsidyRelationBean> subsidyRelationList;
    /**
     * Starts true, so before setDetailBean the flow row appears only if nodeList has entries; when
     * false, a flow row is shown even with no nodes and displays flowStatusDesc.
     */
    private boolean flowIsOk = true;
    private String flowStatusDesc = "";
    private List<NodeHisListBean> nodeList;
    /**
     * Used both by the payee rows and by the approval-record jump in onClick.
     */
    private String orderNo;
    private boolean showHistory;
    /**
     * A non-empty list adds one system-check row after the components.
     */
    private List<SystemCheckListBean> riskListBean;//系统校验数据

    public ReimburseDetailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Rows are the components plus up to three extras: the header, the flow row and the check
        // row. Example: trip info present, 3 components, 2 risk entries and flow nodes give 3 + 1
        // + 1 + 1 = 6 rows.
        int count = dataList.size();
        if (applyData != null) {
            count += 1;
        }
        if ((nodeList != null && nodeList.size() > 0) || !flowIsOk) {
            count += 1;
        }
        if (riskListBean != null && riskListBean.size() > 0) {
            count += 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // For the 6-row example in getItemCount the layout is: 0 header, 1 to 3 components, 4
        // system check, 5 approval flow.
        if (position == 0 && applyData != null) {
            return HEAD;//第一条为头
        }
        // Without a header and without a check row, the row right after the components is treated
        // as the flow row.
        if (applyData == null && position == dataList.size() && (riskListBean == null || riskListBean.size() == 0)) {
            return APPROVAL_FLOW;
        }
        // The system-check row sits right after the components, before any flow row.
        if (position == dataList.size() + (applyData != null ? 1 : 0)) {
            if (riskListBean != null && riskListBean.size() > 0) {
                return SYSTEM_CHECK_STATUS;//组件之后为系统检查
            }
        }
        // Trailing rows not yet classified end up here; the last row is the flow row whenever one
        // is counted, otherwise it can only be the check row. Example: no header, 2 components,
        // risks and flow nodes give 4 rows, and position 3 is APPROVAL_FLOW.
        if (position > dataList.size()) {
            if (position == getItemCount() - 1) {
                if ((nodeList != null && nodeList.size() > 0) || !flowIsOk) {
                    return APPROVAL_FLOW;
                } else {
                    return SYSTEM_CHECK_STATUS;
                }
            }
        }
        // Any remaining position is a component; with a header, position 1 maps to dataList index
        // 0, without one position 0 does.
        ApplyDetailBean.DataBean.DtComponentListBean dataBean = dataList.get(applyData != null ? position - 1 : position);
        int id = dataBean.getComponentId();
        // Several ids share a type: 7 and 11002 both become COST_TYPE, 11014 and 11028 both become
        // PIC_DETAIL, and any unlisted id falls back to NORMAL.
        if (id == 7 || id == 11002) {
            //成本
            return COST_TYPE;
        } else if (id == 16) {
            //出差卡
            return TRIP_CARD;
        }//拍照
        else if (id == 11014) {
            return PIC_DETAIL;
        } else if (id == 11028) {
            return PIC_DETAIL;
        }//支付订单
        else if (id == 11007) {
            return SELF_PAY_ORDER;
        } else if (id == 11006) {
            return PAYMENT_DOC;
        } else if (id == 11009) {
            //差补
            return TRAVEL_ALLOWANCE;
        } else if (id == 11017) {
            //超标补助
            return MORE_ALLOWANCE;
        } else if (id == 11008) {
            return ACCOUNT_INFORMATION;
        } else if (id == 11016) {
            return MORE_MULTI;
        }//预支抵扣款
        else if (id == 11018) {
            return ADVANCE_DEUCTION;
        } else if (id == 11022) {
            return PAYEE;
        } else if (id == 11021) {
            //出差原因
            return REASON;
        } else {
            return NORMAL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;

        // Each view type gets its own layout and holder class, and onBindViewHolder later casts
        // the holder to the class chosen here, so the two methods must stay paired.
        switch (viewType) {
            case COST_TYPE:
                view = inflater.inflate(R.layout.dt_suit_detail_item, parent, false);
                viewHolder = new SuiteDetailViewHolder(view);
                break;
            case NORMAL:
                view = inflater.inflate(R.layout.dt_detail_item, parent, false);
                viewHolder = new NewDetailViewHolder(view);
                break;
            case TRIP_CARD:
                view = inflater.inflate(R.layout.dt_trip_card_layout, parent, false);
                viewHolder = new TripViewHolder(view);
                break;
            // REASON reuses NewDetailViewHolder with a different layout, which is why
            // onBindViewHolder binds NORMAL and REASON the same way.
            case REASON:
                view = inflater.inflate(R.layout.dt_detail_reason_item, parent, false);
                viewHolder = new NewDetailViewHolder(view);
                break;
            case SELF_PAY_ORDER:
                view = inflater.inflate(R.layout.reimburse_payment_parent_layout, parent, false);
                viewHolder = new SelfPaymentViewHolder(view);
                break;
            case TRAVEL_ALLOWANCE:
                view = inflater.inflate(R.layout.reimburse_travel_allowance, parent, false);
                // The boolean is read from subsidyRelationList when the holder is created, not
                // when it is bound. It is true here when there are no schedule relations, while
                // MORE_ALLOWANCE below receives the opposite condition. Registering this adapter
                // as listener routes the holder's item clicks to onItemClick.
                viewHolder = new TravelAllowanceViewHolder(view, 3, subsidyRelationList == null || subsidyRelationList.size() == 0);
                ((TravelAllowanceViewHolder) viewHolder).addListener(this);
                break;
            case MORE_ALLOWANCE:
                view = inflater.inflate(R.layout.reimburse_travel_allowance, parent, false);
                viewHolder = new MoreTravelDetailAllowanceViewHolder(view, subsidyRelationList != null && subsidyRelationList.size() > 0 ? true : false);
                ((MoreTravelDetailAllowanceViewHolder) viewHolder).addListener(this);
                break;
            case MORE_MULTI:
                // MORE_MULTI reuses the travel-allowance layout with a different holder class.
                view = inflater.inflate(R.layout.reimburse_travel_allowance, parent, false);
                viewHolder = new MoreMutilDetailViewHolder(view);
                break;
            case ACCOUNT_INFORMATION:
                view = inflater.inflate(R.layout.reimburse_account_info, parent, false);
                viewHolder = new AccountInfoDetailViewHolder(view);
                break;
            case PIC_DETAIL:
                view = inflater.inflate(R.layout.dt_pic_create_layout, parent, false);
                viewHolder = new PicNewDetailViewHolder(view);
                break;
            case APPROVAL_FLOW:
                // flowIsOk at creation time picks the flow row's holder: either a
                // FlowParentViewHolder with a clickable approve_record button, or an empty-state
                // holder that shows flowStatusDesc.
                if (flowIsOk) {
                    view = inflater.inflate(R.layout.new_flow_layout, parent, false);
                    viewHolder = new FlowParentViewHolder(view);
                    viewHolder.itemView.findViewById(R.id.approve_record).setOnClickListener(this);
                } else {
                    view = inflater.inflate(R.layout.approve_flow_empty_layout, parent, false);
                    viewHolder = new ApprovalFlowEmptyViewHolder(view);
                    ((ApprovalFlowEmptyViewHolder) viewHolder).noContentView.setText(flowStatusDesc);
                }
                break;
            case PAYMENT_DOC:
                view = inflater.inflate(R.layout.reimburse_payment_parent_layout, parent, false);
                viewHolder = new PaymentDocViewHolder(view);
                break;
            case HEAD:
                // The header uses reimburse_head_item and receives sign 2 before any data is
                // bound.
                view = inflater.inflate(R.layout.reimburse_head_item, parent, false);
                viewHolder = new ReimburseDetailHeadViewHolder(view);
                ((ReimburseDetailHeadViewHolder) viewHolder).setSign(2);
                break;
            case ADVANCE_DEUCTION:
                view = inflater.inflate(R.layout.dt_advance_dude_detail_item, parent, false);
                viewHolder = new AdvanceDecViewHolder(view);
                break;
            case PAYEE:
                view = inflater.inflate(R.layout.dt_payee_item, parent, false);
                viewHolder = new PayeeDetailViewHolder(view);
                break;
            case SYSTEM_CHECK_STATUS:
                view = inflater.inflate(R.layout.system_item_layout, parent, false);
                viewHolder = new SystemCheckViewHolder(view);
                break;
            // Types not listed here get an empty placeholder row.
            default:
                view = inflater.inflate(R.layout.item_empty_layout, parent, false);
                viewHolder = new EmptyViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The flow row is bound without returning, so it falls through the remaining checks, none
        // of which match its type.
        int viewType = getItemViewType(position);
        if (viewType == APPROVAL_FLOW) {
            // onCreateViewHolder chose the holder class from flowIsOk, so this branch casts to the
            // matching class.
            if (flowIsOk) {
                ((FlowParentViewHolder) holder).bindData(nodeList, showHistory);
            } else {
                ((ApprovalFlowEmptyViewHolder) holder).noContentView.setText(flowStatusDesc);
            }
        }
        // The check row returns early because it has no component to look up.
        if (viewType == SYSTEM_CHECK_STATUS) {
            ((SystemCheckViewHolder) holder).bindData(riskListBean);
            return;
        }
        // Without a header the position is raised by one, so every component branch below can use
        // position - 1 as its dataList index, matching the mapping in getItemViewType. Example:
        // with no header, position 0 becomes 1 and reads dataList.get(0).
        if (applyData == null) {
            position += 1;
        }
        if (viewType == HEAD && applyData != null) {
            ((ReimburseDetailHeadViewHolder) holder).bindData(applyData);
        }
        if (viewType == NORMAL || viewType == REASON) {
            ((NewDetailViewHolder) holder).bindData(dataList.get(position - 1));
        }
        if (viewType == TRIP_CARD) {
            ((TripViewHolder) holder).bindData(dataList.get(position - 1));
        }
        if (viewType == SELF_PAY_ORDER) {
            ((SelfPaymentViewHolder) holder).bindData(dataList.get(position - 1));
        }
        if (viewType == TRAVEL_ALLOWANCE) {
            ((TravelAllowanceViewHolder) holder).bindData(dataList.get(position - 1));
        }
        if (viewType == MORE_ALLOWANCE) {
            ((MoreTravelDetailAllowanceViewHolder) holder).bindData(dataList.get(position - 1));
        }
        if (viewType == ACCOUNT_INFORMATION) {
            ((AccountInfoDetailViewHolder) holder).bindData(dataList.get(position - 1));
        }
        if (viewType == COST_TYPE) {
            ((SuiteDetailViewHolder) holder).bindData(dataList.get(position - 1));
        }
        if (viewType == PAYMENT_DOC) {
            ((PaymentDocViewHolder) holder).bindData(dataList.get(position - 1));
        }
        if (viewType == PIC_DETAIL) {
            ((PicNewDetailViewHolder) holder).bindData(dataList.get(position - 1));
        }
        if (viewType == MORE_MULTI) {
            ((MoreMutilDetailViewHolder) holder).bindData(dataList.get(position - 1));
        }
        if (viewType == ADVANCE_DEUCTION) {
            ((AdvanceDecViewHolder) holder).bindData(dataList.get(position - 1));
        }
        // Payee rows also receive the order number stored by setDetailBean.
        if (viewType == PAYEE) {
            ((PayeeDetailViewHolder) holder).bindData(dataList.get(position - 1), orderNo);
        }
    }

    @Override
    public void onClick(View view) {
        Record record = new Record();
        record.setEventId("s_home_Reimbursement_detail_ApprovalRecords");
        record.setEventName("首页_差旅报销_报销单详情_审批记录");

        StatisticsUtils.count(record);
        JumpActivityUtils.jumpApproveRecord(view.getContext(), orderNo, 2);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only clicks from the is_auto_compute view act. The position is turned into a dataList
        // index the same way getItemViewType does it, and that component's extra properties go to
        // the subsidy detail screen along with subsidyRelationList.
        switch (view.getId()) {
            case R.id.is_auto_compute:
                JumpActivityUtils.jumpSubsidyDetail(view.getContext(), subsidyRelationList, dataList.get(applyData != null ? position - 1 : position).getOtherpropJsonObject());
                break;
        }
    }

    /**
     * 更新收款人信息变动
     */
    public void notifyDataPayee(String userID, String bizBankCardId, String cardNo, String bankName) {
        // Looks through every payee component (id 11022) and decodes its JSON value into
        // PayeeDetailBean objects; the first payee whose user id matches gets the new card id,
        // card number and bank name and is flagged as changed.
        for (ApplyDetailBean.DataBean.DtComponentListBean bean : dataList) {
            if (bean.getComponentId() == 11022) {
                List<PayeeDetailBean> payeeDetailBeans = JsonUtils.jsonToObject(bean.getValue(), new TypeToken<List<PayeeDetailBean>>() {
                }.getType());
                for (PayeeDetailBean p : payeeDetailBeans) {
                    if (p.getUserId().equals(userID)) {
                        p.setBizBankCardId(bizBankCardId);
                        p.setCardNo(cardNo);
                        p.setBankName(bankName);
                        p.setChange(true);
                        // The whole updated list is re-encoded into both value and data, so later
                        // reads of either field see the change. The method then refreshes and
                        // stops, leaving any later matches untouched; if no user id matches,
                        // nothing changes and no refresh happens.
                        bean.setValue(JsonUtils.objectToJson(payeeDetailBeans));
                        bean.setData(JsonUtils.objectToJson(payeeDetailBeans));
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by callers affect what the adapter shows.
     */
    public List<ApplyDetailBean.DataBean.DtComponentListBean> getDataList() {
        return dataList;
    }

    /**
     * Replaces all adapter state from one detail response before the single refresh at the end, so
     * counts and view types are computed from a consistent set of fields.
     */
    public void setDetailBean(DtDetailBean.DataBean bean, String orderNo) {
        subsidyRelationList = bean.getScheduleObjs();
        flowIsOk = bean.isFlowIsOK();
        flowStatusDesc = bean.getFlowStatusDesc();
        nodeList = bean.getFlowNodeHisVoList();
        showHistory = bean.isShowHistory();
        applyData = bean.getBizTripInfoVo();

        riskListBean = bean.getBizReimRiskTaskMsgDetailDtoList();

        // The component list arrives as a JSON string inside the detail content; it is parsed into
        // ApplyDetailBean.DataBean here, and that bean's component list becomes the rows.
        String dt = bean.getDtContentDetail().getDtContent();
        ApplyDetailBean.DataBean dataBean = JsonUtils.jsonToObject(dt, ApplyDetailBean.DataBean.class);
        dataList = dataBean.getDtComponentList();
        this.orderNo = orderNo;
        notifyDataSetChanged();
    }
}
