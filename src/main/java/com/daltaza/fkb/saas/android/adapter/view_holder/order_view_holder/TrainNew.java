/*
 * Binds one train trip order record to a list row, showing its order id, start and end stations,
 * order name, start date, amount, status and passenger. The one-argument bindData is the plain
 * path and leaves the status label visible, as the constructor set it. The three-argument bindData
 * builds on it for a selection list: it hides the status and arrow and can show a checkbox. Clicks
 * on the row, and on the checkbox layout when it is wired, all reach onClick, which picks a
 * listener and a code.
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

public class TrainNew extends BaseViewHolder implements View.OnClickListener {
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


    public TrainNew(View v) {
        super(v);
        orderNum = v.findViewById(R.id.apply_order_num);
        station_start =  v.findViewById(R.id.station_start);
        station_end =  v.findViewById(R.id.station_end);
        by_num =  v.findViewById(R.id.by_num);
        start_date =  v.findViewById(R.id.start_date);
        amount =  v.findViewById(R.id.amount);

        v.setOnClickListener(this);

        checkTV = v.findViewById(R.id.check_bill);
        status = v.findViewById(R.id.status);
        status.setVisibility(View.VISIBLE);
        occupant =  v.findViewById(R.id.occupant);
        rightIv = v.findViewById(R.id.right_iv);
    }

    /**
     * Writes every text field from the record and leaves visibility alone. The amount double is
     * turned into text with Double.toString before BigDecimalUtils formats it for display.
     */
    public void bindData(SGCCTripOrderBean.DataBean.ListBean entity) {
        //订单号
        orderNum.setText(entity.getOrderId());
        //出发地点
        station_start.setText(entity.getStartPortName());
        //目的地点
        station_end.setText(entity.getEndPortName());

        by_num.setText(entity.getOrderName());
        //行程时间
        start_date.setText(DateUtil.APPROVE_DATE_FORMAT_DATE.format(entity.getStartDate()));
        //金额
        String str = BigDecimalUtils.format(Double.toString(entity.getAmount()));
        amount.setText(str);

        // StatusUtils fills the status view from the order's status value.
        StatusUtils.getMyOrderStatus(entity.getOrderStatus(),status);
        occupant.setText(entity.getPassengerName());//使用人

    }

    /**
     * Runs the plain bind first, then hides the status and right arrow for selection mode.
     */
    public void bindData(SGCCTripOrderBean.DataBean.ListBean entity, boolean isCheck, boolean isShowCheck) {

        bindData(entity);
        status.setVisibility(View.GONE);
        rightIv.setVisibility(View.GONE);
        // The checkbox layout gets its click listener and checked state only when isShowCheck is
        // true; otherwise the checkbox visibility is left as it already was.
        if (isShowCheck) {
            itemView.findViewById(R.id.check_urgency_layout).setOnClickListener(this);
            checkTV.setChecked(isCheck);
            checkTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Routing: a click on the checkbox layout sends code 1 and a row click sends code 2 to
        // moreItemClickListener. The plain listener gets the row click only when
        // moreItemClickListener is null, and nothing fires for a checkbox click if it is null.
        if (v.getId() == R.id.check_urgency_layout) {
            if (moreItemClickListener != null) {
                moreItemClickListener.onItemClick(1, getAdapterPosition());
            }
        } else {
            if (moreItemClickListener != null) {
                moreItemClickListener.onItemClick(2, getAdapterPosition());
            } else {
                if (listener != null) {
                    listener.onItemClick(v, getAdapterPosition());
                }
            }
        }
    }




}
