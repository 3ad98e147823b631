/*
 * Binds one car order to a list row: the order number, a two-decimal amount, the start and end
 * ports, the order name in the up_car view, the start date and the passenger. The three-argument
 * bindData reuses that bind, hides the status and the arrow image, and either enables selection or
 * fully disables it. onClick maps a check area tap to code 1 and a row tap to code 2, or to the
 * plain item listener.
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

public class Car extends BaseViewHolder implements View.OnClickListener {
    final TextView orderNum;
    final TextView flight;
    final TextView station_end;
    final TextView use_car_date;
    final TextView amount;
    final TextView status;
    final CheckedTextView checkTV;
    final View bg;
    final TextView up_car;
    final TextView occupant;
    final ImageView rightIv;

    public Car(View itemView) {
        super(itemView);
        orderNum = (TextView) itemView.findViewById(R.id.apply_order_num);
        // The flight field holds the start station view.
        flight = (TextView) itemView.findViewById(R.id.station_start);
        station_end = (TextView) itemView.findViewById(R.id.station_end);
        use_car_date = (TextView) itemView.findViewById(R.id.use_car_date);
        amount = (TextView) itemView.findViewById(R.id.amount);
        itemView.setOnClickListener(this);
        status = (TextView) itemView.findViewById(R.id.status);
        // The status starts visible, and only the selection-mode bind hides it.
        status.setVisibility(View.VISIBLE);
        checkTV = (CheckedTextView) itemView.findViewById(R.id.check_bill);
        bg = itemView.findViewById(R.id.bg);
        up_car = (TextView) itemView.findViewById(R.id.up_car);
        occupant = (TextView) itemView.findViewById(R.id.occupant);
        rightIv = (ImageView) itemView.findViewById(R.id.right_iv);
    }

    @Override
    public void bindData(SGCCTripOrderBean.DataBean.ListBean dataBean) {
        orderNum.setText(dataBean.getOrderId());
        // The pattern ##0.00 keeps exactly two decimals: 8 gives "8.00", and 0.5 gives "0.50".
        String s = new DecimalFormat("##0.00").format(Float.valueOf(dataBean.getAmount()));
        amount.setText(s);
        flight.setText(dataBean.getStartPortName());
        StatusUtils.getDrawable(dataBean.getOrderStatus(), status);
        station_end.setText(dataBean.getEndPortName());
        up_car.setText(dataBean.getOrderName());


        // The start date, passed through Long.valueOf, fills the use_car_date view.
        use_car_date.setText(DateUtil.APPROVE_DATE_FORMAT_DATE
                .format(Long.valueOf(dataBean.getStartDate())));
        occupant.setText(dataBean.getPassengerName());
    }

    @Override
    public void bindData(SGCCTripOrderBean.DataBean.ListBean bean, boolean isSelect, boolean isShowSelect) {
        bindData(bean);
        status.setVisibility(View.GONE);
        rightIv.setVisibility(View.GONE);
        if (isShowSelect) {
            // The check area gets this holder as its click listener only while selection is shown.
            itemView.findViewById(R.id.check_urgency_layout).setOnClickListener(this);
            checkTV.setChecked(isSelect);
            checkTV.setVisibility(View.VISIBLE);
        } else {
            // Because holders are recycled, this branch clears the click listener, the
            // clickability and the checked state, so that a row bound earlier in selection mode
            // stops reporting code 1 taps.
            View checkLayout = itemView.findViewById(R.id.check_urgency_layout);
            checkLayout.setOnClickListener(null);
            checkLayout.setClickable(false);
            checkTV.setChecked(false);
            checkTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Code 1 goes only to moreItemClickListener. A row tap is code 2 to that listener, or
        // falls back to the plain listener when it is null.
        if (view.getId() == R.id.check_urgency_layout) {
            if (moreItemClickListener != null) {
                moreItemClickListener.onItemClick(1, getAdapterPosition());
            }
        } else {
            if (moreItemClickListener != null) {
                moreItemClickListener.onItemClick(2, getAdapterPosition());
            } else if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
