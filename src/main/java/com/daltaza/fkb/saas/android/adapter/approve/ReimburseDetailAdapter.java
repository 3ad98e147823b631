/*
 * Lays out a reimbursement approval detail as one RecyclerView list. The list has an optional trip
 * header row, one row per form component, an optional system-check row and an optional
 * approval-flow row at the end. setData parses the server detail (its dtContent is JSON text read
 * with Gson), fills the component list and runs initType. initType reads particular component ids
 * to push people, amounts and flags into the shared ReimbursementManager and AmountManager
 * singletons, and rewrites some component values in place. getItemViewType and onBindViewHolder
 * use the same position arithmetic to pick and fill each holder, and clicks come back through
 * onItemClick and onClick.
 */
package com.daltaza.fkb.saas.android.adapter.approve;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.DigitUtil;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.FlowParentViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.NewDetailViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.PicNewDetailViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.AccountInfoViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.AdvanceDecViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.CollectionDistributionViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.EnclosureViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.MoreTravelAllowanceViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.PayeeApproveViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.PaymentDocViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.SelfPaymentViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.SuiteDetailViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.TravelAllowanceViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.reimburse.ReimburseDetailHeadViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.reimburse.SystemCheckViewHolder;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.ApplyListBean;
import com.daltaza.fkb.saas.android.bean.ApproveDetailBean;
import com.daltaza.fkb.saas.android.bean.CostListBean;
import com.daltaza.fkb.saas.android.bean.NodeHisListBean;
import com.daltaza.fkb.saas.android.bean.OrderBean;
import com.daltaza.fkb.saas.android.bean.SubsidyRelationBean;
import com.daltaza.fkb.saas.android.bean.SystemCheckListBean;
import com.daltaza.fkb.saas.android.helper.FormDataErrorHelper;
import com.daltaza.fkb.saas.android.manager.AmountManager;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 审批详情列表适配器
 */
public class ReimburseDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemClickListener, View.OnClickListener {
    /**
     * Created from the constructor's Context, which is used for nothing else.
     */
    private final LayoutInflater inflater;
    //详情head
    private static final int HEAD = 1;
    //详情
    private static final int NORMAL = 2;
    //行程卡
    private static final int TRIP_CARD = 3;
    //自付订单
    private static final int SELF_PAY_ORDER = 4;
    //差补内容
    private static final int TRAVEL_ALLOWANCE = 5;
    //账户信息
    private static final int ACCOUNT_INFORMATION =6;
    //费用类型
    private static final int COST_TYPE =7;
    //审批流程
    private static final int TRAIL =8;
    //付款单
    private static final int PAYMENT =9;

    /**
     * Used only for component 11003 when it is editable; a read-only 11003 renders as NORMAL.
     */
    private static final int ENCLOSURE =10;
    /**
     * Shared by components 11014 and 11028.
     */
    private static final int PIC_DETAIL =11;
    //查看更多补助
    private static final int MORE_TRAVEL_ALLOWANCE = 12;
    //预收款抵扣
    private static final int ADVANCE_DEDUCTION = 13;
    //收款方分配
    private static final int COLLECTION_DIS_EDIT = 14;
    //可修改付款方
    private static final int PAYEE_CAN_EDIT = 15;
    //系统校验
    private static final int SYSTEM_CHECKE = 16;
    //事由单详情
    private final int REASON = 17;

    /**
     * Non-null adds the header row at position 0 and shifts every component row down by one;
     * setData fills it only when trip info is present.
     */
    private ApplyListBean.DataBean.ResultBean applyData;
    /**
     * A non-empty list adds the approval-flow row as the last position.
     */
    private List<NodeHisListBean> nodeList;

    /**
     * Component rows in server order; setData adds the same objects that dataBean holds, so edits
     * made here are seen through getDataBean.
     */
    private List<ApplyDetailBean.DataBean.DtComponentListBean> list;
    /**
     * Singleton captured once; initType writes people, self-paid orders and arrangement flags into
     * it.
     */
    private final ReimbursementManager instance;
    private ApplyDetailBean.DataBean dataBean;

