/*
 * Date picker screen that shows a vertical calendar bounded by the "start_date" and "end_date"
 * extras, given in epoch milliseconds. A single picked day is returned as milliseconds under
 * "data" with RESULT_OK. onCreate sets the status bar style before super.onCreate, then inflates
 * the layout and runs initView, initData and initOnClick in that order. The order matters because
 * the later two use mnCalendar, which is found in initView.
 */
package com.daltaza.fkb.saas.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalbevia.trip.common.listener.calendar.OnCalendarRangeChooseListener;
import com.jalbevia.trip.common.view.calendar.MNCalendarVertical;
import com.jalbevia.trip.common.view.calendar.model.MNCalendarVerticalConfig;
import com.evtevia.trip.utils.StatusBarUtils;
import com.daltaza.fkb.saas.android.R;

import java.util.Date;

public class NewDateSelectActivity extends Activity implements OnCalendarRangeChooseListener {


    private MNCalendarVertical mnCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.transparencyBarWhiteText(this);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_date_select);
        initView(savedInstanceState);
        initData();
        initOnClick();
    }

    public void initView(Bundle savedInstanceState) {
        mnCalendar = findViewById(R.id.mnCalendarVertical);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void initData() {
        // A missing extra defaults to the current time. If both are missing, start and end are
        // each "now", read a moment apart.
        long start = getIntent().getLongExtra("start_date", System.currentTimeMillis());
        long end = getIntent().getLongExtra("end_date", System.currentTimeMillis());
        // The calendar shows 12 months with week headers and no lunar row. The start value goes to
        // setMixDate and the end value to setMaxDate, and colours are given as hex strings.
        MNCalendarVerticalConfig mnCalendarConfig = new MNCalendarVerticalConfig.Builder()
                .setMnCalendar_showWeek(true)
                .setMnCalendar_showLunar(false)
                .setMnCalendar_colorWeek("#313333")
                .setMnCalendar_colorWeekend("#FF6C3F")
                .setMnCalendar_titleFormat("yyyy年MM月")
                .setMnCalendar_colorTitle("#636666")
                .setMnCalendar_colorSolar("#313333")
                .setMnCalendar_colorLunar("#16C9C5")
                .setMnCalendar_colorBeforeToday("#C6CCCC")
                .setMnCalendar_colorRangeBg("#DFF9F9")
                .setMnCalendar_colorRangeText("#313333")
                .setMnCalendar_colorStartAndEndBg("#ff0000")
                .setMnCalendar_colorStartAndEndColor("#ffffff")
                .setMnCalendar_countMonth(12)
                .setMnCalendar_selectMode(true)
                .setIsControlTime(true)
                .setMaxDate(end)
                .setMixDate(start)
                .build();
        mnCalendar.setConfig(mnCalendarConfig);


    }

    public void initOnClick() {
        mnCalendar.setOnCalendarRangeChooseListener(this);
    }


    @Override
    public void onSingle(Date date) {
        Intent intent = new Intent();
        // The day is sent back as epoch milliseconds from Date.getTime, so the caller reads it
        // with getLongExtra("data", ...).
        intent.putExtra("data", date.getTime());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRangeDate(Date date, Date endDate) {

    }
}
