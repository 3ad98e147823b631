/*
 * Binds a flight order into a list row: a route label built from the departure and arrival port
 * names, the flight, departure time, formatted amount, an optional service fee, passenger and
 * order status. Selection display and click codes follow the same pattern as the other order
 * holders in this package.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.advance_pay;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.OrderBean;

import java.text.DecimalFormat;

public class FlightViewHolder extends BaseViewHolder implements View.OnClickListener {
    private TextView orderNum;
    private TextView station_start;
    private TextView flight;
    private TextView ticket_status;
    private TextView start_date;
    private TextView amount;
    private TextView status;
    private CheckedTextView checkTV;
    private View bg;
    private TextView fee;
    private TextView occupant;
    private View serviceFee;

    public FlightViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        orderNum = itemView.findViewById(R.id.apply_order_num);

        station_start = itemView.findViewById(R.id.station_start);
        flight = itemView.findViewById(R.id.flight);
        start_date = itemView.findViewById(R.id.start_date);
        amount = itemView.findViewById(R.id.amount);
        status = itemView.findViewById(R.id.status);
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
        // The label_between format string is filled with the departure port name first and the
        // arrival port name second.
        station_start.setText(String.format(itemView.getContext().getString(R.string.label_between), dataBean.getFlightDeparturePortName(), dataBean.getFlightArravalPortName()));
        flight.setText(dataBean.getFlight());
        start_date.setText(dataBean.getFlightDepartureDateTime());
        // The amount is formatted with two decimals, so "8" becomes "8.00". A null or non-numeric
        // amount makes Float.valueOf throw.
        DecimalFormat df = new DecimalFormat("##0.00");
        String s = df.format(Float.valueOf(dataBean.getAmount()));
        // The fee row is shown only when the fee string is present and parses to more than zero.
        // For example, "5" shows the row with the text "5" exactly as given, unformatted, while
        // null or "0" hides the row. A non-numeric fee throws.
        if (dataBean.getServiceFee() != null && Float.valueOf(dataBean.getServiceFee()) > 0) {
            serviceFee.setVisibility(View.VISIBLE);
            fee.setText(dataBean.getServiceFee());
        } else {
            serviceFee.setVisibility(View.GONE);
        }
        // ticket_status is never bound to a view in this holder
        if (ticket_status != null && !TextUtils.isEmpty(dataBean.getFlightSattus())) {
            ticket_status.setText(dataBean.getFlightSattus());
        }
        amount.setText(s);
        occupant.setText(dataBean.getPassengerName());
        status.setVisibility(View.VISIBLE);
        status.setText(dataBean.getOrderDetailType());
    }


    @Override
    public void bindData(OrderBean.DataBean dataBean, boolean isSelect) {
        // Fills the shared fields first, then shows the check mark and sets the background's
        // selected state from isSelect.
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
        // A click on the check_urgency_layout area reports code 1, and a tap anywhere else on the
        // row reports code 2. Both send the adapter position.
        if (view.getId() == R.id.check_urgency_layout) {
            listener.onItemClick(1, getAdapterPosition());
        } else {
            listener.onItemClick(2, getAdapterPosition());
        }
    }
}
