/*
 * Shows a linked application card with city, order number, applicant, start and end dates, an
 * accompanying-person line and an ERP status block with comments. The data comes through the
 * overload that takes an ApplyListBean result. A tap on the card counts one of two statistics
 * events, chosen by the sign field, and then opens the application detail for the order number
 * stored at bind time.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt;

import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.ApplyListBean;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.util.Date;

/**
 * 关联申请单
 */
public class RelationApplyViewHolder extends DTBaseViewHolder implements View.OnClickListener {

    private final View layout;
    private TextView city;
    private TextView orderNum;
    private TextView startDate;
    private TextView endDate;
    private TextView person;
    private final View erpLayout;
    private final TextView erpStatus;
    private final TextView erpAdivese;
    private final View adivice_layout;
    private final TextView approve;
    private String orderNo;
    private int sign;


    public RelationApplyViewHolder(View view) {

        super(view);

        TextView textView = view.findViewById(R.id.relation_apply);
        // Removes the drawables the layout puts around the section header.
        textView.setCompoundDrawables(null, null, null, null);
        city = view.findViewById(R.id.apply_city); //城市
        ((TextView) view.findViewById(R.id.relation_apply)).setText(R.string.label_relation_apply);
        ((TextView) view.findViewById(R.id.apply_order_status)).setVisibility(View.GONE); //申请单状态
        layout = view.findViewById(R.id.person_layout);
        orderNum = view.findViewById(R.id.apply_order_num); //申请编号
        startDate = view.findViewById(R.id.apply_start_date); //出发时间
        endDate = view.findViewById(R.id.apply_end_date); //结束时间
        person = view.findViewById(R.id.apply_trip_person); //出行人
        approve = view.findViewById(R.id.apply_apply_approve);
        erpLayout = view.findViewById(R.id.head_erp_layout);
        erpStatus = view.findViewById(R.id.approve_status);
        erpAdivese = view.findViewById(R.id.approve_advise);
        adivice_layout = view.findViewById(R.id.advice_layout);
        // Only this view gets the click listener, which is why onClick checks for its id.
        view.findViewById(R.id.reimburse_relation_apply).setOnClickListener(this);

        view.findViewById(R.id.exchangeIcon).setVisibility(View.GONE);
    }

    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean bean) {

    }


    public void bindData(ApplyListBean.DataBean.ResultBean bean) {
        if (bean == null) {
            return;
        }
        // orderNo is kept so that a tap opens the order last bound to this holder.
        orderNo = bean.getOrderNo();
        city.setText(bean.getTravelCityName());
        orderNum.setText(orderNo);
        person.setText(bean.getProposerName());
        // Start and end are epoch-millisecond longs, wrapped in Date and formatted with a shared
        // DateUtil formatter.
        startDate.setText(DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(new Date(bean.getStartDate())));

        endDate.setText(DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(new Date(bean.getEndDate())));

        approve.setText(bean.getAccompanyName());
        // The companion text is set first, and the whole person layout is hidden when that text is
        // null or empty.
        if (bean.getAccompanyName() == null || bean.getAccompanyName().length() == 0) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }

        // The ERP block is shown only when a status description exists; the comments sub-layout
        // also needs non-null comments.
        if (bean.getErpStatusDesc() != null) {
            erpLayout.setVisibility(View.VISIBLE);
            erpStatus.setText(bean.getErpStatusDesc());
            if (bean.getErpApprovalComments() != null) {
                erpAdivese.setText(bean.getErpApprovalComments());
                adivice_layout.setVisibility(View.VISIBLE);
            } else {
                adivice_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.reimburse_relation_apply) {
            // A sign of 1 selects the first event id and any other value the second; either event
            // is counted before navigation.
            if (sign == 1) {
                Record record = new Record();
                record.setEventId("s_home_ToDo_ToApproval_detail_apply");
                record.setEventName("\u9996\u9875_\u5f85\u529e\u4e8b\u9879_\u5f85\u5ba1\u6279_\u5ba1\u6279\u5355\u8be6\u60c5_\u5173\u8054\u51fa\u5dee\u7533\u8bf7\u5355\u70b9\u51fb\u4e8b\u4ef6");
                StatisticsUtils.count(record);
            } else {
                Record record = new Record();
                record.setEventId("s_home_ToDo_Approval_detail_apply");
                record.setEventName("\u9996\u9875_\u5f85\u529e\u4e8b\u9879_\u5df2\u5ba1\u6279_\u5ba1\u6279\u5355\u8be6\u60c5_\u5173\u8054\u51fa\u5dee\u7533\u8bf7\u5355\u70b9\u51fb\u4e8b\u4ef6");
                StatisticsUtils.count(record);
            }
            JumpActivityUtils.jumpApplyDetail(itemView.getContext(), orderNo, -1, null);
        }
    }
}
