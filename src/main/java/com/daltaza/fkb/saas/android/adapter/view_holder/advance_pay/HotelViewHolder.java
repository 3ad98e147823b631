/*
 * Binds a hotel order into a list row: order number, hotel name, check-in and check-out times,
 * formatted amount, passenger and order status, with no service-fee row. The selecting variant
 * adds a check mark and a selected background, and taps report a code plus the adapter position to
 * the listener from the base class.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.advance_pay;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.OrderBean;

import java.text.DecimalFormat;

public class HotelViewHolder extends BaseViewHolder implements View.OnClickListener {
    private final TextView orderNum;
    private final TextView hotel_name;
    private final TextView in_time;
    private final TextView amount;
    private final TextView status;
    private final CheckedTextView checkTV;
    private final View bg;
    private final TextView outTime;
    private final TextView occupant;

    public HotelViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        orderNum = itemView.findViewById(R.id.apply_order_num);
        hotel_name = itemView.findViewById(R.id.hotel_name);
        in_time = itemView.findViewById(R.id.in_time);
        amount = itemView.findViewById(R.id.amount);
        status = itemView.findViewById(R.id.status);
        itemView.findViewById(R.id.check_urgency_layout).setOnClickListener(this);
        checkTV = itemView.findViewById(R.id.check_bill);
        bg = itemView.findViewById(R.id.bg);
        outTime = itemView.findViewById(R.id.out_time);
        occupant = itemView.findViewById(R.id.occupant);
    }

    @Override
    public void bindData(OrderBean.DataBean dataBean, boolean isSelect) {
        // Delegates to the plain bindData first, even though that method is declared below, so the
        // shared fields are filled before the selection state is applied.
        bindData(dataBean);
        checkTV.setVisibility(View.VISIBLE);
        checkTV.setChecked(isSelect);
        bg.setSelected(isSelect);
    }

    @Override
    public void bindData(OrderBean.DataBean dataBean) {
        orderNum.setText(dataBean.getOrderNo());
        hotel_name.setText(dataBean.getHotelName());
        in_time.setText(dataBean.getHotelStartTime());
        outTime.setText(dataBean.getHotelEndTime());
        // The amount string is parsed and formatted with two decimals, so "199.9" shows as
        // "199.90". A null or non-numeric amount makes Float.valueOf throw.
        DecimalFormat df = new DecimalFormat("##0.00");
        String s = df.format(Float.valueOf(dataBean.getAmount()));
        amount.setText(s);
        occupant.setText(dataBean.getPassengerName());
        status.setVisibility(View.VISIBLE);
        status.setText(dataBean.getOrderDetailType());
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
