/*
 * Shows the travel-application header on a new reimbursement screen, built on BaseApplyViewHolder.
 * The related-application area starts hidden and appears once bindData receives a non-null
 * ApplyListBean ResultBean, which also fills in the city, order number, dates, proposer and
 * companions. Clicks split two ways: the related-application area logs an event and opens the
 * application's detail, while the exchange icon, wired only when headClick is true, logs an event
 * and opens the relation screen with JumpCode.RELATION_APPLY.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.reimburse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.BaseApplyViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyListBean;
import com.daltaza.fkb.saas.android.common.JumpCode;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.util.Date;

public class ReimburseHeadViewHolder extends BaseApplyViewHolder implements View.OnClickListener {
    private final View applyLayout;
    private TextView person;
    private TextView endDate;
    private TextView startDate;
    private TextView orderNum;
    private TextView city;
    private final View layout;
    private String orderNo;
    private final TextView approve;

    public ReimburseHeadViewHolder(View itemView, boolean headClick) {
        super(itemView);
        itemView.findViewById(R.id.reimburse_relation_apply).setOnClickListener(this);
        applyLayout = itemView.findViewById(R.id.reimburse_relation_apply);
        // The area stays hidden until a non-null bean is bound, so a null bind leaves the header
        // without it.
        applyLayout.setVisibility(View.GONE);
        city = (TextView) itemView.findViewById(R.id.apply_city);
        ((TextView) itemView.findViewById(R.id.apply_order_status)).setVisibility(View.GONE);
        orderNum = (TextView) itemView.findViewById(R.id.apply_order_num);
        startDate = (TextView) itemView.findViewById(R.id.apply_start_date);
        endDate = (TextView) itemView.findViewById(R.id.apply_end_date);
        layout = itemView.findViewById(R.id.person_layout);
        person = (TextView) itemView.findViewById(R.id.apply_trip_person);
        approve = (TextView) itemView.findViewById(R.id.apply_apply_approve);
        View exchangeIcon = itemView.findViewById(R.id.exchangeIcon);
        // With headClick false the icon is hidden and has no listener, so onClick only ever
        // receives the related-application view.
        if (!headClick) {
            exchangeIcon.setVisibility(View.GONE);
        } else {
            exchangeIcon.setOnClickListener(this);
        }
    }

    @Override
    public void bindData(Object bean) {
        // A null bean returns early and leaves every field as it was, including any earlier
        // orderNo.
        if (bean == null) {
            return;
        }
        applyLayout.setVisibility(View.VISIBLE);
        // The signature takes Object, so any other bean type fails this cast with a
        // ClassCastException.
        ApplyListBean.DataBean.ResultBean data= (ApplyListBean.DataBean.ResultBean) bean;
        city.setText(data.getTravelCityName());
        orderNo = data.getOrderNo();
        orderNum.setText(orderNo);
        person.setText(data.getProposerName());
        startDate.setText(DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(new Date(data.getStartDate())));
        endDate.setText(DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(new Date(data.getEndDate())));
        approve.setText(data.getAccompanyName());
        // Both branches set the visibility, so a recycled holder shows or hides the companion row
        // according to the current data alone.
        if (data.getAccompanyName() == null || data.getAccompanyName().length() == 0) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onClick(View view) {
        // Any view other than the exchange icon is treated as the related-application area, the
        // only other view given this listener.
        if (view.getId() != R.id.exchangeIcon) {
            Record record = new Record();
            record.setEventId("s_home_Reimbursement_new_viewapply");
            record.setEventName("首页_差旅报销_新建_查看出差申请单");
            StatisticsUtils.count(record);
            JumpActivityUtils.jumpApplyDetail(itemView.getContext(), orderNo, -1, null);
        } else {
            Record record = new Record();
            record.setEventId("s_home_Reimbursement_new_changeapply");
            record.setEventName("首页_差旅报销_新建_变更关联差旅单事件");
            StatisticsUtils.count(record);
            // Casts the context to Activity, so this holder must be inflated with an Activity
            // context.
            JumpActivityUtils.JumpRelationActivity((Activity) itemView.getContext(), JumpCode.RELATION_APPLY);
        }
    }
}
