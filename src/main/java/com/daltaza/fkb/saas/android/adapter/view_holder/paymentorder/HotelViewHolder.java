/*
 * Shows one hotel order row. The constructor caches the views and makes the holder the row's click
 * handler. bindData fills the order number, hotel name, check-in and check-out times, amount,
 * guest and status. A click reports the constant 2 and the current adapter position to the shared
 * listener.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.paymentorder;

import android.view.View;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.advance_pay.BaseViewHolder;
import com.daltaza.fkb.saas.android.bean.OrderBean;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;

/**
 * 酒店
 */

public class HotelViewHolder extends BaseViewHolder implements View.OnClickListener {
    private final TextView orderNum;

    private final TextView hotel_name;
    private final TextView amount;
    private final TextView in_time;
    private final TextView status;
    private final TextView outTime;
    private final TextView occupant;

    public HotelViewHolder(View itemView) {
        super(itemView);

        //添加条目点击事件
        itemView.setOnClickListener(this);

        // The order number goes into the view with id apply_city_prompt, not apply_order_num as in
        // the other order rows.
        orderNum = itemView.findViewById(R.id.apply_city_prompt);
        hotel_name = itemView.findViewById(R.id.hotel_name);
        in_time = itemView.findViewById(R.id.in_time);
        amount = itemView.findViewById(R.id.amount);
        status = itemView.findViewById(R.id.status);
        outTime = itemView.findViewById(R.id.out_time);
        occupant = itemView.findViewById(R.id.occupant);
        supplementIcon = itemView.findViewById(R.id.supplementIcon);

    }

    @Override
    public void bindData(OrderBean.DataBean data) {
        orderNum.setText(String.format(itemView.getContext().getString(R.string.order_num), data.getOrderNo()));
        hotel_name.setText(data.getHotelName());
        in_time.setText(data.getHotelStartTime());
        outTime.setText(data.getHotelEndTime());
        String value = BigDecimalUtils.format(data.getAmount());
        amount.setText(value);
        occupant.setText(data.getPassengerName());
        status.setVisibility(View.VISIBLE);
        status.setText(data.getOrderDetailType());


    }

    @Override
    public void bindData(OrderBean.DataBean data, boolean isChecked) {
        bindData(data);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, the click is dropped.
        if (listener == null) return;
        listener.onItemClick(2, getAdapterPosition());
    }
}
