/*
 * Shows a month calendar of clock-in status, the selected day's clock-in records, and a bottom bar
 * with up to two buttons whose presence and labels come from server codes. initData sends the
 * first month query for today. After that, calendar day picks and month paging from
 * PatrolCalendarViewModel, EventBus messages, and clock-in or update results each start a new day
 * or month query. Responses are handled in onSuccessBack by taskId. There they set
 * dayClockInDetail and the day counts, feed ClockInAdapter, and call controlBottom to lay out the
 * buttons. The isRefreshFeeInfo flag must be set before a month query is sent, because the
 * response reads it to decide whether the day detail is replaced.
 */
package com.daltaza.fkb.saas.android.activity.patrol;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.lxj.xpopup.XPopup;
import com.evtevia.jalbevia.calendar.constant.PatrolConst;
import com.evtevia.jalbevia.calendar.helper.DateStatusHelper;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.patrol.ClockInAdapter;
import com.daltaza.fkb.saas.android.bean.ClockInBean;
import com.daltaza.fkb.saas.android.bean.ClockInDayWrapperBean;
import com.daltaza.fkb.saas.android.bean.DayClockInDetailBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.common.EventBusMsgId;
import com.daltaza.fkb.saas.android.model.ClockInModel;
import com.daltaza.fkb.saas.android.model.PatrolFeeModel;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.viewmodel.patrol.PatrolCalendarViewModel;
import com.daltaza.fkb.saas.android.window.LaunchClockInWindow;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日程 - 日历首页/打卡首页
 */
public class CalendarClockInActivity extends BaseActivity implements HttpResultCallBack {

