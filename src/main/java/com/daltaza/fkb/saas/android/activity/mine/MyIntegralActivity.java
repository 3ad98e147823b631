/*
 * Shows an account's current points and one month's point details. It offers a year-month picker,
 * a rules web page and a header that changes colour on scroll. initData requests the current month
 * from IntegralModel. A month picked in the picker reaches onTimeSelect, which requests that
 * month. Each success passes through upDateIntegral, which refreshes the totals and the detail
 * list. ScrollViewScrollHelper reports scroll progress to scrollView, which recolours the title,
 * the rules text and the back icon. The latest total is kept in grade and returned to the caller
 * as the activity result on leaving.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.my.IntegralDetailAdapter;
import com.daltaza.fkb.saas.android.bean.IntegralForMonthBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.helper.ScrollViewScrollHelper;
import com.daltaza.fkb.saas.android.listener.ScrollerListener;
import com.daltaza.fkb.saas.android.model.IntegralModel;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 我的积分页面
 */
public class MyIntegralActivity extends BaseActivity implements View.OnClickListener, OnTimeSelectListener, HttpResultCallBack, ScrollerListener {
    private TextView integralGradeTV, integralDetailForMonth, selectDateTV;

    /**
     * Header covering the status bar and action bar. initView sizes it, and initOnClick hands it
     * to ScrollViewScrollHelper.
     */
    RelativeLayout statusBarLayout;
    private View statusBar;
    /**
     * Rebuilt each time the picker opens; the custom Cancel and Submit buttons reach it through
     * this field.
     */
    TimePickerView pvTime;

    private IntegralDetailAdapter adapter;

    private IntegralModel integralModel;

    private TextView titleTV,rightTV;

    /**
     * Month last requested; the picker opens on it.
     */
    private Date currentDate;

    private ImageView backIV;

    /**
     * Current points from the last response that carried data, or -1 until one arrives.
     * clickFinish sets a result only when the value is 0 or more.
     */
    private int grade=-1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    public void initView(Bundle bundle) {
        RecyclerView rvRecyclerView = (RecyclerView) findViewById(R.id.rvRecyclerView);
        // The list itself cannot scroll vertically, so all vertical scrolling is done by the
        // enclosing NestedScrollView.
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        titleTV=findViewById(R.id.title);
        rightTV=findViewById(R.id.rightTV);
        adapter = new IntegralDetailAdapter(this);
        rvRecyclerView.setAdapter(adapter);
        integralGradeTV = findViewById(R.id.my_integral_number_view);
        integralDetailForMonth = findViewById(R.id.integral_month_detail);
        statusBar = findViewById(R.id.status_bar);
        selectDateTV = (TextView) findViewById(R.id.currentDate);

        // The status bar spacer is set to the system status bar height in pixels.
        int statusHeight = StatusBarUtils.getInternalDimensionSize(this);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) statusBar.getLayoutParams();
        lp.height = statusHeight;
        statusBar.setLayoutParams(lp);

        // Reads the theme's actionBarSize in pixels, falling back to 0 when the theme lacks it.
        // The TypedArray must be recycled once read.
        TypedArray actionbarSizeTypedArray = obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        float actionBarHeight = actionbarSizeTypedArray.getDimension(0, 0);
        actionbarSizeTypedArray.recycle();

