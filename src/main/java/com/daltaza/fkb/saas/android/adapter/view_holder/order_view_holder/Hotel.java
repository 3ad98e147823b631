/*
 * Binds a hotel order row with check-in and check-out dates, an optional hotel type, a
 * mixed-payment label, and separate company and personal settlement amounts. bindData sets each
 * optional part visible or gone on every call, so recycled rows keep none of an earlier order's
 * extras. The three-argument overload binds first, hides the status and arrow, then enables or
 * disables the check box. Clicks go to moreItemClickListener with 1 for the check area and 2 for
 * the row; listener handles row clicks when the former is unset.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.order_view_holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.SGCCTripOrderBean;
import com.daltaza.fkb.saas.android.utils.StatusUtils;

import java.text.DecimalFormat;

public class Hotel extends BaseViewHolder implements View.OnClickListener {
    final TextView orderNum;
    final TextView hotel_name;
    final TextView in_time;
    final TextView amount;
    final CheckedTextView checkTV;
    final View bg;
    final TextView status;
    final TextView outTime;
    final TextView occupant;
    final TextView hotel_type;
    final TextView amount_type;
    //公司结算，个人结算
    final TextView company_amount, self_amount;
    final View company_layout, self_layout;
    final ImageView rightIv;

    public Hotel(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        orderNum = itemView.findViewById(R.id.apply_order_num);
        hotel_name = itemView.findViewById(R.id.hotel_name);
        in_time = itemView.findViewById(R.id.in_time);
        amount = itemView.findViewById(R.id.amount);
        checkTV = itemView.findViewById(R.id.check_bill);
        bg = itemView.findViewById(R.id.bg);
        status = itemView.findViewById(R.id.status);
        status.setVisibility(View.VISIBLE);
        outTime = itemView.findViewById(R.id.out_time);
        occupant = itemView.findViewById(R.id.occupant);
        hotel_type = itemView.findViewById(R.id.hotel_type);
        amount_type = itemView.findViewById(R.id.amount_type);
        company_layout = itemView.findViewById(R.id.company_amount_layout);
        company_amount = itemView.findViewById(R.id.company_amount);
        self_amount = itemView.findViewById(R.id.self_amount);
        self_layout = itemView.findViewById(R.id.self_amount_layout);
        rightIv = itemView.findViewById(R.id.right_iv);
    }

    @Override
    public void bindData(SGCCTripOrderBean.DataBean.ListBean dataBean) {
        orderNum.setText(dataBean.getOrderId());
        hotel_name.setText(dataBean.getOrderName());
        // An empty or null hotel type hides the label instead of showing blank text.
        if (TextUtils.isEmpty(dataBean.getHotelType()))
            hotel_type.setVisibility(View.GONE);
        else {
            hotel_type.setVisibility(View.VISIBLE);
            hotel_type.setText(dataBean.getHotelType());
        }
        in_time.setText(DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(dataBean.getStartDate()));
        outTime.setText(DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(dataBean.getEndDate()));
        // This pattern has no grouping, so 1234.5 becomes "1234.50". The same pattern is reused
        // for the total and both settlement amounts.
        DecimalFormat format = new DecimalFormat("##0.00");
        String s = format.format(dataBean.getAmount());
        amount.setText(s);
        StatusUtils.getDrawable(dataBean.getOrderStatus(), status);

        occupant.setText(dataBean.getPassengerName());
        // Only the exact string "T" counts as mixed payment. Otherwise the text is cleared as well
        // as hidden.
        if ("T".equals(dataBean.getIsMixPayment())) {
            amount_type.setVisibility(View.VISIBLE);
            amount_type.setText(R.string.hotel_up_amount);
        } else {
            amount_type.setText("");
            amount_type.setVisibility(View.GONE);
        }

        //公司结算
        if (dataBean.getSettlementACCNTAmt() > 0) {
            company_layout.setVisibility(View.VISIBLE);
            company_amount.setText(format.format(dataBean.getSettlementACCNTAmt()));
        } else {
            company_layout.setVisibility(View.GONE);
        }
        //个人结算
        if (dataBean.getSettlementPersonAmt() > 0) {
            self_layout.setVisibility(View.VISIBLE);
            self_amount.setText(format.format(dataBean.getSettlementPersonAmt()));
        } else {
            self_layout.setVisibility(View.GONE);
        }

    }

    @Override
    public void bindData(SGCCTripOrderBean.DataBean.ListBean bean, boolean isSelect, boolean isShowSelect) {
        bindData(bean);
        status.setVisibility(View.GONE);
        rightIv.setVisibility(View.GONE);
        // Selection mode wires the check area to this holder so that onClick can report code 1.
        if (isShowSelect) {
            itemView.findViewById(R.id.check_urgency_layout).setOnClickListener(this);
            checkTV.setChecked(isSelect);
            checkTV.setVisibility(View.VISIBLE);
        } else {
            // Turning selection off removes that listener and makes the area non-clickable, so it
            // no longer reports taps.
            View checkLayout = itemView.findViewById(R.id.check_urgency_layout);
            checkLayout.setOnClickListener(null);
            checkLayout.setClickable(false);
            checkTV.setChecked(false);
            checkTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The check area is matched by id because the same handler also serves the whole row.
        if (view.getId() == R.id.check_urgency_layout) {
            if (moreItemClickListener != null) moreItemClickListener.onItemClick(1, getAdapterPosition());
        } else {
            if (moreItemClickListener != null) moreItemClickListener.onItemClick(2, getAdapterPosition());
            else if (listener != null) listener.onItemClick(view, getAdapterPosition());
        }
    }
}
