/*
 * Shows one clock-in record in a day's detail list: its time, its position (or the city when the
 * position is empty), and a colour marker on the first row only. Both click handlers read the
 * record stored by bindData, so a row must be bound before its buttons are used. The update button
 * posts the record on the default EventBus, and the notes button shows the record's remarks in a
 * dialog built once in the constructor. The update button is shown only for a past clock-in on the
 * current calendar day, as decided by isToday.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.patrol;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.evtevia.ui.dialog.IOSDialog;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.DayClockInDetailBean;
import com.daltaza.fkb.saas.android.common.EventBusMsgId;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * @类说明：日程打卡->详情列表
 */
public class ClockInAddressViewHolder extends RecyclerView.ViewHolder {

    private View colorView;
    private TextView clockInTimeView;
    private TextView clockInAddressView;
    private TextView updateClockInView;
    /**
     * Formats the clock-in epoch millis for display, to the minute.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /**
     * Record from the last bindData call, read later by both click handlers.
     */
    private DayClockInDetailBean.ClockInDetailListBean clockInDetailListBean;

    public ClockInAddressViewHolder(View itemView) {
        super(itemView);

        colorView = itemView.findViewById(R.id.item_patrol_clock_in_color_view);

        clockInTimeView = itemView.findViewById(R.id.item_patrol_clock_in_time_view);
        clockInTimeView.getPaint().setFakeBoldText(true);

        clockInAddressView = itemView.findViewById(R.id.item_patrol_clock_in_address_view);

        Context context = itemView.getContext();
        // One dialog per holder; its message is replaced with the current record's remarks on each
        // notes click.
        IOSDialog dialog = new IOSDialog(context);
        dialog.setTitle("打卡备注");
        dialog.setPositiveButtonTextColor(context.getResources().getColor(R.color.color_217cf0));
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        updateClockInView = itemView.findViewById(R.id.item_patrol_update_clock_in_view);
        updateClockInView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts the currently bound record on the default EventBus under what =
                // PATROL_UPDATE_CLOCK_IN.
                // Receivers must match that value.
                Message message = Message.obtain();
                message.what = EventBusMsgId.PATROL_UPDATE_CLOCK_IN;
                message.obj = clockInDetailListBean;
                EventBus.getDefault().post(message);
            }
        });

        TextView viewNotesView = itemView.findViewById(R.id.item_patrol_view_notes_view);
        viewNotesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the remarks of the record bound at click time.
                dialog.setMessage(clockInDetailListBean.getRemarks());
                dialog.show();
            }
        });
    }

    public void bindData(DayClockInDetailBean.ClockInDetailListBean clockInDetailListBean) {
        this.clockInDetailListBean = clockInDetailListBean;
        // Only the row at adapter position 0 shows the marker. INVISIBLE keeps the marker's space
        // on other rows, so the layout stays aligned.
        if (getAdapterPosition() == 0) {
            colorView.setVisibility(View.VISIBLE);
        } else {
            colorView.setVisibility(View.INVISIBLE);
        }
        long clockInTime = clockInDetailListBean.getClockInTime();
        Date date = new Date(clockInTime);
        String dateStr = dateFormat.format(date);
        clockInTimeView.setText(dateStr);

        String position = clockInDetailListBean.getPosition();
        // An empty or null position falls back to the city name.
        if (TextUtils.isEmpty(position)) {
            String cityName = clockInDetailListBean.getCityName();
            clockInAddressView.setText(cityName);
        } else {
            clockInAddressView.setText(position);
        }

        // The update button is shown only for a past clock-in from today. For a future time,
        // it is hidden.
        if (clockInTime < System.currentTimeMillis()) {
            if (isToday(clockInTime)) {
                updateClockInView.setVisibility(View.VISIBLE);
            } else {
                updateClockInView.setVisibility(View.GONE);
            }
        } else {
            updateClockInView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the default time zone and locale Calendar, and compares year, month and day of year of
     * the clock-in with now. All three must match, so the same day in the previous year is false.
     * Each pair is logged.
     */
    public boolean isToday(long clockInTime){
        Calendar clockInCalendar = Calendar.getInstance();
        clockInCalendar.setTime(new Date(clockInTime));

        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));
        
        //判断是否为同一天
        int currentYear = now.get(Calendar.YEAR);
        int clockInYear = clockInCalendar.get(Calendar.YEAR);
        MyLog.d("currentYear = "+currentYear+",clockInYear = "+clockInYear);

        int currentMonth = now.get(Calendar.MONTH) + 1;
        int clockInMonth = clockInCalendar.get(Calendar.MONTH) + 1;
        MyLog.d("currentMonth = "+currentMonth+",clockInMonth = "+clockInMonth);

        int currentDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int clockInDayOfYear = clockInCalendar.get(Calendar.DAY_OF_YEAR);
        MyLog.d("currentDayOfYear = "+currentDayOfYear+",clockInDayOfYear = "+clockInDayOfYear);

        return currentYear == clockInYear
                && currentMonth == clockInMonth
                && currentDayOfYear == clockInDayOfYear;
    }


}
