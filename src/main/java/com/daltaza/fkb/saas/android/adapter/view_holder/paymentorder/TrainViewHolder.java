/*
 * Shows one train ticket order row. The constructor caches the views and makes the holder the
 * row's click handler. bindData fills the stations, train number, departure time, amount,
 * passenger and status. It then shows or hides an over-standard corner icon and a return/change
 * label based on the order's flags. A click hands the constant 2 and the current adapter position
 * to the shared item listener.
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
 * 火车订单
 */

public class TrainViewHolder extends BaseViewHolder implements View.OnClickListener {
    private final TextView orderNum;
    private final TextView station_start;
    private final TextView stationEnd;
    private final TextView start_date;
    private final TextView train_num;
    private final TextView amount;
    private final TextView status;
    private final TextView return_change_status;
    private final TextView occupant;
    private final View exceedingIconIV;

    public TrainViewHolder(View itemView) {
        super(itemView);

        //添加条目点击事件
        itemView.setOnClickListener(this);
        orderNum = itemView.findViewById(R.id.apply_order_num);
        station_start = itemView.findViewById(R.id.station_start);
        stationEnd = itemView.findViewById(R.id.station_end);
        train_num = itemView.findViewById(R.id.train_num);
        start_date = itemView.findViewById(R.id.start_date);
        status = itemView.findViewById(R.id.status);
        amount = itemView.findViewById(R.id.amount);
        occupant = itemView.findViewById(R.id.occupant);
        supplementIcon = itemView.findViewById(R.id.supplementIcon);
        return_change_status = itemView.findViewById(R.id.return_change_status);
        exceedingIconIV = itemView.findViewById(R.id.exceedingIconIV);
    }


    @Override
    public void bindData(OrderBean.DataBean data) {
        orderNum.setText(String.format(itemView.getContext().getString(R.string.order_num), data.getOrderNo()));
        station_start.setText(data.getDtrainStationName());
        stationEnd.setText(data.getAtrainStationName());
        train_num.setText(data.getTrainName());
        start_date.setText(data.getTrainDepartureDateTime());
        String value = BigDecimalUtils.format(data.getAmount());
        amount.setText(value);
        occupant.setText(data.getPassengerName());
        status.setVisibility(View.VISIBLE);
        status.setText(data.getOrderDetailType());
        //如果超标显示超标角标
        if (data.getExceedStandard()==1){
            exceedingIconIV.setVisibility(View.VISIBLE);
        }else {
            exceedingIconIV.setVisibility(View.GONE);
        }

        // An empty or null return/change flag hides the label; otherwise the flag string itself
        // becomes the label text.
        if (TextUtils.isEmpty(data.getReturnChangeFlag())) {
            return_change_status.setVisibility(View.GONE);
        } else {
            return_change_status.setVisibility(View.VISIBLE);
            return_change_status.setText(data.getReturnChangeFlag());
        }

    }

    @Override
    public void bindData(OrderBean.DataBean data, boolean isChecked) {
        // The checked flag is ignored.
        bindData(data);
    }


    @Override
    public void onClick(View view) {
        if (listener == null) return;
        listener.onItemClick(2, getAdapterPosition());
    }
}
