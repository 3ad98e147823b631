/*
 * Binds one urban ride order row: start and end addresses, the formatted amount, start and finish
 * times as dates, the distance, an icon picked from the ride scene, the settlement type and the
 * passenger name. Holds no state beyond the views looked up once in the constructor.
 */
package com.daltaza.fkb.saas.android.adapter.dtviewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.DidiReimburseListBean;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;

import java.util.Date;

public class UrbanTrafficItemViewHolder extends RecyclerView.ViewHolder {
    private final TextView startTimeTV;
    private final TextView endTimeTV;
    private final TextView startAddressTV;
    private final TextView endAddressTV;
    /**
     * Shows the passenger name.
     */
    private final TextView remburseTV;
    private final TextView kiloAmount;
    private final TextView amount;
    private final TextView orderStatusTV;
    private final ImageView orderTypeIV;

    public UrbanTrafficItemViewHolder(View itemView) {
        super(itemView);

        startTimeTV = itemView.findViewById(R.id.startTimeTV);
        endTimeTV = itemView.findViewById(R.id.endTimeTV);
        startAddressTV = itemView.findViewById(R.id.startAddressTV);
        endAddressTV = itemView.findViewById(R.id.endAddressTV);
        remburseTV = itemView.findViewById(R.id.remburseTV);
        kiloAmount = itemView.findViewById(R.id.kiloAmount);
        amount = itemView.findViewById(R.id.amount);
        orderStatusTV = itemView.findViewById(R.id.orderStatusTV);
        orderTypeIV = itemView.findViewById(R.id.orderTypeIV);
    }

    public void bindData(DidiReimburseListBean.DataBean.ListBean listBean) {
        startAddressTV.setText(listBean.getStartAddressName());
        endAddressTV.setText(listBean.getEndAddressName());
        // The amount is turned into text and passed through BigDecimalUtils.format before display.
        String amountStr = String.valueOf(listBean.getAmount());
        amountStr = BigDecimalUtils.format(amountStr);
        amount.setText(amountStr);
        // The charge-start and finish times are treated as epoch milliseconds by Date(long) and
        // shown in the approval date format.
        Date startDate = new Date(listBean.getBegin_charge_time());
        startTimeTV.setText(DateUtil.APPROVE_DATE_FORMAT_DATE.format(startDate));
        Date endDate = new Date(listBean.getFinish_time());
        endTimeTV.setText(DateUtil.APPROVE_DATE_FORMAT_DATE.format(endDate));
        kiloAmount.setText(listBean.getNormal_distance());

        // 订单类型  1 加班，其余为外出
        String orderType = listBean.getUseDidiCarSceneName();
        // A scene value of "1" selects the overtime icon; any other value, null included, selects
        // the out icon.
        if ("1".equals(orderType)) { // 加班
            orderTypeIV.setImageResource(R.drawable.overtime_icon);
        } else {// 外出
            orderTypeIV.setImageResource(R.drawable.out_icon);
        }
        String settlementType = listBean.getSettlementType();
        // The settlement type text is shown as the order status.
        orderStatusTV.setText(settlementType);

        String passengerName = listBean.getPassengerName();
        remburseTV.setText(passengerName);
    }
}
