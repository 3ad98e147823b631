/*
 * Shows one travel order in a single-choice list: flight or train number, start and end stations,
 * one timestamp and the order id, with a check mark on the selected row. fragmentType is fixed at
 * construction and chooses whether the row labels and shows the arrival time (1) or the departure
 * time (any other value). A holder therefore belongs to one kind of list. Row taps go to the
 * optional listener with the view and adapter position.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.AssociatedTravelBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CarBjSelectOrderItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private CheckedTextView checkBill;
    private TextView flightNo;
    private TextView stationStart;
    private TextView stationEnd;
    private TextView endDate;
    private TextView orderNum;
    private TextView tvEndTimeStr;
    /**
     * 1 selects the arrival label and getEndDate; any other value selects the departure label and
     * getStartDate.
     */
    private int fragmentType;
    private OnItemClickListener listener;

    public CarBjSelectOrderItemViewHolder(View itemView, int fragmentType) {
        super(itemView);
        this.fragmentType = fragmentType;

        checkBill = itemView.findViewById(R.id.check_bill);
        flightNo = itemView.findViewById(R.id.flight_no);
        stationStart = itemView.findViewById(R.id.station_start);
        stationEnd = itemView.findViewById(R.id.station_end);
        endDate = itemView.findViewById(R.id.end_date);
        orderNum = itemView.findViewById(R.id.order_num);
        tvEndTimeStr = itemView.findViewById(R.id.tvEndTimeStr);
        if (1 == fragmentType) {
            tvEndTimeStr.setText("到达时间");
        } else {
            tvEndTimeStr.setText("出发时间");
        }
        itemView.setOnClickListener(this);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(AssociatedTravelBean.DataBean dataBean, int selectedPotion) {

        // Only the row whose adapter position equals selectedPotion is checked; a value matching
        // no position leaves the row unchecked.
        checkBill.setChecked(selectedPotion == getAdapterPosition());
        flightNo.setText("航班/车次号 " + dataBean.getOrderName());
        stationStart.setText(dataBean.getStartPortName());
        stationEnd.setText(dataBean.getEndPortName());
        // Dates are epoch milliseconds rendered as year-month-day hour:minute in the China locale;
        // a new formatter is built on each bind.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        if (fragmentType == 1) {
            Date date = new Date(dataBean.getEndDate());
            endDate.setText(format.format(date));
        } else {
            Date date = new Date(dataBean.getStartDate());
            endDate.setText(format.format(date));
        }
        orderNum.setText("订单编号：" + dataBean.getOrderId());
    }

    @Override
    public void onClick(View view) {
        if (null != listener) {
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