         statusBarLayout = findViewById(R.id.status_bar_layout);
        RelativeLayout.LayoutParams slp = (RelativeLayout.LayoutParams) statusBarLayout.getLayoutParams();
        // Header height is status bar plus action bar, e.g. 72 px + 168 px = 240 px.
        slp.height = statusHeight + (int) actionBarHeight;
        statusBarLayout.setLayoutParams(slp);
    }

    @Override
    public void initData() {
        // Depends on selectDateTV already being bound in initView. Whichever result callback
        // arrives closes the dialog opened here.
        LoadingDialogHelper.showLoad(this);
        integralModel = new IntegralModel(this, this);
        currentDate = new Date();

        long time = currentDate.getTime();
        // Label and request use different patterns. The label's month is unpadded and the
        // request's has two digits, so month 3 shows as "3月" but is sent as "03".
        selectDateTV.setText(DateUtil.formatDate("yyyy年M月", time));
        integralModel.getCurrentMonthIntegral(DateUtil.formatDate("yyyy/MM", time));
    }

    @Override
    public void initOnClick() {
        selectDateTV.setOnClickListener(this);
        // Depends on statusBarLayout and rightTV from initView. Scroll progress comes back through
        // scrollView.
        ScrollViewScrollHelper scrollViewScrollHelper=new ScrollViewScrollHelper(this,(NestedScrollView)findViewById(R.id.scrollView));
        scrollViewScrollHelper.setActionBarLayout(statusBarLayout);
        scrollViewScrollHelper.setListener(this);
        // backIV must be bound before the first scrollView call tints it.
        backIV=findViewById(R.id.back);
        findViewById(R.id.back_layout).setOnClickListener(this);
        rightTV.setOnClickListener(this);
        findViewById(R.id.integral_exchange).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.currentDate:
                setRecordEvent("s_my_integral_datepicker", "我的_我的积分_月份筛选");
                showTimeSelect();
                break;
            case R.id.back_layout:
                clickFinish();
                break;
            case R.id.rightTV:
                setRecordEvent("s_my_integral_rule", "我的_我的积分_规则说明");
                JumpActivityUtils.jumpWhiteWeb(this, getString(R.string.lable_title_integral_rule), BaseAPI.WEB_GROUP_URL+"points/ruleInstructions", true, false);
                break;
            case R.id.integral_exchange:
                setRecordEvent("s_my_integral_exchange", "我的_我的积分_积分兑换");
                showText(getString(R.string.label_integral_exchange_promt));
                break;
        }
    }

    private void setRecordEvent(String eventId, String eventName) {
        Record record = new Record();
        record.setEventId(eventId);
        record.setEventName(eventName);
        StatisticsUtils.count(record);
    }

    private void clickFinish(){
        // Sets RESULT_OK with the points under "data" only after a response supplied them.
        // Otherwise no result is set, and the caller gets Android's default cancelled result.
        if (grade>=0){
            Intent intent=new Intent();
            intent.putExtra("data",grade);
            setResult(RESULT_OK,intent);
        }
        finish();
    }

    private void showTimeSelect() {
        Calendar startCalendar = Calendar.getInstance();
        // Calendar months are zero-based, so the lenient calendar rolls month index 12 into the
        // first month of the following year. That month is the earliest one the picker allows.
        startCalendar.set(2018, 12, 1);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(currentDate);
        // Only the year and month wheels are shown. The picker opens on currentDate, and its range
        // ends at the current moment.
        pvTime = new TimePickerBuilder(this, this).
                setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setDate(endCalendar)
                .setLayoutRes(R.layout.select_year_month_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView cancelTV = (TextView) v.findViewById(R.id.btnCancel);
                        TextView submmitTv = (TextView) v.findViewById(R.id.btnSubmit);
                        cancelTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (pvTime != null) {
                                    pvTime.dismiss();
                                }
                            }
                        });

                        submmitTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (pvTime != null) {
                                    // returnData hands the selected date to onTimeSelect before
                                    // the picker closes.
                                    pvTime.returnData();
                                    pvTime.dismiss();
                                }
                            }
                        });
                    }
                })
                .setRangDate(startCalendar, Calendar.getInstance())
                .isCenterLabel(false)
                .setContentTextSize(20)
                .setLineSpacingMultiplier(1.8f)
                .build();
        pvTime.show();
    }

    @Override
    public void onTimeSelect(Date date, View v) {//选择月份，请求数据
        // Stored so the next picker opens on this month.
        currentDate = date;
        LoadingDialogHelper.showLoad(this);
        String time = DateUtil.formatDate("yyyy/MM", date.getTime());
        selectDateTV.setText(DateUtil.formatDate("yyyy年M月", date.getTime()));
        integralModel.getCurrentMonthIntegral(time);
    }

    @Override
    public void onSuccessBack(Object success, int tag) {
        LoadingDialogHelper.dismissDialog();
        // Every success result is cast to IntegralForMonthBean, whatever its tag.
        IntegralForMonthBean integralForMonthBean = (IntegralForMonthBean) success;

        upDateIntegral(integralForMonthBean);
    }

    @Override
    public void onFailureBack(int tag) {
        LoadingDialogHelper.dismissDialog();
    }

    public void upDateIntegral(IntegralForMonthBean bean) {
        // With no data, only the list is emptied; grade, the points label and the month summary
        // keep their previous values.
        if (bean.getData()!=null){
            IntegralForMonthBean.DataBean result=bean.getData();
            // With no month detail, the list is emptied, but the total points below are still
            // updated.
            if (result.getMyPointDetailVo()!=null){
                // Earned and spent points are turned into strings and fill label_integral_monty's
                // placeholders in that order.
                integralDetailForMonth.setText(String.format(getString(R.string.label_integral_monty), result.getMyPointDetailVo().getGetPoint() + "", result.getMyPointDetailVo().getSpendPoint() + ""));
                adapter.setData(result.getMyPointDetailVo().getPersonalPointsDetailVos());
            }else {
                adapter.setEmpty();
            }

            grade=result.getCurrentPoints();
            // The total is passed to BigDecimalUtils.formatInteger as a string for display.
            integralGradeTV.setText(BigDecimalUtils.formatInteger(result.getCurrentPoints() + ""));
        }else {
            adapter.setEmpty();
        }


    }

    @Override
    public void scrollView(float translucency) {
        // For translucency between 0 and 1, alpha is 255 × translucency, truncated, on white. For
        // example, 0.5 gives 127. Only exactly 1 switches to the opaque colour #313333.
        int tempcolor =(int) (0xff * translucency);
        int color = Color.argb(tempcolor, 255, 255, 255);
        if (translucency == 1) {
            color = Color.parseColor("#313333");
        }
        titleTV.setTextColor(color);
        rightTV.setTextColor(color);

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.btn_back_white);
        Drawable.ConstantState constantState = drawable.getConstantState();
        // The icon is copied through its constant state and mutated before tinting, so the tint
        // stays on this copy and other drawables from the same resource are not tinted.
        Drawable tempDrawable = constantState == null ? drawable : constantState.newDrawable();
        Drawable callback = DrawableCompat.wrap(tempDrawable).mutate();
        callback.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        DrawableCompat.setTint(callback, color);
        backIV.setImageDrawable(drawable);
        // The tinted copy is the drawable left showing.
        backIV.setImageDrawable(callback);
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path as the on-screen back, so the points are returned either
        // way.
        clickFinish();
    }
}
