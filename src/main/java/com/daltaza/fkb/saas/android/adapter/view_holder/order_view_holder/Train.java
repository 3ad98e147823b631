/*
 * Binds a train order row showing the route as one formatted string, plus train name, date,
 * amount, an optional service fee, status and passenger. bindData decides whether the fee line
 * shows. The three-argument overload binds first, then hides the status, arrow and fee line and
 * turns the check box on or off. onClick reports 1 for the check area and 2 for the row to
 * moreItemClickListener, or falls back to listener for row clicks.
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

public class Train extends BaseViewHolder implements View.OnClickListener {
    private TextView orderNum;
    private TextView station_start;
    private TextView train_num;
    private TextView start_date;
    private TextView amount;
    private CheckedTextView checkTV;
    private TextView status;
    private TextView fee;
    private TextView occupant;
    private View serviceFee;
    private ImageView rightIv;

    public Train(View itemView) {
        super(itemView);
        orderNum = itemView.findViewById(R.id.apply_order_num);
        station_start = itemView.findViewById(R.id.station_start);
        train_num = itemView.findViewById(R.id.train_num);
        start_date = itemView.findViewById(R.id.start_date);
        amount = itemView.findViewById(R.id.amount);
        // The whole row is the click target; the check area is wired only in selection mode.
        itemView.setOnClickListener(this);
        checkTV = itemView.findViewById(R.id.check_bill);
        status = itemView.findViewById(R.id.status);
        fee = itemView.findViewById(R.id.fee);
        status.setVisibility(View.VISIBLE);
        occupant = itemView.findViewById(R.id.occupant);
        serviceFee = itemView.findViewById(R.id.service_fee_layout);
        rightIv = itemView.findViewById(R.id.right_iv);
    }

    @Override
    public void bindData(SGCCTripOrderBean.DataBean.ListBean dataBean) {
        orderNum.setText(dataBean.getOrderId());
        // The label_between string resource is the format, and it receives the start and end port
        // names, in that order, as its arguments.
        station_start.setText(String.format(itemView.getContext().getString(R.string.label_between),
                dataBean.getStartPortName(), dataBean.getEndPortName()));
        train_num.setText(dataBean.getOrderName());
        start_date.setText(DateUtil.APPROVE_DATE_FORMAT_DATE.format(dataBean.getStartDate()));
        // One two-decimal pattern serves both the amount and the fee, so 56.5 shows "56.50".
        DecimalFormat format = new DecimalFormat("##0.00");
        String s = format.format(dataBean.getAmount());
        amount.setText(s);
        // A fee of zero hides the whole fee layout; a fee of 5.0 shows it as "5.00".
        if (dataBean.getTotalserviceFee() > 0) {
            serviceFee.setVisibility(View.VISIBLE);
            fee.setText(format.format(dataBean.getTotalserviceFee()));
        } else serviceFee.setVisibility(View.GONE);
        StatusUtils.getDrawable(dataBean.getOrderStatus(), status);
        occupant.setText(dataBean.getPassengerName());
    }

    @Override
    public void bindData(SGCCTripOrderBean.DataBean.ListBean bean, boolean isSelect, boolean isShowSelect) {
        bindData(bean);
        status.setVisibility(View.GONE);
        rightIv.setVisibility(View.GONE);
        // The fee line is hidden after bindData, so selection mode never shows it, whatever the
        // fee.
        serviceFee.setVisibility(View.GONE);
        if (isShowSelect) {
            itemView.findViewById(R.id.check_urgency_layout).setOnClickListener(this);
            checkTV.setChecked(isSelect);
            checkTV.setVisibility(View.VISIBLE);
        } else {
            // Disabling clears the listener, clickability and check state so that a recycled row
            // leaves no selection behind.
            View checkLayout = itemView.findViewById(R.id.check_urgency_layout);
            checkLayout.setOnClickListener(null);
            checkLayout.setClickable(false);
            checkTV.setChecked(false);
            checkTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.check_urgency_layout) {
            if (moreItemClickListener != null) moreItemClickListener.onItemClick(1, getAdapterPosition());
        } else {
            if (moreItemClickListener != null) moreItemClickListener.onItemClick(2, getAdapterPosition());
            else if (listener != null) listener.onItemClick(view, getAdapterPosition());
        }
    }
}
