/*
 * Binds one car service order to a list row: the order number, a two-decimal amount, the start and
 * end ports, the status and the end date. The three-argument bindData reuses that bind, hides only
 * the status, and sets up the check mark when selection is shown. onClick sends code 1 for a check
 * area tap and code 2 for a row tap, or the plain item click when the code listener is null.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.order_view_holder;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.SGCCTripOrderBean;
import com.daltaza.fkb.saas.android.utils.StatusUtils;

import java.text.DecimalFormat;

public class CarService extends BaseViewHolder implements View.OnClickListener {
    private TextView train_num;
    final TextView orderNum;
    final TextView flight;
    final TextView station_end;
    final TextView amount;
    final TextView status;
    final CheckedTextView checkTV;
    final View bg;
    private TextView endDateTv;

    public CarService(View itemView) {
        super(itemView);
        train_num = (TextView) itemView.findViewById(R.id.train_num);
        orderNum = (TextView) itemView.findViewById(R.id.apply_order_num);
        flight = (TextView) itemView.findViewById(R.id.station_start);
        station_end = (TextView) itemView.findViewById(R.id.station_end);
        amount = (TextView) itemView.findViewById(R.id.amount);
        itemView.setOnClickListener(this);
        status = (TextView) itemView.findViewById(R.id.status);
        // The status starts visible, and only the selection-mode bind hides it.
        status.setVisibility(View.VISIBLE);
        checkTV = (CheckedTextView) itemView.findViewById(R.id.check_bill);
        bg = itemView.findViewById(R.id.bg);
        endDateTv = (TextView) itemView.findViewById(R.id.end_date);
    }

    @Override
    public void bindData(SGCCTripOrderBean.DataBean.ListBean dataBean) {
        orderNum.setText(dataBean.getOrderId());
        // The pattern ##0.00 keeps exactly two decimals: 3.456 gives "3.46".
        String s = new DecimalFormat("##0.00").format(Float.valueOf(dataBean.getAmount()));
        amount.setText(s);
        flight.setText(dataBean.getStartPortName());
        StatusUtils.getMyOrderStatus(dataBean.getOrderStatus(), status);
        station_end.setText(dataBean.getEndPortName());
        // This row shows the end date, taken through Long.valueOf, and does not show the start
        // date.
        endDateTv.setText(DateUtil.APPROVE_DATE_FORMAT_DATE.format(Long.valueOf(dataBean.getEndDate())));
    }

    @Override
    public void bindData(SGCCTripOrderBean.DataBean.ListBean bean, boolean isSelect, boolean isShowSelect) {
        bindData(bean);
        status.setVisibility(View.GONE);
        // When isShowSelect is false, the check mark and the check area are left as the layout or
        // a previous bind set them.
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
