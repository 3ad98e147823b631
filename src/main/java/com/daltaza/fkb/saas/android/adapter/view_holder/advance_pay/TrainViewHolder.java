/*
 * Binds a train order into a list row: a route label from the departure and arrival station names,
 * the train name, departure time, formatted amount, an optional service fee, passenger and order
 * status. The selecting variant adds a check mark and a selected background. Taps go to the
 * listener from the base class with code 1 for the check_urgency_layout area and code 2 for the
 * row, plus the adapter position.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.advance_pay;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.OrderBean;

import java.text.DecimalFormat;

public class TrainViewHolder extends BaseViewHolder implements View.OnClickListener {
    private final TextView orderNum;
    private final TextView station_start;
    private final TextView train_num;
    private final TextView start_date;
    private final TextView status;
    private final TextView amount;
    private final CheckedTextView checkTV;
    private final View bg;
    private final TextView fee;
    private final TextView occupant;
    private final View serviceFee;

    public TrainViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        orderNum = itemView.findViewById(R.id.apply_order_num);
        station_start = itemView.findViewById(R.id.station_start);
        train_num = itemView.findViewById(R.id.train_num);
        start_date = itemView.findViewById(R.id.start_date);
        status = itemView.findViewById(R.id.status);
        amount = itemView.findViewById(R.id.amount);
        itemView.findViewById(R.id.check_urgency_layout).setOnClickListener(this);
        checkTV = itemView.findViewById(R.id.check_bill);
        bg = itemView.findViewById(R.id.bg);
        fee = itemView.findViewById(R.id.fee);
        occupant = itemView.findViewById(R.id.occupant);
        serviceFee = itemView.findViewById(R.id.service_fee_layout);
    }



    @Override
    public void bindData(OrderBean.DataBean dataBean) {
        orderNum.setText(dataBean.getOrderNo());
        // The label_between format string receives the departure station name first and the
        // arrival station name second.
        station_start.setText(String.format(itemView.getContext().getString(R.string.label_between), dataBean.getDtrainStationName(), dataBean.getAtrainStationName()));
        train_num.setText(dataBean.getTrainName());
        start_date.setText(dataBean.getTrainDepartureDateTime());
        // The formatted amount is computed before the fee branch but written after it, and neither
        // value depends on the other. For example, "56" shows as "56.00". A null or non-numeric
        // amount makes Float.valueOf throw.
        DecimalFormat df = new DecimalFormat("##0.00");
        String s = df.format(Float.valueOf(dataBean.getAmount()));
        // The fee row is visible only for a present fee string that parses above zero, shown as
        // given. For example, "3.5" shows "3.5", while null or "0" hides the row, and a
        // non-numeric fee throws.
        if (dataBean.getServiceFee() != null && Float.valueOf(dataBean.getServiceFee()) > 0) {
            serviceFee.setVisibility(View.VISIBLE);
            fee.setText(dataBean.getServiceFee());
        } else {
            serviceFee.setVisibility(View.GONE);
        }

        amount.setText(s);
        occupant.setText(dataBean.getPassengerName());
        status.setVisibility(View.VISIBLE);
        status.setText(dataBean.getOrderDetailType());
    }

    @Override
    public void bindData(OrderBean.DataBean dataBean, boolean isSelect) {
        // Binds the shared fields first, then applies isSelect to both the check mark and the
        // background's selected state.
        bindData(dataBean);
        checkTV.setVisibility(View.VISIBLE);
        checkTV.setChecked(isSelect);
        bg.setSelected(isSelect);
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        // Any click that is not on the check_urgency_layout area, meaning the row itself, reports
        // code 2.
        if (view.getId() == R.id.check_urgency_layout) {
            listener.onItemClick(1, getAdapterPosition());
        } else {
            listener.onItemClick(2, getAdapterPosition());
        }
    }
}
