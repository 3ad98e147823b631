/*
 * Hosts a year-month-day picker whose chosen date is sent out through EventBusUtils.upDate, and
 * closing the picker also finishes the activity. onCreate reads start_date, end_date and page_type
 * from the intent, then calls showDate, which works out the initial selection, the allowed range
 * and the picker setup from those fields. The pvTimeStart field is the one picker shared by
 * showDate, its click and dismiss listeners and onKeyDown, so showDate must run before the back
 * key can be handled.
 */
package com.daltaza.fkb.saas.android.activity.didi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.view.TimePickerBuilderNew;
import com.daltaza.fkb.saas.android.view.TimePickerNewView;

import java.util.Calendar;
import java.util.Date;

/**
 * 滴滴时间选择
 */
public class DidiTimerActivity extends Activity {
    /**
     * Raw date strings from the intent; getStringExtra gives null when an extra is absent, and
     * showDate treats null like an empty string.
     */
    private String startDate;
    private String endDate;
    /**
     * Chooses which date is picked: 1 starts from start_date, 2 starts from end_date and may not
     * go earlier than start_date, and any other value, including the default 0, starts from today
     * with the fixed lower bound.
     */
    private int pageType;
    /**
     * Assigned in showDate; onKeyDown dereferences it, so it is only set once onCreate has run
     * showDate.
     */
    private TimePickerNewView pvTimeStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startDate=getIntent().getStringExtra("start_date");
        endDate=getIntent().getStringExtra("end_date");
        pageType = getIntent().getIntExtra("page_type",0);
        // The layout is set before showDate so the window's content view, which the picker is
        // given as its decor view, already exists.
        setContentView(R.layout.diditimer);
        showDate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the picker through dismissImmediately and then finishes; the event still
        // reaches super.onKeyDown afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            if(pvTimeStart.isShowing()){
                pvTimeStart.dismissImmediately();
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 选择时间控件
     */
    private void showDate() {
        MyLog.e(startDate + " " + endDate);
        // The initial selection is the current moment unless the page type's matching date string
        // is non-empty.
        Calendar calendar = Calendar.getInstance();
        if(pageType==1){//预定用车日期
            if (!TextUtils.isEmpty(startDate)) {
                calendar = Calendar.getInstance();
                calendar.setTime(DateUtil.formatDate(startDate));
            }
        }else if (pageType==2) {//返回用车日期
            if (!TextUtils.isEmpty(endDate)) {
                calendar = Calendar.getInstance();
                calendar.setTime(DateUtil.formatDate(endDate));
            }
        }
        // 设置开始时间
        Calendar startDate = Calendar.getInstance();
        Date mDate = new Date();
        if(pageType==2){//结束日期不能小于开始日期
            if (!TextUtils.isEmpty(this.startDate)) {
                // Expects the first three dash-separated fields to be integer year, month and day;
                // Calendar months are zero-based, so a month field of 03 becomes index 2.
                int year = Integer.parseInt(this.startDate.split("-")[0]);
                int month = Integer.parseInt(this.startDate.split("-")[1]) - 1;
                int day = Integer.parseInt(this.startDate.split("-")[2]);
                startDate.set(year, month, day);
            }else {
                // Without a start date the lower bound falls back to the same fixed earliest day
                // used for every other page type.
                startDate.set(2020, 7, 1);
            }
        }else {
            startDate.set(2020, 7, 1);
        }

        // 设置结束时间
        Calendar endDate = Calendar.getInstance();
        // The upper bound of the range is derived from the current time in milliseconds, passed as
        // a string through DateUtil.formatDate.
        endDate.setTime(DateUtil.formatDate(String.valueOf(System.currentTimeMillis())));

        OnTimeSelectListener listener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //将时间返回
                EventBusUtils.upDate(date);
            }
        };

        ViewGroup content=getWindow().getDecorView().findViewById(android.R.id.content);
        TimePickerBuilderNew pvTimeBuilder = new TimePickerBuilderNew(this, listener)

                .setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消").addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).setSubmitText("完成")
                .setOutSideCancelable(false)
                .setSubmitColor(getResources().getColor(R.color.color_2a5fd1))
                .setCancelColor(getResources().getColor(R.color.color_2a5fd1))
                .setDate(calendar)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分","秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setContentTextSize(16)
                .setLineSpacingMultiplier(3.0f)
                .isDialog(true)//显示在Acitivyt的布局的上面一层
                .setDecorView(content)//设置显示的阶模，默认的Decor为框架那层
                .setTitleBgColor(getResources().getColor(R.color.color_ffffff))
                .setBgColor(getResources().getColor(R.color.color_ffffff))
                .isDialog(false)
                .setTitleSize(16)
                .setTitleText("选择时间")
                .setOutSideCancelable(true)
                .setTitleColor(getResources().getColor(R.color.color_313333));
        pvTimeStart = pvTimeBuilder.build();

        pvTimeStart.show();
        // A click on the picker and any dismissal both finish the activity, so it lasts only while
        // the picker is on screen.
        pvTimeStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pvTimeStart.isShowing()){
                    pvTimeStart.dismiss();
                }
                finish();
            }
        });

        pvTimeStart.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                finish();
            }
        });
    }

}
