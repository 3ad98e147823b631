/*
 * Binds a flight order row and supports a selection mode. bindData(bean) fills the order number,
 * ports, order name, date, amount, status and passenger. The three-argument overload calls it
 * first, then hides the status and arrow and either shows or disables the check box. onClick sends
 * 1 for the check area and 2 for the rest of the row to moreItemClickListener, and falls back to
 * the plain listener only for row clicks.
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

public class Fight extends BaseViewHolder implements View.OnClickListener {
    private TextView orderNum;
    private TextView station_start;
    private TextView station_end;
    private TextView flight;
    private TextView start_date;
    private TextView amount;
    private CheckedTextView checkTV;
    private View bg;
    private TextView status;
    private TextView occupant;
    private ImageView rightIv;

    public Fight(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        orderNum = itemView.findViewById(R.id.apply_order_num);
        station_start = itemView.findViewById(R.id.station_start);
        station_end = itemView.findViewById(R.id.station_end);
        flight = itemView.findViewById(R.id.by_num);
        start_date = itemView.findViewById(R.id.start_date);
        amount = itemView.findViewById(R.id.amount);
        checkTV = itemView.findViewById(R.id.check_bill);
        bg = itemView.findViewById(R.id.bg);
        status=itemView.findViewById(R.id.status);
        // Status starts visible; only the selection-mode overload hides it.
        status.setVisibility(View.VISIBLE);
        occupant = itemView.findViewById(R.id.occupant);
        rightIv = itemView.findViewById(R.id.right_iv);
    }

    @Override
    public void bindData(SGCCTripOrderBean.DataBean.ListBean dataBean) {
        orderNum.setText(dataBean.getOrderId());
        station_start.setText(dataBean.getStartPortName());
        station_end.setText(dataBean.getEndPortName());
        flight.setText(dataBean.getOrderName());
        start_date.setText(DateUtil.APPROVE_DATE_FORMAT_DATE.format(dataBean.getStartDate()));
        // Uses grouping with two fixed decimals, so 1234.5 becomes "1,234.50" and 0 becomes
        // "0.00".
        String s = new DecimalFormat(",##0.00").format(dataBean.getAmount());
        amount.setText(s);
        StatusUtils.getDrawable(dataBean.getOrderStatus(), status);
        occupant.setText(dataBean.getPassengerName());
    }

    @Override
    public void bindData(SGCCTripOrderBean.DataBean.ListBean bean, boolean isSelect, boolean isShowSelect) {
        // All fields are filled first so that the hiding below overrides what bindData set.
        bindData(bean);
        status.setVisibility(View.GONE);
        rightIv.setVisibility(View.GONE);
        if (isShowSelect) {
            itemView.findViewById(R.id.check_urgency_layout).setOnClickListener(this);
            checkTV.setChecked(isSelect);
            checkTV.setVisibility(View.VISIBLE);
        } else {
            // When selection is off, the check area loses its listener, becomes non-clickable and
            // is unchecked, so a recycled row that was in selection mode stops reporting code 1.
            View checkLayout = itemView.findViewById(R.id.check_urgency_layout);
            checkLayout.setOnClickListener(null);
            checkLayout.setClickable(false);
            checkTV.setChecked(false);
            checkTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.check_urgency_layout) {
            // If moreItemClickListener is absent, taps on the check area are dropped and are not
            // passed to listener.
            if (moreItemClickListener != null) moreItemClickListener.onItemClick(1, getAdapterPosition());
        } else {
            if (moreItemClickListener != null) moreItemClickListener.onItemClick(2, getAdapterPosition());
            else if (listener != null) listener.onItemClick(view, getAdapterPosition());
        }
    }
}