    /**
     * Set true by initType when any editable entry is found on component 11017 or 11009; read only
     * when a PAYEE_CAN_EDIT holder is created, so it must be settled before that.
     */
    boolean canEditPayee = false;
    /**
     * Allowance schedule entries from the detail. Null or empty makes the allowance holders get
     * true as their third constructor argument, and matching entries copy their flags onto
     * actType.
     */
    private List<SubsidyRelationBean> scheduleObjs;
    /**
     * Value 2 is the only one that turns on editing, for component 11003 and for the payee holder;
     * it is read at view-type and holder creation.
     */
    private int clickType;
    /**
     * People built in initType from components 11000, 11015 and 11018, then filled from
     * scheduleObjs and setAct before being handed to the manager.
     */
    private List<ActType> actType = new ArrayList<>();
    private int type;
    /**
     * Used by setOrder and setSelfData; setData and initType make their own local Gson.
     */
    private Gson gson = new Gson();
    /**
     * Id of the parsed dtContent bean; 0 until setData runs.
     */
    private int id;
    /**
     * Passed to the flow row together with nodeList.
     */
    private boolean showHistory;
    /**
     * The bizNo from setData, sent along when the approval record screen is opened.
     */
    private String bussId;
    /**
     * A non-empty list adds the system-check row just before the flow row, or last when there is
     * no flow row.
     */
    private List<SystemCheckListBean> riskListBean;

    /**
     * list starts empty so getItemCount returns 0 before setData; the inflater and manager stay
     * fixed for the adapter's life.
     */
    public ReimburseDetailAdapter(Context context) {
        list = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        instance = ReimbursementManager.getInstance();
    }

    /**
     * Call before rows are created, since clickType is read in getItemViewType and passed into
     * holder constructors.
     */
    public void setClickType(int clickType) {
        this.clickType = clickType;
    }


    /**
     * Reaches only MoreTravelAllowanceViewHolder, and only holders created after this call.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Counts components plus one for each extra row that is present. Example: header set, 4
     * components, 3 flow nodes and 1 risk item give 4 + 1 + 1 + 1 = 7.
     */
    @Override
    public int getItemCount() {
        int count = list.size();
        //加上head
        if (applyData != null) {
            count += 1;
        }
        if (nodeList != null && nodeList.size() > 0) {
            count += 1;
        }
        if (riskListBean != null && riskListBean.size()>0){
            count += 1;
        }
        return count;
    }

