/*
 * Builds the read-only approval screen for a supplementary clock-in request as a list of section
 * rows. getItemCount rebuilds typeList from dtModelBean and dayClockInDetailBean on each call.
 * getItemViewType and onBindViewHolder then read each row's type from that list, so rows appear in
 * the order their types are appended, not in the order of their numeric values. Each type constant
 * maps to one layout and holder in onCreateViewHolder, and onBindViewHolder pushes the matching
 * slice of the two beans into it. The two bean setters refresh the whole list, while the other
 * setters only store values that are read later.
 */
package com.daltaza.fkb.saas.android.adapter.patrol;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.evtevia.jalbevia.calendar.constant.PatrolCalendarType;
import com.evtevia.jalbevia.calendar.model.PatrolCalendarConfig;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.AdvancePaymentViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.FlowParentViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.PictureShowViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.SelfPaymentAddViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.EmptyViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.patrol.CalendarClockInViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.patrol.ClockInAddressListViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.patrol.PatrolApprovalHeaderViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.patrol.PatrolCostAllocationViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.patrol.PatrolFeeInfoTitleViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.patrol.PostClockInShowViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.patrol.SubsidyDetailsViewHolder;
import com.daltaza.fkb.saas.android.bean.ApprovalCalendarBean;
import com.daltaza.fkb.saas.android.bean.CostListBean;
import com.daltaza.fkb.saas.android.bean.DayClockInDetailBean;
import com.daltaza.fkb.saas.android.bean.NodeHisListBean;
import com.daltaza.fkb.saas.android.bean.OrderBean;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 审批页面查看补卡信息
 */
