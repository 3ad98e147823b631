/*
 * Shows the header of a reimbursement detail: the linked travel application's city, order number,
 * dates, proposer and companions, plus an ERP status and comments when present. The constructor
 * fixes the static parts of the layout, bindData fills in the values and remembers the order
 * number, and a tap on the related-application area logs a statistics event chosen by sign before
 * opening that application's detail. Call setSign before any tap; while it is unset, sign is 0 and
 * the second event is logged.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.reimburse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyListBean;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.util.Date;

public class ReimburseDetailHeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final View adivice_layout;
    private final TextView erpAdivese;
    private final TextView erpStatus;
    private final View erpLayout;
    private final TextView approve;
    private TextView person;
    private TextView endDate;
    private TextView startDate;
    private TextView orderNum;
    private TextView city;
    private final View layout;
    private String orderNo;
    private int sign;

    public ReimburseDetailHeadViewHolder(View itemView) {
        super(itemView);
        TextView relationApply = itemView.findViewById(R.id.relation_apply);
        // Clearing all four compound drawables removes any icon the layout places around the
        // related-application label.
        relationApply.setCompoundDrawables(null, null, null, null);
        city = itemView.findViewById(R.id.apply_city);
        ((TextView) itemView.findViewById(R.id.relation_apply)).setText(R.string.label_relation_apply);
        ((TextView) itemView.findViewById(R.id.apply_order_status)).setVisibility(View.GONE);
        layout = itemView.findViewById(R.id.person_layout);
        orderNum = itemView.findViewById(R.id.apply_order_num);
        startDate = itemView.findViewById(R.id.apply_start_date);
        endDate = itemView.findViewById(R.id.apply_end_date);
        person = itemView.findViewById(R.id.apply_trip_person);
        approve = itemView.findViewById(R.id.apply_apply_approve);
        erpLayout = itemView.findViewById(R.id.head_erp_layout);
        erpStatus = (TextView) itemView.findViewById(R.id.approve_status);
        erpAdivese = itemView.findViewById(R.id.approve_advise);
        adivice_layout = itemView.findViewById(R.id.advice_layout);
        itemView.findViewById(R.id.reimburse_relation_apply).setOnClickListener(this);
        // The exchange icon is hidden and, unlike in ReimburseHeadViewHolder, gets no click
        // listener.
        itemView.findViewById(R.id.exchangeIcon).setVisibility(View.GONE);
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public void bindData(ApplyListBean.DataBean.ResultBean data) {
        orderNo = data.getOrderNo();
        city.setText(data.getTravelCityName());
        orderNum.setText(orderNo);
        person.setText(data.getProposerName());
        // new Date takes milliseconds since the epoch, so the bean's start and end dates must be
        // epoch millis; the shared DateUtil format sets the display pattern.
        startDate.setText(DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(new Date(data.getStartDate())));
        endDate.setText(DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(new Date(data.getEndDate())));
        approve.setText(data.getAccompanyName());
        // A null or empty companion name hides the companion row.
        if (data.getAccompanyName() == null || data.getAccompanyName().length() == 0) {
            layout.setVisibility(View.GONE);
        }
        // The ERP block's visibility changes only when a status description exists; with a null
        // status the block keeps whatever visibility it already has.
        if (data.getErpStatusDesc() != null) {
            erpLayout.setVisibility(View.VISIBLE);
            erpStatus.setText(data.getErpStatusDesc());
            // Only null hides the advice row; an empty comment string still shows it.
            if (data.getErpApprovalComments() != null) {
                erpAdivese.setText(data.getErpApprovalComments());
                adivice_layout.setVisibility(View.VISIBLE);
            } else {
                adivice_layout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.reimburse_relation_apply) {
            // A sign of 1 logs the s_home_ToDo_ToApproval event. Any other value, including the
            // default 0, logs the s_home_ToDo_Approval event.
            if (sign == 1) {
                Record record = new Record();
                record.setEventId("s_home_ToDo_ToApproval_detail_apply");
                record.setEventName("首页_待办事项_待审批_审批单详情_关联出差申请单点击事件");
                StatisticsUtils.count(record);

            } else {
                Record record = new Record();
                record.setEventId("s_home_ToDo_Approval_detail_apply");
                record.setEventName("首页_待办事项_已审批_审批单详情_关联出差申请单点击事件");
                StatisticsUtils.count(record);

            }

            // The order number comes from the last bindData and is null if a tap comes before any
            // bind; -1 and null are passed through unchanged.
            JumpActivityUtils.jumpApplyDetail(itemView.getContext(), orderNo, -1, null);
        }
    }
}