    /**
     * Checks the fixed rows first (header, flow at the end, system check just before the flow),
     * then maps the rest to a component by removing the header offset. With the 7-row example,
     * position 0 is HEAD, 6 is TRAIL, 5 is SYSTEM_CHECKE, and 1 to 4 read components 0 to 3.
     * Without header and flow but with one risk item and 4 components, position 4 is SYSTEM_CHECKE
     * and 0 to 3 map directly.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && applyData != null) {
            return HEAD;
        } else if (position == getItemCount() - 1 && nodeList != null && nodeList.size() > 0) {
            return TRAIL;
        } else if (position == getItemCount() - (nodeList != null && nodeList.size() > 0 ? 2 : 1) && riskListBean != null && riskListBean.size()>0) {
            return SYSTEM_CHECKE;
        } else {
            // Only component positions reach here, so subtracting one turns the adapter position
            // into a list index.
            if (applyData != null) {
                position = position - 1;
            }
        }
        ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean = list.get(position);
        // Ids not listed fall through to NORMAL.
        switch (dtComponentListBean.getComponentId()) {
            //行程单
            case 16:
                // TRIP_CARD has no branch of its own in onCreateViewHolder, so it gets the default
                // detail layout and NewDetailViewHolder.
                return TRIP_CARD;
            case 7:
            case 11002:
                return COST_TYPE;
            //自付订单
            case 11007:
                return SELF_PAY_ORDER;
            //付款单
            case 11006:
                return PAYMENT;
            case 11009:
                return TRAVEL_ALLOWANCE;
            //账号信息
            case 11008:
                return ACCOUNT_INFORMATION;
            case 11014:
                return PIC_DETAIL;
            case 11028:
                return PIC_DETAIL;
            case 11003:
                List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> otherpropJsonObject = dtComponentListBean.getOtherpropJsonObject();
                // Only the first otherprop entry decides editability, and only in click type 2;
                // otherwise the break drops to NORMAL like any unlisted id.
                boolean canEdit = clickType == 2 && otherpropJsonObject != null && otherpropJsonObject.get(0).isCanEdit();
                if (canEdit) {
                    return ENCLOSURE;
                }
                break;
            case 11016:
                return COLLECTION_DIS_EDIT;
            case 11017:
                return MORE_TRAVEL_ALLOWANCE;
            case 11018:
                return ADVANCE_DEDUCTION;
            case 11022:
                return PAYEE_CAN_EDIT;
            case 11021:
                return REASON;
        }
        return NORMAL;
    }

    /**
     * Each view type gets its layout and holder. The default branch serves NORMAL and TRIP_CARD,
     * so the result is never null. Some holders take clickType, type, scheduleObjs or canEditPayee
     * at this moment, so values set later do not reach holders already made.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case HEAD:
                view = inflater.inflate(R.layout.reimburse_head_item, parent, false);
                viewHolder = new ReimburseDetailHeadViewHolder(view);
                ((ReimburseDetailHeadViewHolder)viewHolder).setSign(1);
                break;
            case SELF_PAY_ORDER:
                // SELF_PAY_ORDER and PAYMENT share this parent layout with different holders.
                view = inflater.inflate(R.layout.reimburse_payment_parent_layout, parent, false);
                viewHolder = new SelfPaymentViewHolder(view);
                break;
            case TRAVEL_ALLOWANCE:
                view = inflater.inflate(R.layout.reimburse_travel_allowance, parent, false);
                // The adapter listens for item clicks, handled in onItemClick, and for deletes,
                // which recompute the account total through amountTotal.
                viewHolder = new TravelAllowanceViewHolder(view, clickType, scheduleObjs == null || scheduleObjs.size() == 0);
                ((TravelAllowanceViewHolder) viewHolder).addListener(this);
                ((TravelAllowanceViewHolder) viewHolder).addDeleteListener(t -> amountTotal());
                break;
            case ACCOUNT_INFORMATION:
                view = inflater.inflate(R.layout.reimburse_account_info, parent, false);
                viewHolder = new AccountInfoViewHolder(view);
                break;
            case COST_TYPE:
                view = inflater.inflate(R.layout.dt_suit_detail_item, parent, false);
                viewHolder = new SuiteDetailViewHolder(view);
                break;
            case TRAIL:
                view = inflater.inflate(R.layout.new_flow_layout, parent, false);
                // The record button inside the flow row is routed to this adapter's onClick.
                viewHolder = new FlowParentViewHolder(view);
                ((FlowParentViewHolder) viewHolder).itemView.findViewById(R.id.approve_record).setOnClickListener(this);
                break;
            case PAYMENT:
                view = inflater.inflate(R.layout.reimburse_payment_parent_layout, parent, false);
                viewHolder = new PaymentDocViewHolder(view);
                break;

            case ENCLOSURE:
                view = inflater.inflate(R.layout.dt_create_input_layout, parent, false);
                viewHolder = new EnclosureViewHolder(view);
                break;
            case PIC_DETAIL:
                view = inflater.inflate(R.layout.pic_create_layout, parent, false);
                viewHolder = new PicNewDetailViewHolder(view);
                break;
            //收款方分配
            case COLLECTION_DIS_EDIT:
                // Shares dt_payee_item with PAYEE_CAN_EDIT.
                view = inflater.inflate(R.layout.dt_payee_item, parent, false);
                viewHolder = new CollectionDistributionViewHolder(view);
                break;
            case MORE_TRAVEL_ALLOWANCE:
                view = inflater.inflate(R.layout.reimburse_travel_allowance, parent, false);
                viewHolder = new MoreTravelAllowanceViewHolder(view, clickType, scheduleObjs == null || scheduleObjs.size() == 0);
                ((MoreTravelAllowanceViewHolder) viewHolder).setType(type);
                ((MoreTravelAllowanceViewHolder) viewHolder).addListener(this);
                ((MoreTravelAllowanceViewHolder) viewHolder).addDeleteListener(t -> amountTotal());
                break;
            case ADVANCE_DEDUCTION:
                view = inflater.inflate(R.layout.dt_advance_dude_detail_item, parent, false);
                viewHolder = new AdvanceDecViewHolder(view);
                break;
            //可选付款方分配
            case PAYEE_CAN_EDIT:
                view = inflater.inflate(R.layout.dt_payee_item, parent, false);
                // Editable only when initType found an editable entry and the click type is 2.
                viewHolder = new PayeeApproveViewHolder(view, canEditPayee && clickType == 2);
                break;
            case SYSTEM_CHECKE:
                view = inflater.inflate(R.layout.system_item_layout, parent, false);
                viewHolder = new SystemCheckViewHolder(view);
                break;
            case REASON:
                view = inflater.inflate(R.layout.dt_detail_reason_item, parent, false);
                // Same holder as the default row, on the reason layout.
                viewHolder = new NewDetailViewHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.dt_detail_item, parent, false);
                viewHolder = new NewDetailViewHolder(view);
                break;

        }
        return viewHolder;
    }

    /**
     * Fixed rows bind their own data and return; HEAD falls through but matches none of the later
     * checks. For component rows p is moved so that p - 1 is the list index. With a header,
     * position 3 reads list.get(2); without one, p becomes 4 and reads list.get(3), matching
     * getItemViewType.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
        // Recomputed from the position.
        int viewType = getItemViewType(p);
        if (viewType == SYSTEM_CHECKE) {
            ((SystemCheckViewHolder)holder).bindData(riskListBean);
            return;
        }
        //申请行程单信息
        if (viewType == TRAIL) {
            ((FlowParentViewHolder) holder).bindData(nodeList, showHistory);
            return;
        } else if (viewType == HEAD) {
            ((ReimburseDetailHeadViewHolder) holder).bindData(applyData);
        }

        // Without a header there is no offset to remove, so p is raised by one to cancel the
        // shared - 1 below.
        if (applyData == null) {
            p++;
        }

        // TRIP_CARD and REASON were given NewDetailViewHolder in onCreateViewHolder, so they bind
        // like NORMAL.
        if (viewType == NORMAL || viewType == REASON || viewType == TRIP_CARD){
            ((NewDetailViewHolder) holder).bindData(list.get(p - 1));
        }
        //自付订单
        if (viewType == SELF_PAY_ORDER) {
            ((SelfPaymentViewHolder) holder).bindData(list.get(p - 1));
        }
        //差补
        if (viewType == TRAVEL_ALLOWANCE) {
            ((TravelAllowanceViewHolder) holder).bindData(list.get(p - 1));
        }
        if (viewType == MORE_TRAVEL_ALLOWANCE) {
            ((MoreTravelAllowanceViewHolder) holder).bindData(list.get(p - 1));
        }
        //账户信息
        if (viewType == ACCOUNT_INFORMATION) {
            ((AccountInfoViewHolder) holder).bindData(list.get(p - 1));
        }
        //费用类型
        if (viewType == COST_TYPE) {
            ((SuiteDetailViewHolder) holder).bindData(list.get(p - 1));
        }
        //付款单
        if (viewType == PAYMENT) {
            ((PaymentDocViewHolder) holder).bindData(list.get(p - 1));
        }
        //附件
        if (viewType == ENCLOSURE) {
            ((EnclosureViewHolder) holder).bindData(list.get(p - 1));
        }
        if (viewType == PIC_DETAIL) {
            ((PicNewDetailViewHolder) holder).bindData(list.get(p - 1));
        }
        //收款方分配
        if (viewType == COLLECTION_DIS_EDIT) {
            ((CollectionDistributionViewHolder) holder).bindData(list.get(p - 1));
        }
        //预收款抵扣
        if (viewType == ADVANCE_DEDUCTION) {
            ((AdvanceDecViewHolder) holder).bindData(list.get(p - 1));
        }
        //可选付款方
        if (viewType == PAYEE_CAN_EDIT) {
            ((PayeeApproveViewHolder) holder).bindData(list.get(p - 1));
        }

    }


    /**
     * Replaces the component list, sets the header and flow rows and runs initType, which also
     * fills the shared managers. setSystemCheckList does not notify, so call it before this method
     * for its row to appear.
     */
    public void setData(ApproveDetailBean.DataBean dataBeanList, String bizNo) {
        this.bussId = bizNo;
        // getDtModel() is read for each of the four parts; the dtContent text is itself JSON and
        // is parsed below.
        ApproveDetailBean.DataBean.DtModelBean.BizTripInfoVoBean bizTripInfoVo = dataBeanList.getDtModel().getBizTripInfoVo();
        String dtContent = dataBeanList.getDtModel().getDtContentDetail().getDtContent();
        List<NodeHisListBean> flowNodeHisVoList = dataBeanList.getDtModel().getFlowNodeHisVoList();
        Gson gson = new Gson();
        // Set before initType and before any holder is created, as both read it.
        scheduleObjs = dataBeanList.getDtModel().getScheduleObjs();


        // dtContent must parse to a bean with a component list, since getId and getDtComponentList
        // are read from it below.
        this.dataBean = gson.fromJson(dtContent, ApplyDetailBean.DataBean.class);
        this.showHistory = dataBeanList.isShowHistory();
        if (bizTripInfoVo != null) {
            // The trip info is copied into the header bean by a Gson round trip, so only fields
            // with matching JSON names carry over.
            String bizTrip = gson.toJson(bizTripInfoVo);
            if (!TextUtils.isEmpty(bizTrip)) {
                applyData = gson.fromJson(bizTrip, ApplyListBean.DataBean.ResultBean.class);
                // Stores the day span between the trip start and end dates in the manager.
                ReimbursementManager.getInstance().setDay(AppUtils.getBetweenDay(new Date(applyData.getStartDate()), new Date(applyData.getEndDate())));
            }
        }
        // Same round trip for the flow nodes; a null source serializes to null and reads back as
        // null, which leaves out the flow row.
        String node = gson.toJson(flowNodeHisVoList);
        nodeList = gson.fromJson(node, new TypeToken<List<NodeHisListBean>>() {
        }.getType());
        // Cleared before refill so a second setData replaces the components rather than appending
        // them.
        list.clear();
        id = this.dataBean.getId();
        List<ApplyDetailBean.DataBean.DtComponentListBean> dtComponentList = this.dataBean.getDtComponentList();
        // addAll shares the component objects with dataBean.
        list.addAll(dtComponentList);
        //构建数据
        initType();
        // initType must finish first, because it rewrites values and sets canEditPayee, which the
        // new holders read.
        notifyDataSetChanged();
    }

