/*
 * Shows one flight ticket order row. The constructor caches the views, including the
 * supplementIcon field from the base holder, and makes the holder the row's click handler.
 * bindData fills the departure and arrival ports, flight, departure time, amount, passenger and
 * status, and shows a flight status label only when the order has one. A click goes to the shared
 * item listener with the constant 2 and the current adapter position.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.paymentorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.advance_pay.BaseViewHolder;
import com.daltaza.fkb.saas.android.bean.OrderBean;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;

/**
 * 机票
 */

public class FlightViewHolder extends BaseViewHolder implements View.OnClickListener {
    private TextView orderNum;
    private TextView station_start;
    private TextView station_end;
    private TextView start_date;
    private TextView flight;
    private TextView amount;
    private TextView status;
    private TextView occupant;
    private TextView flightSattus;

    public FlightViewHolder(View itemView) {
        super(itemView);

        //添加条目点击事件
        itemView.setOnClickListener(this);

        orderNum = itemView.findViewById(R.id.apply_order_num);
        station_start = itemView.findViewById(R.id.station_start);
        station_end = itemView.findViewById(R.id.station_end);
        flight = itemView.findViewById(R.id.flight);
        start_date = itemView.findViewById(R.id.start_date);
        flightSattus = itemView.findViewById(R.id.flightSattus);
        amount = itemView.findViewById(R.id.amount);
        status = itemView.findViewById(R.id.status);
        occupant = itemView.findViewById(R.id.occupant);
        supplementIcon = itemView.findViewById(R.id.supplementIcon);
    }

    @Override
    public void bindData(OrderBean.DataBean data) {
        orderNum.setText(String.format(itemView.getContext().getString(R.string.order_num), data.getOrderNo()));
        station_start.setText(data.getFlightDeparturePortName());
        flight.setText(data.getFlight());
        start_date.setText(data.getFlightDepartureDateTime());
        // BigDecimalUtils turns the order amount into the display text.
        String value = BigDecimalUtils.format(data.getAmount());
        amount.setText(value);
        occupant.setText(data.getPassengerName());
        status.setVisibility(View.VISIBLE);
        status.setText(data.getOrderDetailType());
        station_end.setText(data.getFlightArravalPortName());
        // An empty or null flight status hides its label. Both branches set visibility because the
        // row view may be reused: a row first bound to an order with a status and then to one
        // without must hide the label again.
        if (TextUtils.isEmpty(data.getFlightSattus())) {
            flightSattus.setVisibility(View.GONE);
        } else {
            flightSattus.setText(data.getFlightSattus());
            flightSattus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindData(OrderBean.DataBean data, boolean isChecked) {
        bindData(data);
    }


    @Override
    public void onClick(View view) {
        // Clicks made before any listener is set are ignored.
        if (listener == null) return;
        listener.onItemClick(2, getAdapterPosition());
    }
}
