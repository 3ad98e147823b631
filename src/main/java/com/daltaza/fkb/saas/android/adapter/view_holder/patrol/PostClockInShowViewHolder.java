/*
 * Shows an external clock-in record by taking the first entry of the detail list and printing its
 * time, remarks and city, or clearing the three views when the list is null or empty.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.patrol;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.bean.DayClockInDetailBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 人员外部考勤记录打卡信息
 *
 */
public class PostClockInShowViewHolder extends DTBaseViewHolder {

    /**
     * 时间格式化类
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    //打卡时间
    private TextView postClockInTimeView;
    //打卡原因
    private TextView postClockInReasonView;
    //打卡城市
    private TextView postClockInCityNameView;

    public PostClockInShowViewHolder(@NonNull View itemView) {
        super(itemView);
        postClockInTimeView = itemView.findViewById(R.id.item_patrol_show_s_clock_in_time_view);
        postClockInReasonView = itemView.findViewById(R.id.item_patrol_show_s_clock_in_reason_view);
        postClockInCityNameView = itemView.findViewById(R.id.item_patrol_show_s_clock_in_city_view);
    }

    /**
     * 外部考勤，取第一项数据显示
     *
     * @param clockInDetailList
     */
    public void setData(List<DayClockInDetailBean.ClockInDetailListBean> clockInDetailList) {
        // Entries after the first are ignored.
        if (clockInDetailList != null && clockInDetailList.size() > 0) {
            DayClockInDetailBean.ClockInDetailListBean clockInDetail = clockInDetailList.get(0);
            // getClockInTime is read as epoch milliseconds and printed as yyyy-MM-dd HH:mm in the
            // device's default time zone; for example 0 prints as 1970-01-01 00:00 when that zone
            // is UTC, and as 1970-01-01 08:00 in UTC+8.
            long time = clockInDetail.getClockInTime();
            Date date = new Date(time);
            String timeStr = dateFormat.format(date);
            postClockInTimeView.setText(timeStr);
            postClockInReasonView.setText(clockInDetail.getRemarks());
            postClockInCityNameView.setText(clockInDetail.getCityName());
        } else {
            // Clearing all three views keeps a recycled holder from showing the previous record.
            postClockInTimeView.setText("");
            postClockInReasonView.setText("");
            postClockInCityNameView.setText("");
        }
    }
}
