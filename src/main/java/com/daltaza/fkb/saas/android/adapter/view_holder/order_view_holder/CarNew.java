/*
 * Binds one rental car order to a list row and routes its clicks. The plain bindData fills the
 * stations, a name line, the order number, the start date, an amount rendered by BigDecimalUtils,
 * the status and the passenger. The three-argument bindData reuses it, hides the status and the
 * arrow image, and sets up the check mark only when selection is shown. onClick sends code 1 for a
 * check area tap and code 2 for a row tap, or the plain item click when the code listener is null.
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
 * 租车订单
 */

public class CarNew extends BaseViewHolder implements View.OnClickListener {
    private final TextView orderNum;
    private final TextView by_num;
    private final TextView station_start;
    private final TextView station_end;
    private final TextView start_date;
    private final TextView amount;
    private final TextView status;
    private final CheckedTextView checkTV;
    private final TextView occupant;
    private final ImageView rightIv;

    public CarNew(View itemView) {
        super(itemView);
        orderNum = (TextView) itemView.findViewById(R.id.apply_order_num);
        by_num = (TextView) itemView.findViewById(R.id.by_num);

        station_start = (TextView) itemView.findViewById(R.id.station_start);
        station_end = (TextView) itemView.findViewById(R.id.station_end);
        start_date = (TextView) itemView.findViewById(R.id.start_date);

        amount = (TextView) itemView.findViewById(R.id.amount);
        itemView.setOnClickListener(this);
        status = (TextView) itemView.findViewById(R.id.status);
        // The status starts visible, and only the selection-mode bind hides it.
        status.setVisibility(View.VISIBLE);
        checkTV = (CheckedTextView) itemView.findViewById(R.id.check_bill);
        occupant = (TextView) itemView.findViewById(R.id.occupant);
        rightIv = (ImageView) itemView.findViewById(R.id.right_iv);
    }

    @Override
    public void bindData(SGCCTripOrderBean.DataBean.ListBean dataBean) {
        station_start.setText(dataBean.getStartPortName());
        station_end.setText(dataBean.getEndPortName());
        // For ticket type 8 the room type comes before the order name with two spaces between
        // them, so room "A" and name "B" show as "A  B".
        if(dataBean.getTicketType()==8){
            by_num.setText(String.format("%s  %s",dataBean.getRoomType(),dataBean.getOrderName()));
        }else {
            by_num.setText(dataBean.getOrderName());
        }
        orderNum.setText(dataBean.getOrderId());
        // The start date goes through Long.valueOf before the shared date format renders it.
        start_date.setText(DateUtil.APPROVE_DATE_FORMAT_DATE.format(Long.valueOf(dataBean.getStartDate())));
        // Double.toString turns the amount into its decimal text, so 12.5 is passed on as "12.5".
        String s = BigDecimalUtils.format(Double.toString(dataBean.getAmount()));
        amount.setText(s);
        StatusUtils.getMyOrderStatus(dataBean.getOrderStatus(), status);
        occupant.setText(dataBean.getPassengerName());
    }

    @Override
    public void bindData(SGCCTripOrderBean.DataBean.ListBean bean, boolean isSelect, boolean isShowSelect) {
        bindData(bean);
        status.setVisibility(View.GONE);
        rightIv.setVisibility(View.GONE);
        // When isShowSelect is false, nothing about the check mark or the check area changes, so
        // both keep whatever the layout or a previous bind set.
        if (isShowSelect) {
            itemView.findViewById(R.id.check_urgency_layout).setOnClickListener(this);
            checkTV.setChecked(isSelect);
            checkTV.setVisibility(View.VISIBLE);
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
