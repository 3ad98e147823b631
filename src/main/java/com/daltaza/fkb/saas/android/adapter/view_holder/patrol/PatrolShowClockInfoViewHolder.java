/*
 * Holds the time, reason and city text views of an internal clock-in record row, looked up by id
 * from the item layout when the holder is created.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.patrol;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;

/**
 * 人员内部考勤记录打卡信息
 */
public class PatrolShowClockInfoViewHolder extends DTBaseViewHolder {

    //打卡时间
    private TextView timeView;
    //打卡原因
    private TextView reasonView;
    //打卡城市
    private TextView cityView;

    /**
     * Uses the same view ids as the external clock-in row in PostClockInShowViewHolder.
     */
    public PatrolShowClockInfoViewHolder(@NonNull View itemView) {
        super(itemView);
        timeView = itemView.findViewById(R.id.item_patrol_show_s_clock_in_time_view);
        reasonView = itemView.findViewById(R.id.item_patrol_show_s_clock_in_reason_view);
        cityView = itemView.findViewById(R.id.item_patrol_show_s_clock_in_city_view);
    }

}
