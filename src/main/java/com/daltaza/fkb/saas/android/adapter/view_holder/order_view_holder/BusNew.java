/*
 * Binds one bus order to a list row, with the start and end stations in separate views and the
 * amount rendered by BigDecimalUtils. The plain bindData fills the order number, the stations, the
 * order name, the start date, the amount, the status and the passenger. The three-argument
 * bindData reuses it, hides the status and the arrow image, and shows or hides the check mark.
 * onClick sends tap codes 1 and 2, or the plain item click, in the same way as Bus.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.order_view_holder;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.SGCCTripOrderBean;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;
import com.daltaza.fkb.saas.android.utils.StatusUtils;

/**
 * 汽车票
 */

public class BusNew extends BaseViewHolder implements View.OnClickListener {
    private final TextView orderNum;
    private final TextView station_start;
    private final TextView station_end;
    private final TextView by_num;
    private final TextView start_date;
    private final TextView amount;
    private final CheckedTextView checkTV;
    private final TextView status;
    private final TextView occupant;
    private final ImageView rightIv;

    public BusNew(View itemView) {
        super(itemView);
        orderNum = (TextView) itemView.findViewById(R.id.apply_order_num);
        station_start = (TextView) itemView.findViewById(R.id.station_start);
        station_end = (TextView) itemView.findViewById(R.id.station_end);
        by_num = (TextView) itemView.findViewById(R.id.by_num);
        start_date = (TextView) itemView.findViewById(R.id.start_date);
        amount = (TextView) itemView.findViewById(R.id.amount);
        itemView.setOnClickListener(this);
        checkTV = (CheckedTextView) itemView.findViewById(R.id.check_bill);
        status = (TextView) itemView.findViewById(R.id.status);
        // The status starts visible, and only the selection-mode bind hides it.
        status.setVisibility(View.VISIBLE);
        occupant = (TextView) itemView.findViewById(R.id.occupant);
        rightIv = (ImageView) itemView.findViewById(R.id.right_iv);
    }

    @Override
    public void bindData(SGCCTripOrderBean.DataBean.ListBean dataBean) {
        orderNum.setText(dataBean.getOrderId());
        station_start.setText(dataBean.getStartPortName());
        station_end.setText(dataBean.getEndPortName());
        by_num.setText(dataBean.getOrderName());
        // The start date goes through Long.valueOf before the shared date format renders it.
        start_date.setText(DateUtil.APPROVE_DATE_FORMAT_DATE.format(Long.valueOf(dataBean.getStartDate())));
        // Double.toString turns the amount into its decimal text before BigDecimalUtils formats
        // it; for example, 12.5 becomes "12.5".
        String s = BigDecimalUtils.format(Double.toString(dataBean.getAmount()));
        amount.setText(s);
        // getMyOrderStatus receives the raw status code and the view it should update.
        StatusUtils.getMyOrderStatus(dataBean.getOrderStatus(), status);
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
            checkTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // A check area tap is code 1 for moreItemClickListener only. A row tap is code 2 to that
        // listener, or falls back to the plain listener when it is null.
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
