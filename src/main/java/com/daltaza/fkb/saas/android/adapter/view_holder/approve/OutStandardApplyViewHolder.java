/*
 * Shows one approval-list row for an over-standard application. Here the checkbox view itself is
 * the toggled control and the tap target, and no spacer views are involved. bindData sets the
 * checkbox's visibility from status 2 and showStatus, then maps bussJson into an ApplyListBean
 * result and fills the dates, city, applicant, number and reason, falling back to empty values
 * when the mapping yields null. onClick forwards code 1 for the checkbox and code 2 for the row.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.approve;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyListBean;
import com.daltaza.fkb.saas.android.bean.ApproveListBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;

import java.util.Date;

/**
 * @Description: 超标申请初始化
 */
public class OutStandardApplyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView startDateView;
    private TextView endDateView;
    private TextView cityNameView;
    private TextView personNameView;
    private TextView applyFormNumberView;
    private TextView reasonView;
    private TextView orderStatusView;
    private CheckedTextView checkedTextView;
    private OnMoreItemClickListener onMoreItemClickListener;
    private boolean showStatus;

    /**
     * Fake bold is applied once per view to the paint of the two dates, city, person and reason.
     * The form number and status label keep their normal weight.
     */
    public OutStandardApplyViewHolder(View itemView) {
        super(itemView);
        checkedTextView = (CheckedTextView) itemView.findViewById(R.id.item_aoaf_check_view);
        startDateView = (TextView) itemView.findViewById(R.id.item_aoaf_start_date_view);
        startDateView.getPaint().setFakeBoldText(true);
        endDateView = (TextView) itemView.findViewById(R.id.item_aoaf_end_date_view);
        endDateView.getPaint().setFakeBoldText(true);
        cityNameView = (TextView) itemView.findViewById(R.id.item_aoaf_city_content_view);
        cityNameView.getPaint().setFakeBoldText(true);
        personNameView = (TextView) itemView.findViewById(R.id.item_aoaf_person_content_view);
        personNameView.getPaint().setFakeBoldText(true);
        reasonView = (TextView) itemView.findViewById(R.id.item_aoaf_out_standard_reason_content_view);
        reasonView.getPaint().setFakeBoldText(true);
        applyFormNumberView = (TextView) itemView.findViewById(R.id.item_aoaf_number_content_view);
        orderStatusView = (TextView) itemView.findViewById(R.id.item_aoaf_status_view);
        itemView.setOnClickListener(this);
        checkedTextView.setOnClickListener(this);
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    public void setOnMoreItemClickListener(OnMoreItemClickListener onMoreItemClickListener) {
        this.onMoreItemClickListener = onMoreItemClickListener;
    }

    public void bindData(ApproveListBean.DataBean.ListBean listBean, boolean isSelect) {
        int status = listBean.getStatus();
        // The check drawable is updated only while the checkbox is visible; a hidden checkbox is
        // left with whatever drawable it last had.
        if (status == 2 && showStatus) {
            checkedTextView.setVisibility(View.VISIBLE);
            checkedTextView.setCheckMarkDrawable(isSelect ? R.drawable.icon_checkbox_square_checked
                    : R.drawable.icon_checkbox_square);
        } else {
            checkedTextView.setVisibility(View.GONE);
        }
        String bussJson = listBean.getBussJson();
        ApplyListBean.DataBean.ResultBean resultBean = JsonUtils.jsonToObject(bussJson, ApplyListBean.DataBean.ResultBean.class);
        // Defaults used when bussJson cannot be mapped: 0 timestamps blank the dates and the texts
        // are empty.
        long startDate = 0L;  //标准时间撮
        long endDate = 0L;  //标准时间撮
        String cityName = "";  //出发城市
        String orderNumber = ""; //单号
        String personName = ""; //申请人
        String reason = "";     //原因
        if (resultBean != null) {
            startDate = resultBean.getStartDate();
            endDate = resultBean.getEndDate();
            cityName = resultBean.getDepartureCityName();
            orderNumber = resultBean.getObOrderNo();
            personName = resultBean.getApplicantName();
            // Reason id 6 takes the free-text otherReason instead of the named reason; every other
            // id shows reasonName.
            reason = resultBean.getReasonId() == 6 ? resultBean.getOtherReason() : resultBean.getReasonName();
        }
        if (startDate == 0L){
            startDateView.setText("");
        }else {
            String startDateContent = DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(new Date(startDate));
            startDateView.setText(startDateContent);
        }

        if (endDate==0L){
            endDateView.setText("");
        }else {
            String endDateContent = DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(new Date(endDate));
            endDateView.setText(endDateContent);
        }

        cityNameView.setText(cityName);
        personNameView.setText(personName);
        applyFormNumberView.setText(orderNumber);
        reasonView.setText(reason);

        // A missing colour hides the status label. Otherwise Color.parseColor must read the
        // string, or it throws IllegalArgumentException.
        if (TextUtils.isEmpty(listBean.getStatusColor())) {
            orderStatusView.setVisibility(View.GONE);
        } else {
            orderStatusView.setVisibility(View.VISIBLE);
            orderStatusView.setTextColor(Color.parseColor(listBean.getStatusColor()));
            orderStatusView.setText(listBean.getStatusName());
        }
    }

    /**
     * A missing listener is logged and the tap dropped. The checkbox id gives code 1, and any
     * other registered view, which means the row, gives code 2, with getAdapterPosition() possibly
     * NO_POSITION (-1).
     */
    @Override
    public void onClick(View v) {
        if (null == onMoreItemClickListener) {
            MyLog.e("onMoreItemClickListener is null");
            return;
        }
        if (R.id.item_aoaf_check_view == v.getId()) {
            onMoreItemClickListener.onItemClick(1, getAdapterPosition());
        } else {
            onMoreItemClickListener.onItemClick(2, getAdapterPosition());
        }
    }
}
