/*
 * Binds one day of a hotel stay: the check-in date as month/day, its weekday from DateUtil, and
 * the price prefixed with ￥.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.training_center;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.TrainFeeConfirmBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 酒店住宿费用明细view holder
 */

public class HousePriceViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "HousePriceViewHolder";

    private TextView dateView, weekView, priceView;

    /**
     * Pattern MM/dd, so a timestamp on 5 March prints as 03/05. The formatter uses the device's
     * default time zone, and each holder keeps its own instance.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd", Locale.CHINA);

    public HousePriceViewHolder(@NonNull View itemView) {
        super(itemView);
        dateView = itemView.findViewById(R.id.item_hp_date_view);
        weekView = itemView.findViewById(R.id.item_hp_week_view);
        priceView = itemView.findViewById(R.id.item_hp_price_view);
    }

    public void bindItemData(TrainFeeConfirmBean.DataBean.DayPriceListBean dayPriceListBean) {
        try {
            // checkInDate must be epoch milliseconds as a decimal string. A null or non-numeric
            // value makes parseLong throw; the catch logs it and blanks both date and weekday,
            // while the price below is still shown.
            long timeStamp = Long.parseLong(dayPriceListBean.getCheckInDate());
            Date startDate = new Date(timeStamp);
            String time = simpleDateFormat.format(startDate);
            dateView.setText(time);
            String week = DateUtil.getWeek(timeStamp);
            weekView.setText(week);
        } catch (Exception e) {
            MyLog.printStackTrace(e);
            dateView.setText("");
            weekView.setText("");
        }
        String price = dayPriceListBean.getPrice();
        priceView.setText(String.format("￥%s", price));
    }

}
