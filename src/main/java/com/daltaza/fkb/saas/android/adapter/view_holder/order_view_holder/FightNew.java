/*
 * Binds a flight order row in a layout that also shows a private-trip logo. bindData fills the
 * fields, formats the amount through BigDecimalUtils from the double's string form, and hands the
 * status to StatusUtils.getMyOrderStatus. The three-argument overload binds first, then hides the
 * status and arrow, and in selection mode wires and sets the check box. Clicks report 1 for the
 * check area and 2 for the row to moreItemClickListener, and fall back to listener for row clicks.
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
 * 机票
 */
public class FightNew extends BaseViewHolder implements View.OnClickListener {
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
    private final ImageView ivPrivateLogo;

    public FightNew(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        orderNum = itemView.findViewById(R.id.apply_order_num);
        station_start = itemView.findViewById(R.id.station_start);
        station_end = itemView.findViewById(R.id.station_end);
        by_num = itemView.findViewById(R.id.by_num);
        start_date = itemView.findViewById(R.id.start_date);
        amount = itemView.findViewById(R.id.amount);
        checkTV = itemView.findViewById(R.id.check_bill);
        status = itemView.findViewById(R.id.status);
        status.setVisibility(View.VISIBLE);
        occupant = itemView.findViewById(R.id.occupant);
        rightIv = itemView.findViewById(R.id.right_iv);
        ivPrivateLogo = itemView.findViewById(R.id.ivPrivateLogo);
    }

    @Override
    public void bindData(SGCCTripOrderBean.DataBean.ListBean dataBean) {
        orderNum.setText(dataBean.getOrderId()); //订单号
        station_start.setText(dataBean.getStartPortName()); //出发地
        station_end.setText(dataBean.getEndPortName()); //目的地
        by_num.setText(dataBean.getOrderName());
        start_date.setText(DateUtil.APPROVE_DATE_FORMAT_DATE.format(dataBean.getStartDate()));
        // The amount is turned into text with Double.toString before formatting. A value like
        // 1234.5 arrives as "1234.5", while values of ten million or more arrive in exponent form
        // such as "1.0E7".
        String s = BigDecimalUtils.format(Double.toString(dataBean.getAmount()));
        amount.setText(s); //金额
        StatusUtils.getMyOrderStatus(dataBean.getOrderStatus(), status); //状态
        occupant.setText(dataBean.getPassengerName()); //被差人
        // Only a flag of exactly 1 shows the logo. Any other value hides it, which also clears the
        // logo on recycled rows.
        ivPrivateLogo.setVisibility(1 == dataBean.getPrivateFlag() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindData(SGCCTripOrderBean.DataBean.ListBean bean, boolean isSelect, boolean isShowSelect) {
        bindData(bean);
        // Selection mode hides the status set by bindData and the right arrow.
        status.setVisibility(View.GONE);
        rightIv.setVisibility(View.GONE);
        if (isShowSelect) {
            itemView.findViewById(R.id.check_urgency_layout).setOnClickListener(this);
            checkTV.setChecked(isSelect);
            checkTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.check_urgency_layout) {
            // Code 1 marks a tap on the check area and is sent only to moreItemClickListener.
            if (moreItemClickListener != null) moreItemClickListener.onItemClick(1, getAdapterPosition());
        } else {
            if (moreItemClickListener != null) moreItemClickListener.onItemClick(2, getAdapterPosition());
            else if (listener != null) listener.onItemClick(view, getAdapterPosition());
        }
    }
}