    /**
     * Makes two passes over the components. The first tags id 11011 as text_number and collects
     * people into actType from ids 11000 and 11015. The second needs those people, because setAct
     * fills their amounts, and also pushes self-paid orders, linked orders, subsidies, deductions,
     * payee and arrangement flags into the managers. setSelfData and setOrder rewrite their
     * components' values in place during this pass.
     */
    private void initType() {
        if (list == null) {
            return;
        }
        Gson gson = new Gson();
        String global = null;
        String detail = null;
        for (ApplyDetailBean.DataBean.DtComponentListBean item : list) {
            if (item.getComponentId() == 11011) {
                item.setType("text_number");
            }
            // The value is the user id and must parse as a long; the data text becomes the user
            // name.
            if (item.getComponentId() == 11000 && !TextUtils.isEmpty(item.getValue())) {
                ActType act = new ActType();
                act.setUserId(Long.parseLong(item.getValue()));
                act.setUserName(item.getData());
                actType.add(act);
            }

            // Any 11015, even with empty data, clears the can-select-empty flag. Its data is a
            // JSON array of {id, name}, and a JSONException is only logged, so people parsed
            // before the bad entry stay in actType.
            if (item.getComponentId() == 11015) {
                ReimbursementManager.getInstance().setCanSelectEmpty(false);
                if (item.getData() != null && item.getData().length() > 0) {
                    try {
                        JSONArray array = new JSONArray(item.getData());
                        for (int k = 0; k < array.length(); k++) {
                            JSONObject object = array.getJSONObject(k);
                            ActType act = new ActType();
                            act.setUserId(object.getInt("id"));
                            act.setName(object.getString("name"));
                            actType.add(act);
                        }
                    } catch (JSONException e) {
                        MyLog.printStackTrace(e);
                    }
                }
            }
        }
        // Copies the manual-fee flag and schedule relation id from each schedule entry whose
        // reimbursement user id equals a person's user id.
        if (scheduleObjs != null) {
            for (ActType act : actType) {
                for (SubsidyRelationBean bean : scheduleObjs) {
                    if (act.getUserId() == bean.getReimUserId()) {
                        act.setManualFeeFlag(bean.isManualFeeFlag());
                        act.setScheduleRelationId(bean.getScheduleRelationId());
                    }
                }
            }
        }
        for (ApplyDetailBean.DataBean.DtComponentListBean item : list) {
            // The payee value is handed to FormDataErrorHelper.
            if (item.getComponentId() == 11022 && item.getValue() != null) {
                FormDataErrorHelper.setDetailPayee(item.getValue());
            }
            //自付订单
            if (item.getComponentId() == 11007 && item.getValue() != null && item.getValue().length() > 0) {
                // The value holds a JSON list of cost results; setSelfData then rewrites that same
                // value from the parsed list and sets the self-paid total.
                List<CostListBean.DataBean.ResultBean> costList = gson.fromJson(item.getValue(), new TypeToken<List<CostListBean.DataBean.ResultBean>>() {
                }.getType());
                if (costList != null) {
                    setSelfData(costList);
                    instance.setSelf(costList);
                }
            }

            //关联订单
            if (item.getComponentId() == 11006 && item.getData() != null && item.getData().length() > 0) {
                // Here the order list is read from data, not value; setOrder writes both back.
                List<OrderBean.DataBean> orderData = gson.fromJson(item.getData(), new TypeToken<List<OrderBean.DataBean>>() {
                }.getType());
                if (orderData != null)
                    setOrder(orderData);
            }
            //补助
            if (item.getComponentId() == 11009) {
                initCount(item.getOtherpropJsonObject(), item.getValue());
            }
            //预收款抵扣值
            if (item.getComponentId() == 11020) {
                // An empty or missing value counts as 0; a non-numeric one throws from
                // parseDouble.
                double value = 0;
                if (item.getValue() != null && item.getValue().length() != 0) {
                    value = Double.parseDouble(item.getValue());
                }
                AmountManager.getInstance().setDeduce(value);
            }
            //可选收款方设置
            if (item.getComponentId() == 11017) {
                // Any editable otherprop entry on 11017 makes the payee editable; its data then
                // supplies per-person fee amounts through setAct.
                instance.openSubdiy();
                List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> otherpropJsonObject = item.getOtherpropJsonObject();
                for (ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean bean : otherpropJsonObject) {
                    if (bean.isCanEdit()) {
                        canEditPayee = true;
                    }
                }
                setAct(item.getData(), item.getComponentId());
            }
            //收款方分配信息
            if (item.getComponentId() == 11018) {
                // The data is a JSON array of per-person deduction amounts.
                instance.openSubdiy();
                setAct(item.getData(), item.getComponentId());
            }
            //出差申请单是否统一安排
            if (item.getComponentId() == 11005) {
                // When the id repeats, the last value wins; the same holds for 11004 below.
                detail = item.getValue();
            }
            //业务申请单是否统一安排
            if (item.getComponentId() == 11004) {
                global = item.getValue();
            }

        }
        // Either flag equal to Y turns unified arrangement on; null or any other value leaves it
        // off.
        instance.setUnifiedArrange("Y".equals(global) || "Y".equals(detail));
        // An empty list is never passed, leaving whatever the manager held before.
        if (actType.size() > 0) {
            instance.setActTypes(actType);
        }
    }


