/*
 * Binds an airport-transfer car order into a list row: order number, formatted amount, port name,
 * flight, pick-up place, flight time, passenger and order status. The selecting variant also shows
 * a check mark and marks the background as selected. Taps go to the listener from the base class
 * with a code that tells which area was hit, plus the adapter position.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.advance_pay;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.OrderBean;

import java.text.DecimalFormat;

public class CarViewHolder extends BaseViewHolder implements View.OnClickListener {
    private final TextView orderNum;
    private final TextView flight;
    private final TextView station_end;
    private final TextView use_car_date;
    private final TextView amount;
    private final TextView status;
    private final CheckedTextView checkTV;
    private final View bg;
    private final TextView up_car;
    private final TextView occupant;

    public CarViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        orderNum = itemView.findViewById(R.id.apply_order_num);
        // The field named flight holds the station_start view and shows the transfer port name,
        // while station_end shows the flight.
        flight = itemView.findViewById(R.id.station_start);
        station_end = itemView.findViewById(R.id.station_end);
        use_car_date = itemView.findViewById(R.id.use_car_date);
        amount = itemView.findViewById(R.id.amount);
        status = itemView.findViewById(R.id.status);
        itemView.findViewById(R.id.check_urgency_layout).setOnClickListener(this);
        checkTV = itemView.findViewById(R.id.check_bill);
        bg = itemView.findViewById(R.id.bg);
        up_car = itemView.findViewById(R.id.up_car);
        occupant = itemView.findViewById(R.id.occupant);
    }

    @Override
    public void bindData(OrderBean.DataBean dataBean) {
        orderNum.setText(dataBean.getOrderNo());
        // The amount string is parsed and then shown with at least one integer digit and exactly
        // two decimals: "12.5" gives "12.50" and ".3" gives "0.30". A null or non-numeric amount
        // makes Float.valueOf throw.
        DecimalFormat df = new DecimalFormat("##0.00");
        String s = df.format(Float.valueOf(dataBean.getAmount()));
        amount.setText(s);
        flight.setText(dataBean.getAirportTransferPortName());
        station_end.setText(dataBean.getAirportTransferFlight());
        up_car.setText(dataBean.getAirportTransferGoCarPlace());
        use_car_date.setText(dataBean.getAirportTransferFlightTime());
        occupant.setText(dataBean.getPassengerName());
        status.setVisibility(View.VISIBLE);
        status.setText(dataBean.getOrderDetailType());
    }

    @Override
    public void bindData(OrderBean.DataBean dataBean, boolean isSelect) {
        // The shared fields are bound first. Only this variant touches checkTV and bg, so the
        // plain bindData leaves them as they were.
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
        // A click on the check_urgency_layout area reports code 1, and any other click, meaning
        // the row itself, reports code 2. Both send the current adapter position.
        if (view.getId() == R.id.check_urgency_layout) {
            listener.onItemClick(1, getAdapterPosition());
        } else {
            listener.onItemClick(2, getAdapterPosition());
        }
    }
}
