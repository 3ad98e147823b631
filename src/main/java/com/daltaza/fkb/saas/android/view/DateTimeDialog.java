/*
 * Builds a bottom-anchored dialog from a layout containing a date picker, a 24-hour time picker, a
 * title and two buttons. setMode hides whichever picker the mode does not use, and getDate builds
 * a Date from the visible pickers. Either button dismisses the dialog, but only confirm calls the
 * listener, passing the same moment as both start and end.
 */
package com.daltaza.fkb.saas.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.daltaza.fkb.saas.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Bottom dialog to pick a date, a time of day or both (Mode). Confirm reports the picked moment
 * to OnDateTimeSetListener as a Date and as "yyyy-MM-dd HH:mm" text (seconds zero; time 00:00 in
 * DATE mode).
 */
public class DateTimeDialog extends Dialog implements View.OnClickListener {
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final TextView titleView;
    private Mode mode = Mode.DATE_TIME;
    private OnDateTimeSetListener listener;

    public enum Mode {
        DATE, TIME, DATE_TIME
    }

    public DateTimeDialog(Context context) {
        super(context, R.style.bottom_menu);
        setContentView(R.layout.view_date_time_dialog);
        datePicker = findViewById(R.id.dtd_date_picker);
        timePicker = findViewById(R.id.dtd_time_picker);
        timePicker.setIs24HourView(true);
        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        // The pickers start at the current moment.
        updateDate(null);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        // TIME hides the date picker, DATE hides the time picker, and DATE_TIME shows both.
        datePicker.setVisibility(mode == Mode.TIME ? View.GONE : View.VISIBLE);
        timePicker.setVisibility(mode == Mode.DATE ? View.GONE : View.VISIBLE);
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Shows the given moment in the pickers; null shows now.
     */
    public void updateDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // Calendar and DatePicker both count months from 0, so the month passes through unchanged.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
    }

    /**
     * The moment the pickers show, as far as the mode picks it.
     */
    public Date getDate() {
        // Starts from now with seconds and milliseconds cleared, so in TIME mode the date part is
        // today.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (mode != Mode.TIME) {
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        // DATE mode forces 00:00, whatever the hidden time picker shows.
        if (mode == Mode.DATE) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            calendar.set(Calendar.MINUTE, timePicker.getMinute());
        }
        return calendar.getTime();
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            // The window is widened to the screen width and pinned to the bottom before it is
            // shown.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss first; the cancel button then does nothing more.
        dismiss();
        if (v.getId() == R.id.btn_sure && listener != null) {
            Date date = getDate();
            // The fixed Chinese locale keeps the formatted digits independent of the device
            // locale. For example, a pick of 9:05 formats its time as "09:05".
            String text = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
            listener.onDateSet(datePicker, date, date, text, text);
        }
    }

    public interface OnDateTimeSetListener {
        void onDateSet(DatePicker view, Date startDate, Date endDate, String startDateStr, String endDateStr);
    }
}