    /**
     * type selects the parser. For 11017 the value is a JSON object of four optional arrays of
     * {id, amount}; for 11018 it is one such array. Entries are matched to people by
     * act.getCode(), not user id, and amounts are stored as float. A JSONException is logged and
     * stops the rest, so people already handled keep their new amounts.
     */
    private void setAct(String value, int type) {
        switch (type) {
            case 11017:
                try {
                    JSONObject object = new JSONObject(value);
                    // For each person, each present array either zeroes that fee when empty or
                    // sets it from the entry whose id matches; a person with no match keeps the
                    // earlier value. Example: foodFee [{id:5, amount:30}] gives 30 to the person
                    // whose code is 5.
                    for (ActType act : actType) {
                        if (object.has("foodFee")){
                            JSONArray foodFee = object.getJSONArray("foodFee");
                            if (foodFee.length() == 0){
                                act.setFoodAmount(0);
                            } else {
                                for (int i = 0; i < foodFee.length(); i++){
                                    JSONObject object1 = foodFee.getJSONObject(i);
                                    if (object1.getInt("id") == act.getCode()) {
                                        //套内餐费
                                        act.setFoodAmount((float) object1.getDouble("amount"));
                                    }
                                }
                            }
                        }
                        if (object.has("publicFee")){
                            JSONArray publicFee = object.getJSONArray("publicFee");
                            if (publicFee.length() == 0){
                                act.setPublicAmount(0);
                            } else {
                                for (int i = 0; i < publicFee.length(); i++){
                                    JSONObject object1 = publicFee.getJSONObject(i);
                                    if (object1.getInt("id") == act.getCode()) {
                                        act.setPublicAmount((float) object1.getDouble("amount"));
                                    }
                                }
                            }
                        }
                        if (object.has("economizeFee")){
                            JSONArray economizeFee = object.getJSONArray("economizeFee");
                            if (economizeFee.length() == 0){
                                act.setEconomizeFee(0);
                            } else {
                                for (int i = 0; i < economizeFee.length(); i++){
                                    JSONObject object1 = economizeFee.getJSONObject(i);
                                    if (object1.getInt("id") ==act.getCode()) {
                                        act.setEconomizeFee((float) object1.getDouble("amount"));
                                    }
                                }
                            }
                        }
                        if (object.has("otherFee")){
                            JSONArray otherFee = object.getJSONArray("otherFee");
                            if (otherFee.length() == 0){
                                act.setOtherAmount(0);
                                // An empty otherFee also resets the other standard to 0.
                                act.setOtherStandard("0");
                            } else {
                                for (int i = 0; i < otherFee.length(); i++){
                                    JSONObject object1 = otherFee.getJSONObject(i);
                                    if (object1.getInt("id") ==act.getCode()) {
                                        act.setOtherAmount((float) object1.getDouble("amount"));
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
                break;
            case 11018:
                try {
                    JSONArray array = new JSONArray(value);
                    // With no people yet, one ActType per entry is created, carrying only the
                    // deduction amount.
                    if (actType.size() == 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            ActType act = new ActType();
                            act.setDeductionAmount((float) object.getDouble("amount"));
                            actType.add(act);
                        }
                    } else {
                        // Otherwise each person takes the amount of the entry whose id equals its
                        // code; if ids repeat, the last one wins.
                        for (ActType act : actType) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                if (act.getCode() == object.getInt("id")) {
                                    act.setDeductionAmount((float) object.getDouble("amount"));
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
                break;
            default:
        }

    }

    //补助信息填写
    private void initCount(List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> objectBeans, String va) {
        // Without a value nothing is read and the subsidy total in AmountManager is left
        // unchanged.
        if (va == null || va.length() ==0) {
            return;
        }
        // Each otherprop entry names a key in the value object; its string is stored back on the
        // entry and added to the subsidy total. Example: a = 10.5 and b = empty give 10.5 + 0.00 =
        // 10.5. A missing key throws JSONException from getString, which is logged, so the total
        // is not set and only the entries before it are updated.
        try {
            JSONObject object = new JSONObject(va);
            double value = 0;
            for (ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean bean : objectBeans) {
                String v = object.getString(bean.getBizAlias());
                if (v == null || v.length() == 0) {
                    v = "0.00";
                }
                // An editable subsidy entry also enables payee editing.
                if (bean.isCanEdit()) {
                    canEditPayee = true;
                }
                value += Double.parseDouble(v);
                bean.setValue(v);
            }
            AmountManager.getInstance().setSubsidy(value);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }

    }

    /**
     * 关联订单明细
     */
    private void setOrder(List<OrderBean.DataBean> orderData) {
        // Only the first 11006 component is updated. Its value becomes {"platformTotalAmount":
        // sum, "orderNoList": [recordIds]}. Example: amounts "100.50" and "20" give 120.5.
        for (ApplyDetailBean.DataBean.DtComponentListBean item : list) {
            // The data is replaced with the Gson form of the passed list.
            if (item.getComponentId() == 11006) {
                item.setData(gson.toJson(orderData));
                BigDecimal orderPay = new BigDecimal("0");
                JSONObject object = new JSONObject();
                JSONArray orderNoList = new JSONArray();
                for (OrderBean.DataBean b : orderData) {
                    // Each amount string must parse as a double; BigDecimal.valueOf keeps the
                    // double's shortest decimal form, so the sum avoids binary rounding noise.
                    orderPay = orderPay.add(BigDecimal.valueOf(Double.parseDouble(b.getAmount())));
                    orderNoList.put(b.getRecordId());
                }

                // org.json rejects only non-finite numbers here; in that case the error is logged
                // and the value is written without the total or the list.
                try {
                    object.put("platformTotalAmount",orderPay.doubleValue());
                    object.put("orderNoList",orderNoList);
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
                // The order total also goes to AmountManager as the advance amount.
                AmountManager.getInstance().setAdvance(orderPay.doubleValue());
                item.setValue(object.toString());
                break;
            }
        }
        // Runs even when no 11006 component was found.
        notifyDataSetChanged();
    }

    /**
     * 自付订单添加明细
     */
    private void setSelfData(List<CostListBean.DataBean.ResultBean> costList) {
        // Only the first 11007 component is rewritten: its value becomes a JSON array of the cost
        // entries, and their sum becomes the self-paid amount.
        for (ApplyDetailBean.DataBean.DtComponentListBean item : list) {
            if (item.getComponentId() == 11007) {
                JSONArray array = new JSONArray();
                BigDecimal start = new BigDecimal("0");
                for (CostListBean.DataBean.ResultBean b : costList) {
                    // Going through Double.toString and the string constructor keeps the shortest
                    // decimal, so 0.1 and 0.2 add to exactly 0.3 instead of 0.30000000000000004.
                    start = start.add(new BigDecimal(Double.toString(b.getAmount())));
                    String jsonString = gson.toJson(b);
                    // Each entry goes through Gson and back into a JSONObject; a failing entry is
                    // only logged and left out of the array, though its amount is already in the
                    // sum.
                    try {
                        array.put(new JSONObject(jsonString));
                    } catch (JSONException e) {
                        MyLog.printStackTrace(e);
                    }
                }
                AmountManager.getInstance().setSelfAmount(start.doubleValue());
                item.setValue(array.toString());
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Called when an allowance row is deleted. Writes the current AmountManager total into the
     * first 11008 component: the value gets the DigitUtil.bigTwo text and the data gets
     * String.valueOf, so 120.5 becomes data 120.5. Nothing refreshes when no 11008 exists.
     */
    public void amountTotal() {
        for (ApplyDetailBean.DataBean.DtComponentListBean item : list) {
            if (item.getComponentId() == 11008) {
                double amount = AmountManager.getInstance().getAmount();
                item.setValue(DigitUtil.bigTwo(amount));
                item.setData(String.valueOf(amount));
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Because list shares its components with this bean, it reflects the values rewritten by
     * initType and amountTotal; null before setData.
     */
    public ApplyDetailBean.DataBean getDataBean() {
        return dataBean;
    }

    /**
     * Read from dtContent in setData.
     */
    public int getId() {
        return id;
    }

    /**
     * Only stores the list; it takes effect at the next refresh, such as the one at the end of
     * setData.
     */
    public void setSystemCheckList(List<SystemCheckListBean> bizReimRiskTaskMsgDetailDtoList) {
        this.riskListBean = bizReimRiskTaskMsgDetailDtoList;
    }

    /**
     * position is the adapter position of the clicked allowance row.
     */
    @Override
    public void onItemClick(View view, int position) {
        // Only the auto-compute control is handled. The header offset is removed as in
        // onBindViewHolder to find the allowance component, whose otherprop list is passed on with
        // scheduleObjs.
        switch (view.getId()) {
            case R.id.is_auto_compute:
                JumpActivityUtils.jumpSubsidyDetail(view.getContext(), scheduleObjs, list.get(applyData != null ? position - 1 : position).getOtherpropJsonObject());
                break;

        }

    }

    @Override
    public void onClick(View view) {
        // Fires from the flow row's record button wired in onCreateViewHolder; bussId is null
        // until setData runs.
        if (view.getId() == R.id.approve_record) {
            JumpActivityUtils.jumpApproveRecord(view.getContext(), bussId, 2);
        }
    }
}
