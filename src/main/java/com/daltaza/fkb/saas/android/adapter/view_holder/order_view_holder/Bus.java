/*
 * Binds one bus order to a list row and routes its clicks to the listeners held by the base class.
 * The plain bindData fills the order number, the route text, the order name, the start date, a
 * two-decimal amount, the status and the passenger. The three-argument bindData reuses it, then
 * hides the status, the arrow image and the service fee block, and shows or hides the check mark
 * for selection. onClick tells a tap on the check area apart from a tap on the row.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.order_view_holder;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.SGCCTripOrderBean;
import com.daltaza.fkb.saas.android.utils.StatusUtils;

import java.text.DecimalFormat;

/**
 * 汽车票
 */

public class Bus extends BaseViewHolder implements View.OnClickListener {
    private TextView orderNum;
    private TextView station_start;
    private TextView train_num;
    private TextView start_date;
    private TextView amount;
    private CheckedTextView checkTV;
    private TextView status;
    private TextView occupant;
    private ImageView rightIv;
    private View serviceFee;
    private TextView fee;

    public Bus(View itemView) {
        super(itemView);
        orderNum = (TextView) itemView.findViewById(R.id.apply_order_num);
        station_start = (TextView) itemView.findViewById(R.id.station_start);
        train_num = (TextView) itemView.findViewById(R.id.train_num);
        start_date = (TextView) itemView.findViewById(R.id.start_date);
        amount = (TextView) itemView.findViewById(R.id.amount);
        itemView.setOnClickListener(this);
        checkTV = (CheckedTextView) itemView.findViewById(R.id.check_bill);
        status = (TextView) itemView.findViewById(R.id.status);
        fee = (TextView) itemView.findViewById(R.id.fee);
        // The status starts visible, and only the selection-mode bind hides it.
        status.setVisibility(View.VISIBLE);
        occupant = (TextView) itemView.findViewById(R.id.occupant);
        serviceFee = itemView.findViewById(R.id.service_fee_layout);
        rightIv = (ImageView) itemView.findViewById(R.id.right_iv);
    }

    @Override
    public void bindData(SGCCTripOrderBean.DataBean.ListBean dataBean) {
        orderNum.setText(dataBean.getOrderId());
        // The start and end port names fill the label_between string resource as its two format
        // arguments.
        station_start.setText(String.format(itemView.getContext().getString(R.string.label_between), dataBean.getStartPortName(), dataBean.getEndPortName()));
        train_num.setText(dataBean.getOrderName());
        // The start date goes through Long.valueOf before the shared date format renders it.
        start_date.setText(DateUtil.APPROVE_DATE_FORMAT_DATE.format(Long.valueOf(dataBean.getStartDate())));
        // The pattern ##0.00 keeps at least one integer digit and exactly two decimals: 12.5 gives
        // "12.50", and 0.5 gives "0.50".
        String s = new DecimalFormat("##0.00").format(Float.valueOf(dataBean.getAmount()));
        amount.setText(s);
        StatusUtils.getDrawable(dataBean.getOrderStatus(), status);
        occupant.setText(dataBean.getPassengerName());
    }

    @Override
    public void bindData(SGCCTripOrderBean.DataBean.ListBean bean, boolean isSelect, boolean isShowSelect) {
        bindData(bean);
        status.setVisibility(View.GONE);
        rightIv.setVisibility(View.GONE);
        serviceFee.setVisibility(View.GONE);
        if (isShowSelect) {
            // The check area gets this holder as its click listener only while selection is shown.
            itemView.findViewById(R.id.check_urgency_layout).setOnClickListener(this);
            checkTV.setChecked(isSelect);
            checkTV.setVisibility(View.VISIBLE);
        } else {
            checkTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Code 1 marks a tap on the check area and goes only to moreItemClickListener. Any other
        // tap sends code 2 to that listener, or, when it is null, the view and the position to the
        // plain item listener.
        if (view.getId() == R.id.check_urgency_layout) {
            if (moreItemClickListener != null) {
                moreItemClickListener.onItemClick(1, getAdapterPosition());
            }
        } else {
            if (moreItemClickListener != null) {
                moreItemClickListener.onItemClick(2, getAdapterPosition());
            } else if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