public class ClockInApprovalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row types in display order. getItemCount rebuilds it, so it only reflects the current beans
     * after that call. It always starts with the header and calendar rows.
     */
    private List<Integer> typeList = new ArrayList<>();
    /**
     * Request document under approval. Its calendar audit object feeds the header row and may
     * carry the day detail, and its flow history list decides whether the approval stream row is
     * added.
     */
    private ApprovalCalendarBean.DataBean.DtModelBean dtModelBean;
    /**
     * Per-day clock-in detail that decides which detail and fee rows appear. It can be set
     * directly or taken from dtModelBean.
     */
    private DayClockInDetailBean dayClockInDetailBean;
    /**
     * Not shown on its own; it is handed to the flow holder on each bind of the approval stream
     * row.
     */
    private boolean showHistory;
    /**
     * Request id sent, as a string, to the approval record screen when its button is tapped. It
     * stays 0 until setId is called.
     */
    private long id;
    public static final String TAG = "ClockInApprovalAdapter";
    /**
     * 审批头部
     */
    private static final int APPROVAL_HEADER = 100;
    /**
     * 日历
     */
    private static final int CALENDAR = 1000;
    /**
     * Date whose month the calendar row shows. It is read on every calendar bind and is null if
     * never set.
     */
    private Date selectDate;
    /**
     * 补卡打卡地址
     */
    private static final int CLOCK_IN_LIST = 2001;
    /**
     * 后补打卡
     */
    private static final int POST_CLOCK_IN = 2003;
    /**
     * 费用归集title
     */
    private static final int FEE_INFO = 3000;

    /**
     * 费用归集
     */
    private static final int COST_ALLOCATION = 4000;

    /**
     * 上传照片
     */
    private static final int UPLOAD_PICTURE = 5000;
    /**
     * 补贴详情
     */
    private static final int SUBSIDY_DETAILS = 6000;

    /**
     * 员工垫付
     */
    private static final int STAFF_PAYMENT = 7000;
    /**
     * 公司事务特约垫付
     */
    private static final int COMPANY_PAYMENT = 7100;

    /**
     * 审批流程
     */
    public static final int APPROVAL_STREAM = 9000;

    /**
     * 设置补卡单据数据
     *
     * @param dtModelBean
     */
    public void setDtModelBean(ApprovalCalendarBean.DataBean.DtModelBean dtModelBean) {
        this.dtModelBean = dtModelBean;
        // With a null document, or one without a nested day detail, the earlier
        // dayClockInDetailBean is kept rather than cleared.
        if (dtModelBean != null) {
            if (dtModelBean.getCalendarAuditDTO() != null) {
                if (dtModelBean.getCalendarAuditDTO().getDayClockInDetail() != null)
                    this.dayClockInDetailBean = dtModelBean.getCalendarAuditDTO().getDayClockInDetail();
            }
        }
        // A full refresh is used because the row list depends on both beans, and getItemCount
        // rebuilds it on the next layout pass.
        notifyDataSetChanged();
    }

    /**
     * 设置打卡详情数据
     *
     * @param dayClockInDetailBean
     */
    public void setDayClockInDetailBean(DayClockInDetailBean dayClockInDetailBean) {
        // Replaces any detail taken from dtModelBean. A later setDtModelBean that carries its own
        // detail replaces this one again.
        this.dayClockInDetailBean = dayClockInDetailBean;
        notifyDataSetChanged();
    }

    public void setId(long id) {
        // No refresh is needed. The click listener reads this field when tapped, so existing
        // stream holders also pick up the new id.
        this.id = id;
    }

    /**
     * 设置是否显示历史审批流程按钮
     *
     * @param showHistory
     */
    public void setShowHistory(boolean showHistory) {
        // No refresh here, so the flag only reaches the flow holder on its next bind.
        this.showHistory = showHistory;
    }

    public void setSelectDate(Date selectDate) {
        // Stored without a refresh, so the calendar shows this month only after its next bind.
        this.selectDate = selectDate;
    }

    @Override
    public int getItemCount() {
        // The list is cleared first so that repeated calls rebuild it instead of appending
        // duplicate rows.
        typeList.clear();
        typeList.add(APPROVAL_HEADER);
        typeList.add(CALENDAR);
        // Until both beans are present, only the header and calendar rows show, giving a count of
        // 2.
        if (dtModelBean == null || dayClockInDetailBean == null) {
            return typeList.size();
        }
        // Status 1 adds the address list and status 2 adds the post clock-in info. Any other value
        // adds neither row.
        int clockInStatus = dayClockInDetailBean.getClockInStatus();//1 只展示补卡地址  2 展示补卡信息
        if (clockInStatus == 1) {
            typeList.add(CLOCK_IN_LIST);
        }
        if (clockInStatus == 2) {
            typeList.add(POST_CLOCK_IN);
        }
        // The fee block appears only when the flag is set. Inside it, the title and subsidy rows
        // are always added, and the cost, picture and two payment rows are added only when their
        // data is present or flagged.
        if (dayClockInDetailBean.isShowFeeInfo()) {
            typeList.add(FEE_INFO);
            if (dayClockInDetailBean.isShowCostType())
                typeList.add(COST_ALLOCATION);
            if (dayClockInDetailBean.getImages() != null && dayClockInDetailBean.getImages().size() > 0)
                typeList.add(UPLOAD_PICTURE);
            typeList.add(SUBSIDY_DETAILS);
            if (dayClockInDetailBean.getCostInfos() != null && dayClockInDetailBean.getCostInfos().size() > 0) {
                typeList.add(STAFF_PAYMENT);
            }
            if (dayClockInDetailBean.getPlatformInfos() != null && dayClockInDetailBean.getPlatformInfos().size() > 0) {
                typeList.add(COMPANY_PAYMENT);
            }
        }

        // The approval stream row goes last and only when the history list has entries. Example:
        // status 2, fee info shown, cost type off, 2 images, no cost infos, 1 platform info and 3
        // history nodes give HEADER, CALENDAR, POST_CLOCK_IN, FEE_INFO, UPLOAD_PICTURE,
        // SUBSIDY_DETAILS, COMPANY_PAYMENT, APPROVAL_STREAM, for a count of 8.
        List<NodeHisListBean> nodeHisListBeans = dtModelBean.getFlowNodeHisVoList();
        if (nodeHisListBeans != null && nodeHisListBeans.size() > 0) {
            typeList.add(APPROVAL_STREAM);
        }
        return typeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reads typeList as left by the latest getItemCount call. A position past its end throws
        // IndexOutOfBoundsException.
        return typeList.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        View view;
        // Every case inflates with attachToRoot false, leaving the RecyclerView to attach the
        // view. Types not listed fall back to an empty holder.
        switch (viewType) {
            case APPROVAL_HEADER:
                view = inflater.inflate(R.layout.item_patrol_layout_approval_header, parent, false);
                viewHolder = new PatrolApprovalHeaderViewHolder(view);
                break;
            case CALENDAR:
                view = inflater.inflate(R.layout.item_layout_clock_status_layout, parent, false);
                viewHolder = new CalendarClockInViewHolder(view);
                break;
            case CLOCK_IN_LIST:
                view = inflater.inflate(R.layout.item_layout_recycler_view, parent, false);
                viewHolder = new ClockInAddressListViewHolder(view);
                break;
            case POST_CLOCK_IN:
                view = inflater.inflate(R.layout.item_patrol_layout_show_s_click_in_info, parent, false);
                viewHolder = new PostClockInShowViewHolder(view);
                break;
            case FEE_INFO:
                view = inflater.inflate(R.layout.item_layout_patrol_fee_info_title, parent, false);
                viewHolder = new PatrolFeeInfoTitleViewHolder(view);
                break;
            case COST_ALLOCATION:
                view = inflater.inflate(R.layout.dt_suit_detail_item, parent, false);
                viewHolder = new PatrolCostAllocationViewHolder(view);
                break;
            case UPLOAD_PICTURE:
                view = inflater.inflate(R.layout.pic_create_layout, parent, false);
                viewHolder = new PictureShowViewHolder(view);
                break;
            case SUBSIDY_DETAILS://补贴详情
                view = inflater.inflate(R.layout.item_patrol_layout_subsidy_details, parent, false);
                viewHolder = new SubsidyDetailsViewHolder(view);
                break;
            case STAFF_PAYMENT: //员工垫付
                view = inflater.inflate(R.layout.patrol_payment_parent_layout, parent, false);
                viewHolder = new SelfPaymentAddViewHolder(view, false, 3);
                break;
            case COMPANY_PAYMENT: //公司事务特殊垫付
                // Company payment reuses the staff payment layout but wraps it in a different
                // holder.
                view = inflater.inflate(R.layout.patrol_payment_parent_layout, parent, false);
                viewHolder = new AdvancePaymentViewHolder(view);
                break;
            case APPROVAL_STREAM:
                view = inflater.inflate(R.layout.new_flow_layout, parent, false);
                // The listener is set once per created holder and reads id only at tap time.
                view.findViewById(R.id.approve_record).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpActivityUtils.jumpApproveRecord(v.getContext(), String.valueOf(id), 2);
                    }
                });
                viewHolder = new FlowParentViewHolder(view);

                break;
            default:
                view = inflater.inflate(R.layout.item_empty_layout, parent, false);
                viewHolder = new EmptyViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the same type that chose the holder in onCreateViewHolder, which keeps the casts
        // below consistent.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case CALENDAR:
                CalendarClockInViewHolder calendarClockInViewHolder = (CalendarClockInViewHolder) holder;
                calendarClockInViewHolder.hideView();
                calendarClockInViewHolder.setMaxSpan(RecyclerView.LayoutParams.WRAP_CONTENT);
                calendarClockInViewHolder.hideHintLayout();
                // A fresh config in approval-click mode is built on every bind. The month is
                // updated from selectDate before the config is applied.
                PatrolCalendarConfig config = new PatrolCalendarConfig();
                config.setPatrolCalendarType(PatrolCalendarType.APPROVAL_CLICK);
                calendarClockInViewHolder.upDateCurrentMonth(selectDate);
                calendarClockInViewHolder.setConfig(config);
                break;
            case COST_ALLOCATION://费用归集
                PatrolCostAllocationViewHolder patrolCostAllocationViewHolder = (PatrolCostAllocationViewHolder) holder;
                // A missing detail is logged and passed on as null to the holder.
                if (dayClockInDetailBean == null) {
                    MyLog.e(TAG, "dayClockInDetailBean is null");
                    patrolCostAllocationViewHolder.setData(null);
                } else {
                    patrolCostAllocationViewHolder.setData(dayClockInDetailBean);
                }
                break;
            case UPLOAD_PICTURE: //上传图片
                PictureShowViewHolder pictureShowViewHolder = (PictureShowViewHolder) holder;
                List<DayClockInDetailBean.ImageBean> imageBeans = dayClockInDetailBean.getImages();
                // Hides the whole item when there are no images. Otherwise each image bean is
                // mapped to its URL in the same order.
                if (imageBeans == null || imageBeans.size() <= 0) {
                    pictureShowViewHolder.itemView.setVisibility(View.GONE);
                } else {
                    pictureShowViewHolder.itemView.setVisibility(View.VISIBLE);
                    List<String> images = new ArrayList<>();
                    for (DayClockInDetailBean.ImageBean bean : imageBeans) {
                        images.add(bean.getUrl());
                    }
                    pictureShowViewHolder.setList(images);
                }
                break;
            case SUBSIDY_DETAILS: //补贴详情
                SubsidyDetailsViewHolder subsidyDetailsViewHolder = (SubsidyDetailsViewHolder) holder;
                if (dayClockInDetailBean == null) {
                    MyLog.e(TAG, "dayClockInDetailBean is null");
                    subsidyDetailsViewHolder.setSubsidyAmount(null);
                } else {
                    subsidyDetailsViewHolder.setSubsidyAmount(dayClockInDetailBean);
                }
                break;
            case COMPANY_PAYMENT: //公司事务特殊垫付
                AdvancePaymentViewHolder advancePaymentViewHolder = (AdvancePaymentViewHolder) holder;
                // The title text, bold style and white background are set on every bind, because
                // holders may be reused.
                advancePaymentViewHolder.getTitleView().setText("公司垫付");
                advancePaymentViewHolder.getTitleView().getPaint().setFakeBoldText(true);
                advancePaymentViewHolder.showLookApplyFormView();
                advancePaymentViewHolder.itemView.setBackgroundResource(android.R.color.white);
                // Without data, an empty list is passed instead of null, so the holder always
                // receives a list.
                if (dayClockInDetailBean == null) {
                    MyLog.e(TAG, "dayClockInDetailBean is null");
                    advancePaymentViewHolder.bindData(new ArrayList<OrderBean.DataBean>());
                } else {
                    List<OrderBean.DataBean> costInfos = dayClockInDetailBean.getPlatformInfos();
                    if (costInfos != null && costInfos.size() > 0) {
                        advancePaymentViewHolder.bindData(costInfos);
                    } else {
                        advancePaymentViewHolder.bindData(new ArrayList<OrderBean.DataBean>());
                    }
                }
                break;
            case STAFF_PAYMENT: //员工垫付
                SelfPaymentAddViewHolder selfPaymentAddViewHolder = (SelfPaymentAddViewHolder) holder;
                // Same pattern as the company payment row: title, bold and background first, then
                // the cost list, or an empty list when there is none.
                selfPaymentAddViewHolder.itemView.setBackgroundResource(android.R.color.white);
                selfPaymentAddViewHolder.getTitleView().setText("员工垫付");
                selfPaymentAddViewHolder.getTitleView().getPaint().setFakeBoldText(true);
                if (dayClockInDetailBean == null) {
                    MyLog.e(TAG, "dayClockInDetailBean is null");
                    selfPaymentAddViewHolder.bindData(new ArrayList<CostListBean.DataBean.ResultBean>());
                } else {
                    List<CostListBean.DataBean.ResultBean> costInfos = dayClockInDetailBean.getCostInfos();
                    if (costInfos != null && costInfos.size() > 0) {
                        selfPaymentAddViewHolder.bindData(costInfos);
                    } else {
                        selfPaymentAddViewHolder.bindData(new ArrayList<CostListBean.DataBean.ResultBean>());
                    }
                }
                break;
            case FEE_INFO:
                PatrolFeeInfoTitleViewHolder patrolFeeInfoTitleViewHolder = (PatrolFeeInfoTitleViewHolder) holder;
                // The title icon is hidden on this approval screen.
                patrolFeeInfoTitleViewHolder.showIconView(false);
                break;
            case CLOCK_IN_LIST:
                ClockInAddressListViewHolder clockInAddressListViewHolder = (ClockInAddressListViewHolder) holder;
                List<DayClockInDetailBean.ClockInDetailListBean> clockInDetailListBeans = dayClockInDetailBean.getClockInDetailList();
                // An empty or missing address list is logged and replaced with an empty list
                // before being handed on.
                if (clockInDetailListBeans != null && clockInDetailListBeans.size() > 0) {
                    clockInAddressListViewHolder.updateAddressList(clockInDetailListBeans);
                } else {
                    MyLog.e(TAG, "clockInDetailList is null");
                    clockInAddressListViewHolder.updateAddressList(new ArrayList<DayClockInDetailBean.ClockInDetailListBean>());
                }

                break;
            case APPROVAL_HEADER:
                PatrolApprovalHeaderViewHolder patrolApprovalHeaderViewHolder = (PatrolApprovalHeaderViewHolder) holder;
                // The header gets the calendar audit object, or null when no document is set.
                if (dtModelBean == null)
                    patrolApprovalHeaderViewHolder.setData(null);
                else
                    patrolApprovalHeaderViewHolder.setData(dtModelBean.getCalendarAuditDTO());
                break;
            case POST_CLOCK_IN:
                // The clock-in detail list is passed as it is, including when it is null or empty.
                List<DayClockInDetailBean.ClockInDetailListBean> clockInDetailListBeans1 = dayClockInDetailBean.getClockInDetailList();
                PostClockInShowViewHolder postClockInShowViewHolder = (PostClockInShowViewHolder) holder;
                postClockInShowViewHolder.setData(clockInDetailListBeans1);
                break;
            case APPROVAL_STREAM:
                // The flow holder receives the history nodes together with the showHistory flag.
                List<NodeHisListBean> nodeHisListBeans = dtModelBean.getFlowNodeHisVoList();
                ((FlowParentViewHolder) holder).bindData(nodeHisListBeans, showHistory);
                break;
        }
    }
}
