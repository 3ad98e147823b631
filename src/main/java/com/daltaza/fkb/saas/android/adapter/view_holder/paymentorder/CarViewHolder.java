/*
 * Shows one car-hire order row in a payment order list. The constructor caches the text views and
 * makes the holder the row's click handler. bindData copies the order's number, amount, port,
 * pickup place, time, passenger, status and flight number into those views, and a click goes on to
 * the shared item listener. The two-argument bindData ignores the checked flag and binds the same
 * way.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.paymentorder;

import android.view.View;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.advance_pay.BaseViewHolder;
import com.daltaza.fkb.saas.android.bean.OrderBean;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;

/**
 * 用车
 */

public class CarViewHolder extends BaseViewHolder implements View.OnClickListener {
    private final TextView orderNum;
    private final TextView station_end;
    private final TextView amount;
    private final TextView use_car_date;
    private final TextView status;
    private final TextView up_car;
    private final TextView occupant;
    private final TextView train_num;
    private final View supplementIcon;
    public CarViewHolder(View itemView) {
        super(itemView);

        //添加条目点击事件
        itemView.setOnClickListener(this);

        orderNum = itemView.findViewById(R.id.apply_order_num);
        station_end = itemView.findViewById(R.id.arriveTV);
        use_car_date = itemView.findViewById(R.id.use_car_date);
        amount = itemView.findViewById(R.id.amount);
        status = itemView.findViewById(R.id.status);
        up_car =   itemView.findViewById(R.id.up_car);
        occupant = itemView.findViewById(R.id.occupant);
        train_num = itemView.findViewById(R.id.train_num);
        supplementIcon = itemView.findViewById(R.id.supplementIcon);
    }
    @Override
    public void bindData(OrderBean.DataBean data) {
        // The order_num string resource is a format template into which the order number is put.
        orderNum.setText(String.format(itemView.getContext().getString(R.string.order_num), data.getOrderNo()));
        String value = BigDecimalUtils.format(data.getAmount());
        amount.setText(value);
        station_end.setText(data.getAirportTransferPortName());
        up_car.setText(data.getAirportTransferGoCarPlace());
        use_car_date.setText(data.getAirportTransferFlightTime());
        occupant.setText(data.getPassengerName());
        // Visibility is set on each bind so the status shows even if this reused view was hidden
        // before.
        status.setVisibility(View.VISIBLE);
        status.setText(data.getOrderDetailType());
        train_num.setText(data.getAirportTransferFlight());

    }

    @Override
    public void bindData(OrderBean.DataBean data, boolean isChecked) {
        bindData(data);

    }



    @Override
    public void onClick(View view) {
        // Clicks are dropped while no listener is set; otherwise the constant 2 and the current
        // adapter position are passed on.
        if (listener == null) return;
        listener.onItemClick(2, getAdapterPosition());
    }


}
