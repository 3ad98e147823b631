/*
 * Lets the user pick several days on a calendar limited to the trip's start and end, and returns
 * them as a JSON array of epoch milliseconds. initData restores earlier picks from the
 * "select_code" extra and shows their count. The calendar's clickItem callback replaces the picked
 * list and updates the count. Save serializes the list through convertDateForLong into the "data"
 * result with RESULT_OK.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.gson.reflect.TypeToken;
import com.maning.calendarlibrary.MNCalendar;
import com.maning.calendarlibrary.listeners.OnItemClickListener;
import com.maning.calendarlibrary.model.MNCalendarConfig;
import com.evtevia.trip.utils.StatusBarUtils;
import com.daltaza.fkb.saas.android.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <pre>
 * describe :   随车费
 * </pre>
 */
public class FollowCarActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {
    private MNCalendar calendar;
    /**
     * Starts as this activity's own list, but clickItem replaces it with the list the calendar
     * hands back.
     */
    private List<Date> selectDateList = new ArrayList<>();
    private TextView followCarSum;

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setSystemUiVisibility(this);
        TextView titleBar = findViewById(R.id.title_bar);
        titleBar.setText(R.string.title_follow_car);
        calendar = findViewById(R.id.calendar);
        followCarSum = findViewById(R.id.follow_car_day);
        followCarSum.setText(Html.fromHtml(getString(R.string.follow_car_sum, "0")));
    }

    @Override
    public void initData() {
        // Missing date extras default to 0, which becomes the epoch start once wrapped in a Date.
        long tripStartTime = getIntent().getLongExtra("start_date", 0);
        long tripEndTime = getIntent().getLongExtra("end_date", 0);
        MNCalendarConfig.Builder builder = new MNCalendarConfig.Builder();
        String selectCode = getIntent().getStringExtra("select_code");
        // The count text is rewritten only when earlier picks were passed in; otherwise it keeps
        // the "0" set in initView.
        if (!TextUtils.isEmpty(selectCode)) {
            longConvertForDate(selectCode);
            followCarSum.setText(Html.fromHtml(getString(R.string.follow_car_sum, String.valueOf(selectDateList.size()))));
        }
        calendar.setSelectDate(selectDateList);
        calendar.setCurrentDate(new Date(tripStartTime));
        builder.setEndDate(new Date(tripEndTime));
        builder.setStartDate(new Date(tripStartTime));
        builder.isMoreSelect(true);
        calendar.setConfig(builder.build());
    }

    /**
     * Parses a JSON array of millisecond values. For example, "[0,86400000]" gives two Dates one
     * day apart. A null parse result leaves the list unchanged, and parsed dates are appended
     * rather than replacing existing entries.
     */
    private void longConvertForDate(String selectCode) {
        Type type = new TypeToken<List<Long>>() {
        }.getType();
        List<Long> dateList = (List<Long>) JsonUtils.jsonToObject(selectCode, type);
        if (dateList != null) {
            for (Long longTime : dateList) {
                selectDateList.add(new Date(longTime));
            }
        }
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        calendar.setOnItemClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_car;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.save) {
            //保存返回
            Intent intent = new Intent();
            // Two picked days serialize to a two-element JSON array of their millisecond values,
            // and no picks serialize to an empty array.
            String data = JsonUtils.objectToJson(convertDateForLong());
            MyLog.e("选择的日期      "+data);
            intent.putExtra("data", data);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void clickItem(List<Date> dateList) {
        // Stores the calendar's list as is and shows its size as the day count.
        this.selectDateList = dateList;
        followCarSum.setText(Html.fromHtml(getString(R.string.follow_car_sum, String.valueOf(dateList.size()))));
    }

    /**
     * 转成毫秒值
     */
    private List<Long> convertDateForLong() {
        // Keeps the order of selectDateList, so the returned array lists days in the same order
        // they were stored.
        List<Long> dateList = new ArrayList<>();
        for (Date date : selectDateList) {
            dateList.add(date.getTime());
        }
        return dateList;
    }
}