    private static final String TAG = "CalendarClockInActivity";
    private ImageView backView;
    private ImageView summarySubmitView;
    private ClockInAdapter adapter;
    private ConstraintLayout bottomLayout;
    /**
     * 左侧按钮，根据服务端返回orderButton判断显示，含义为：
     * 0.不显示
     * 1.申请出差
     * 2.查看费用详情
     */
    private TextView leftView;
    /**
     * 右侧按钮，根据服务端返回clockInButton判断显示，含义为：
     * 0.不显示
     * 1.打卡
     * 2.补卡
     */
    private TextView rightView;
    private PatrolCalendarViewModel calendarViewModel;
    private ClockInModel clockInModel;
    /**
     * Starts at the moment of creation. Calendar picks replace it, and successful clock-ins or
     * updates reset it to now. Its day is what the clock-in window, the make-up page and refresh
     * events use.
     */
    private Date currentSelectDate = new Date();
    /**
     * 服务端返回的输出实体
     */
    private DayClockInDetailBean dayClockInDetail;
    /**
     * 打卡总天数
     */
    private int clockInDaysCount;
    /**
     * 补卡总天数
     */
    private int postClockInDaysCount;
    /**
     * Built in initData; its CLOCK_IN result is handled in onSuccessBack like the ClockInModel
     * tasks.
     */
    private PatrolFeeModel patrolFeeModel;
    /**
     * 是否刷新打卡费用信息的标志位
     */
    private boolean isRefreshFeeInfo = true;
    /**
     * 日历表头左右切换日期
     */
    private Date pageChangeDate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar_clock_in;
    }

    @Override
    protected void preOnCreate() {
        // The light status bar flag exists only from API 23 (M). Below that, the status bar is
        // left as the theme sets it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//设置状态栏底色白色字体黑色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Paired with the unregister in onDestroy, so the bus does not keep delivering to a
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView title = findViewById(R.id.patrol_cci_title_view);
        title.getPaint().setFakeBoldText(true);
        backView = findViewById(R.id.patrol_cci_back_view);
        summarySubmitView = findViewById(R.id.iv_summary_submit_view);
        RecyclerView rv = findViewById(R.id.patrol_clock_in_list_view);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        rv.setLayoutManager(lm);
        adapter = new ClockInAdapter();
        // The adapter starts with today as its selection, matching the date of the first month
        // query sent by initData.
        adapter.setSelectDate(new Date(System.currentTimeMillis()));
        rv.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(this, RecyclerView.VERTICAL);
        // The divider drawable only spaces items apart. requireNonNull makes startup fail at once
        // if the resource resolves to null, rather than failing later inside the decoration.
        decoration.setDrawable(Objects.requireNonNull(
                ContextCompat.getDrawable(this, R.drawable.divider_height_10_color_00000000)));
        rv.addItemDecoration(decoration);
        bottomLayout = findViewById(R.id.patrol_clock_in_bottom_layout);
        leftView = findViewById(R.id.tv_patrol_clock_in_left_view);
        rightView = findViewById(R.id.tv_patrol_clock_in_right_view);
    }

    @Override
    public void initData() {
        // Scoped to this activity, so the observers added in initOnClick receive date and page
        // changes for as long as it lives.
        calendarViewModel = new ViewModelProvider(this).get(PatrolCalendarViewModel.class);
        // The observers and onMessageEvent both call clockInModel, so it has to exist before any
        // of them fire.
        clockInModel = new ClockInModel(this, this);
        LoadingDialogHelper.showLoad(this);
        Date date = new Date(System.currentTimeMillis());
        // The first query sends the current year-month plus today's date. isRefreshFeeInfo starts
        // true, so this response fills the day detail, the counts and the bottom bar.
        clockInModel.queryClockInStatusByDate(DateUtil.DATE_FORMAT_YEAR_MONTH.format(date),
                DateUtil.DATE_FORMAT_DATE.format(date));
        patrolFeeModel = new PatrolFeeModel(this, this);
    }

    @Override
    public void initOnClick() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        summarySubmitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The summary page always gets the current time, not the selected or paged date.
                // The count is from the last month response, or 0 if none has arrived yet.
                Intent intent = new Intent(CalendarClockInActivity.this, CalendarSummaryActivity.class);
                intent.putExtra("date", new Date(System.currentTimeMillis()));
                intent.putExtra("count", clockInDaysCount);
                startActivity(intent);
            }
        });
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the first successful response sets dayClockInDetail, a tap only logs.
                if (dayClockInDetail == null) {
                    MyLog.e(TAG, "dayClockInDetail为空！");
                    return;
                }
                int orderButton = dayClockInDetail.getOrderButton();
                switch (orderButton) {
                    case 1:
                        //新建申请单，申请出差
                        JumpActivityUtils.jumpApplyCreateActivity(CalendarClockInActivity.this, 4, "0");
                        break;
                    case 2:
                        // For code 2, the audit status picks the target page. "0" goes to the
                        // create page with the order number and 1. Any other non-empty status goes
                        // to the detail page with 101 and the status. An empty status logs and
                        // opens nothing.
                        String auditStatus = dayClockInDetail.getAuditStatus();
                        if (TextUtils.isEmpty(auditStatus)) {
                            MyLog.e(TAG, "auditStatus为空！");
                            return;
                        }
                        String orderNo = dayClockInDetail.getOrderNo();
                        if ("0".equals(auditStatus)) {
                            //查看未申请费用详情
                            JumpActivityUtils.jumpApplyCreateActivity(CalendarClockInActivity.this, orderNo, 1);
                        } else {
                            //查看已申请费用详情
                            JumpActivityUtils.jumpApplyDetail(CalendarClockInActivity.this, orderNo, 101, auditStatus);
                        }
                        break;
                    default:
                        MyLog.e("TAG", "无效的参数,orderButton = " + orderButton);
                        break;
                }
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before any detail has loaded are ignored without a log.
                if (dayClockInDetail == null) {
                    return;
                }
                int clockInButton = dayClockInDetail.getClockInButton();
                switch (clockInButton) {
                    case 1:
                        //今日打卡
                        List<DayClockInDetailBean.ClockInDetailListBean> clockInDetailList = dayClockInDetail.getClockInDetailList();
                        // True when the day already has records. For example, one earlier record
                        // gives size 1, so this is true. A null or empty list gives false.
                        boolean isSecondClock = clockInDetailList != null && clockInDetailList.size() > 0;
                        //当前日期字符串
                        String dateStr = DateUtil.DATE_FORMAT_DATE.format(currentSelectDate);
                        LaunchClockInWindow launchClockInWindow = new LaunchClockInWindow(v.getContext());
                        launchClockInWindow.setSecondClockIn(isSecondClock);
                        launchClockInWindow.setDateStr(dateStr);
                        // The popup closes on back press or on a touch outside it.
                        new XPopup.Builder(v.getContext())
                                .dismissOnBackPressed(true)
                                .dismissOnTouchOutside(true)
                                .asCustom(launchClockInWindow)
                                .show();
                        break;
                    case 2:
                        //补卡
                        String dateStr2 = DateUtil.DATE_FORMAT_DATE.format(currentSelectDate);
                        JumpActivityUtils.jumpPostClockInPage(CalendarClockInActivity.this, dateStr2,
                                postClockInDaysCount);
                        break;
                    default:
                        break;
                }
            }
        });
        calendarViewModel.getDateChangeLiveData().observe(this, new Observer<Date>() {
            @Override
            public void onChanged(Date date) {
                // The selection is updated before the query, so later button taps and refresh
                // events act on the picked day even if the day query fails.
                currentSelectDate = date;
                // A day pick only asks for that day's detail (QUERY_DAY). The month status is not
                // reloaded.
                adapter.setSelectDate(currentSelectDate);
                String dateStr = DateUtil.DATE_FORMAT_DATE.format(date);
                clockInModel.queryClockInDetailsByDay(dateStr);
            }
        });
        calendarViewModel.getPageChangeLiveData().observe(this, new Observer<Date>() {
            @Override
            public void onChanged(Date date) {
                // Kept so that the month response can hand this date to the adapter when it
                // repaints.
                pageChangeDate = date;
                // Cleared before the query because the QUERY_MONTH response reads this flag. While it
                // is false, that response only repaints the calendar month and leaves the selected
                // day's detail, the bottom buttons and the make-up day count as they were. Any
                // path that wants those refreshed must set it back to true before querying.
                isRefreshFeeInfo = false;
                String yearMonthStr = DateUtil.DATE_FORMAT_YEAR_MONTH.format(date);
                // The date part sent with the month query is the page-change date itself, not
                // currentSelectDate.
                String dateStr = DateUtil.DATE_FORMAT_DATE.format(date);
                LoadingDialogHelper.showLoad(CalendarClockInActivity.this);
                clockInModel.queryClockInStatusByDate(yearMonthStr, dateStr);
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Resets the static PatrolConst.SELECT_DATE to the current time on exit, so whatever reads
        // it next gets now, not the day last chosen here.
        PatrolConst.SELECT_DATE = new Date();
        // Unregistered before super.onDestroy so no event is delivered during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSuccessBack(Object bean, int taskId) {
        // Each task casts bean to its own result type. QUERY_MONTH gives ClockInBean and QUERY_DAY
        // gives ClockInDayWrapperBean. UPDATE_CLOCK_IN and CLOCK_IN give raw JSON strings that are
        // parsed here.
        switch (taskId) {
            case ClockInModel.QUERY_MONTH://查询打卡状态
                // Dismissed before the bizCode check, so the dialog closes even when the business
                // result is rejected.
                LoadingDialogHelper.dismissDialog();
                ClockInBean clockInBean = (ClockInBean) bean;
                ClockInBean.DataBean data = clockInBean.getData();
                int bizCode = data.getBizCode();
                // A nonzero bizCode keeps every previous value, including the counts and the
                // bottom bar.
                if (bizCode != 0) {
                    MyLog.e(TAG, "业务异常，bizCode = " + bizCode);
                    return;
                }
                ClockInBean.DataBean.BodyBean body = data.getBody();
                // Set on every month response, paging included, so the summary button always sends
                // the count of the month last loaded.
                clockInDaysCount = body.getClockInDaysCount();
                adapter.setClockInDaysCount(clockInDaysCount);
                //更新日期打卡状态集合
                DateStatusHelper.updateDayClockInList(body.getDayClockInList());
                // The flag is not reset here and stays as the last trigger left it. After paging
                // clears it, only the paths that set it true make later month responses replace
                // the day detail. Those are clock-in or update success and the two refresh events.
                if (isRefreshFeeInfo) {
                    postClockInDaysCount = body.getPostClockInDaysCount();
                    dayClockInDetail = body.getDayClockInDetail();
                    int dayStatus = dayClockInDetail.getClockInStatus();
                    adapter.setDayStatus(dayStatus);
                    adapter.updateAdapter(dayClockInDetail);
                    controlBottom();
                } else {
                    //刷新日历
                    adapter.setPageChangeDate(pageChangeDate);
                }
                break;
            case ClockInModel.QUERY_DAY://查询打卡详情
                LoadingDialogHelper.dismissDialog();
                ClockInDayWrapperBean clockInDayWrapperBean = (ClockInDayWrapperBean) bean;
                ClockInDayWrapperBean.DataBean data1 = clockInDayWrapperBean.getData();
                // A null data or a nonzero bizCode silently keeps the previous detail and buttons.
                // The dialog is already closed.
                if (data1 == null) {
                    return;
                }
                int bizCode1 = data1.getBizCode();
                if (bizCode1 != 0) {
                    return;
                }
                // The picked day's detail replaces the stored one, and the bottom bar is rebuilt
                // from its codes.
                dayClockInDetail = data1.getBody();
                int dayStatus = dayClockInDetail.getClockInStatus();
                MyLog.d(TAG, "dayStatus = " + dayStatus);
                adapter.setDayStatus(dayStatus);
                adapter.updateAdapter(dayClockInDetail);
                controlBottom();
                break;
            case ClockInModel.UPDATE_CLOCK_IN:
                String responseDataString = (String) bean;
                JSONObject jsonObject1 = null;
                try {
                    jsonObject1 = new JSONObject(responseDataString);
                    JSONObject data2 = jsonObject1.getJSONObject("data");
                    int bizCode2 = data2.getInt("bizCode");
                    // On success, the flag is set true and the selection is reset to today. The
                    // dialog is shown again and the month query reloads the calendar and today's
                    // detail. The QUERY_MONTH branch closes the dialog.
                    if (bizCode2 == 0) {
                        ToastUtils.show("更新成功！");
                        isRefreshFeeInfo = true;
                        LoadingDialogHelper.showLoad(this);
                        currentSelectDate = new Date(System.currentTimeMillis());
                        clockInModel.queryClockInStatusByDate(DateUtil.DATE_FORMAT_YEAR_MONTH.format(currentSelectDate),
                                DateUtil.DATE_FORMAT_DATE.format(currentSelectDate));
                    } else {
                        loadNotDelayedDismiss();
                        ToastUtils.show(data2.getString("message"));
                    }
                } catch (JSONException e) {
                    loadNotDelayedDismiss();
                    ToastUtils.show("数据异常");
                    MyLog.printStackTrace(e);
                }
                break;
            case PatrolFeeModel.CLOCK_IN:
                String responseString = (String) bean;
                try {
                    JSONObject data3 = new JSONObject(responseString).getJSONObject("data");
                    // The server message is shown as a toast whether bizCode is 0 or not.
                    ToastUtils.show(data3.getString("message"));
                    if (data3.getInt("bizCode") == 0) {
                        // Same refresh as a successful update (flag true, selection reset to
                        // today, month query), but no loading dialog is shown first.
                        isRefreshFeeInfo = true;
                        currentSelectDate = new Date(System.currentTimeMillis());
                        String yearMonthStr = DateUtil.DATE_FORMAT_YEAR_MONTH.format(currentSelectDate);
                        String dateStr = DateUtil.DATE_FORMAT_DATE.format(currentSelectDate);
                        clockInModel.queryClockInStatusByDate(yearMonthStr, dateStr);
                    }
                } catch (JSONException e) {
                    LoadingDialogHelper.dismissDialog();
                    ToastUtils.show("数据异常");
                    MyLog.printStackTrace(e);
                }
                break;
        }
    }

    @Override
    public void onFailureBack(int taskId) {
        // The dialog closes for any failed task. Only a failed month query hides the bottom bar; a
        // failed day query leaves the bar as it was.
        LoadingDialogHelper.dismissDialog();
        if (ClockInModel.QUERY_MONTH == taskId) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 根据服务端返回的orderButton和clockInButton控制底部布局的显示
     */
    private void controlBottom() {
        // Callers set dayClockInDetail just before calling this, so it is non-null here.
        int orderButton = dayClockInDetail.getOrderButton();
        int clockInButton = dayClockInDetail.getClockInButton();
        MyLog.d("orderButton = " + orderButton + ",clockInButton = " + clockInButton);
        // With both codes 0 the whole bar is hidden and neither switch runs.
        if (orderButton == 0 && clockInButton == 0) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            //先控制左侧，再控制右侧，因为左侧控制依据为orderButton
            switch (orderButton) {
                case 0:
                    leftView.setVisibility(View.GONE);
                    maxView(rightView);
                    break;
                case 1:
                    leftView.setVisibility(View.VISIBLE);
                    leftView.setText("申请出差");
                    if (clockInButton == 0) {
                        // When the left button stands alone it gets the filled background with
                        // white text. changeLeftViewToOriginalStatus puts back the outlined look
                        // once both buttons show.
                        leftView.setTextColor(getResources().getColor(android.R.color.white));
                        leftView.setBackgroundResource(R.drawable.image_fillet_def_color);
                        rightView.setVisibility(View.GONE);
                        maxView(leftView);
                    } else {
                        rightView.setVisibility(View.VISIBLE);
                        changeLeftViewToOriginalStatus();
                        changeRightViewToOriginalStatus();
                    }
                    break;
                case 2:
                    leftView.setVisibility(View.VISIBLE);
                    leftView.setText(R.string.str_view_apply_order);
                    if (clockInButton == 0) {
                        leftView.setTextColor(getResources().getColor(android.R.color.white));
                        leftView.setBackgroundResource(R.drawable.image_fillet_def_color);
                        rightView.setVisibility(View.GONE);
                        maxView(leftView);
                    } else {
                        rightView.setVisibility(View.VISIBLE);
                        changeLeftViewToOriginalStatus();
                        changeRightViewToOriginalStatus();
                    }
                    break;
            }
            //右侧控制依据clockInButton
            switch (clockInButton) {
                case 0:
                    rightView.setVisibility(View.GONE);
                    // orderButton cannot also be 0 here, because that pair was handled by hiding
                    // the whole bar.
                    maxView(leftView);
                    break;
                case 1:
                    rightView.setText(R.string.str_clock_in);
                    rightView.setVisibility(View.VISIBLE);
                    if (orderButton == 0) {
                        leftView.setVisibility(View.GONE);
                        maxView(rightView);
                    } else {
                        leftView.setVisibility(View.VISIBLE);
                        changeLeftViewToOriginalStatus();
                        changeRightViewToOriginalStatus();
                    }
                    break;
                case 2:
                    rightView.setText(R.string.str_supplement_clock_in);
                    rightView.setVisibility(View.VISIBLE);
                    if (orderButton == 0) {
                        leftView.setVisibility(View.GONE);
                        maxView(rightView);
                    } else {
                        leftView.setVisibility(View.VISIBLE);
                        changeLeftViewToOriginalStatus();
                        changeRightViewToOriginalStatus();
                    }
                    break;
            }
        }
    }

    /**
     * 把左侧view改回原来的状态
     */
    private void changeLeftViewToOriginalStatus() {
        // Fresh params are built here, not mutated, so constraints that maxView left on the view
        // are dropped. Width 0 means match constraints: the view fills from the parent's start to
        // the divider line view's start, minus the 10 and 8 dimension margins.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        //约束属性设置
        lp.width = 0;
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.endToStart = R.id.patrol_clock_in_bottom_line_view;
        lp.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.distance_10));
        lp.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.distance_10));
        lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.distance_8);
        lp.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.distance_8);
        leftView.setLayoutParams(lp);
        // Restores the outlined background and the text colour that the filled single-button style
        // replaced.
        leftView.setBackgroundResource(R.drawable.frame_def_color);
        leftView.setTextColor(getResources().getColor(R.color.color_10d7e0));
    }

    /**
     * 把右侧view改回原来的状态
     */
    private void changeRightViewToOriginalStatus() {
        // Mirrors the left side, spanning from the divider line's end to the parent's end. Only
        // layout is reset, because this file never changes the right button's background or text
        // colour.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        //约束属性设置
        lp.width = 0;
        lp.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.startToEnd = R.id.patrol_clock_in_bottom_line_view;
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.distance_10));
        lp.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.distance_10));
        lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.distance_8);
        lp.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.distance_8);
        rightView.setLayoutParams(lp);
    }

    /**
     * 把传进来的的view设置为最大（除了间距）
     *
     * @param view
     */
    private void maxView(TextView view) {
        // Mutates the view's existing params, so the view must be a direct child of a
        // ConstraintLayout or the cast fails. The view then spans the full parent width between
        // the same margins used for the half layout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.distance_10));
        layoutParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.distance_10));
        layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.distance_8);
        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.distance_8);
        view.setLayoutParams(layoutParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message msg) {
        switch (msg.what) {
            // List-update and make-up events reload the month but keep the selected day. The
            // clock-in event below first resets the selection to today. Both set the flag so the
            // day detail and buttons are refreshed.
            case ConstantInt.CODE_UPDATE_LIST:
            case EventBusMsgId.PATROL_POST_CLOCK_IN_UPDATE_CALENDAR:
                MyLog.d("刷新日历打卡页面");
                isRefreshFeeInfo = true;
                LoadingDialogHelper.showLoad(this);
                clockInModel.queryClockInStatusByDate(DateUtil.DATE_FORMAT_YEAR_MONTH.format(currentSelectDate),
                        DateUtil.DATE_FORMAT_DATE.format(currentSelectDate));
                break;
            case EventBusMsgId.PATROL_CLOCK_IN_UPDATE_CALENDAR:
                isRefreshFeeInfo = true;
                LoadingDialogHelper.showLoad(this);
                currentSelectDate = new Date(System.currentTimeMillis());
                clockInModel.queryClockInStatusByDate(DateUtil.DATE_FORMAT_YEAR_MONTH.format(currentSelectDate),
                        DateUtil.DATE_FORMAT_DATE.format(currentSelectDate));
                break;
            case EventBusMsgId.PATROL_SAVE_FEE_INO:
                LoadingDialogHelper.showLoad(this);
                // A saved fee only needs the selected day's detail and buttons reloaded. The month
                // status and the refresh flag are left alone.
                clockInModel.queryClockInDetailsByDay(DateUtil.DATE_FORMAT_DATE.format(currentSelectDate));
                break;
        }
    }

}
