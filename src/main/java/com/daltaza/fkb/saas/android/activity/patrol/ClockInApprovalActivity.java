/*
 * Shows the detail screen of one clock-in (itinerary) approval and lets the user agree or refuse
 * it. It reads the record id, status and page type from the launching Intent, asks for the
 * approval detail, and passes every network result through onSuccessBack, which switches on the
 * data tag. The detail response seeds the calendar selection and the adapter. Each later calendar
 * date change queries that day's clock-in records, and the agree/refuse buttons open a reason
 * dialog whose confirm button sends the decision. initOnClick observes calendarViewModel, which
 * only initData creates, so initData has to run first.
 */
package com.daltaza.fkb.saas.android.activity.patrol;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.evtevia.jalbevia.calendar.bean.ClockInFeeInfoListBean;
import com.evtevia.jalbevia.calendar.constant.PatrolConst;
import com.evtevia.jalbevia.calendar.helper.DateStatusHelper;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.patrol.ClockInApprovalAdapter;
import com.daltaza.fkb.saas.android.bean.ApprovalCalendarBean;
import com.daltaza.fkb.saas.android.bean.ApproveBean;
import com.daltaza.fkb.saas.android.bean.ApproveResultBean;
import com.daltaza.fkb.saas.android.bean.ClockInDayWrapperBean;
import com.daltaza.fkb.saas.android.bean.DayClockInDetailBean;
import com.daltaza.fkb.saas.android.dialog.ApprovalReasonDialog;
import com.daltaza.fkb.saas.android.model.ApproveDetailModel;
import com.daltaza.fkb.saas.android.model.ClockInApprovalModel;
import com.daltaza.fkb.saas.android.model.ClockInModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.viewmodel.patrol.PatrolCalendarViewModel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * actionName: 行程审批-审批详情
 */
public class ClockInApprovalActivity extends BaseActivity implements HttpResultCallBack {

    private final static String TAG = "ClockInApprovalActivity";

    private View backView;
    private View bottomLayout;
    private View leftView;
    private View rightView;

    private ClockInApprovalAdapter adapter;
    private PatrolCalendarViewModel calendarViewModel;
    private ApprovalReasonDialog approvalReasonDialog;
    /**
     * Created once in initView and shown whenever a decision request comes back with a failed
     * status.
     */
    private IOSDialog iosDialog;
    private ClockInModel clockInModel;
    private ApproveDetailModel approveDetailModel;
    /**
     * 是否 是点击 同意
     */
    private boolean isAgree = false;
    /**
     * 日期选择
     */
    private Date selectDate;

    /**
     * From API 23 the light-status-bar flag gives dark status bar icons. Setting it this way
     * replaces any other system UI visibility flags on the decor view.
     */
    @Override
    protected void preOnCreate() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //改变状态栏的文字颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        backView = findViewById(R.id.iv_cia_back_view);
        bottomLayout = findViewById(R.id.patrol_cia_bottom_layout);
        leftView = findViewById(R.id.patrol_cia_left_view);
        rightView = findViewById(R.id.patrol_cia_right_view);
        RecyclerView recyclerView = findViewById(R.id.patrol_cia_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClockInApprovalAdapter();
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawableDecoration = ContextCompat.getDrawable(this, R.drawable.divider_height_10_color_00000000);
        // requireNonNull makes a missing divider drawable fail here, at setup, with a clear
        // exception.
        dividerItemDecoration.setDrawable(Objects.requireNonNull(drawableDecoration));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Both dialogs are built once and reused. The confirm button of iosDialog posts the list
        // refresh event and closes the screen, the same end as a successful decision.
        approvalReasonDialog = new ApprovalReasonDialog(this);
        iosDialog = new IOSDialog(this);
        iosDialog.setTitle("提示");
        iosDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventBusUtils.upDateList();
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Missing extras fall back to id 0, status 2 and page type 8.
        long id = getIntent().getLongExtra("id", 0);
        int status = getIntent().getIntExtra("status", 2);
        int pageType = getIntent().getIntExtra("type", 8);

        MyLog.d(TAG, "id = " + id + ",status = " + status + ",pageType = " + pageType);

        adapter.setId(id);
        ClockInApprovalModel clockInApprovalModel = new ClockInApprovalModel(this, this);
        // The loader stays up until onSuccessBack or onFailureBack dismisses it.
        LoadingDialogHelper.showLoad(this);
        // 9 我发起的抄送我的  3：已结束,2：待审批
        String approveStatus = pageType == 9 ? "3" : (status == 2 ? "1" : "2");

        clockInApprovalModel.getApprovalDetail(String.valueOf(id), approveStatus);
        // The view model is scoped to this activity, so any component that requests it with the
        // activity as owner gets the same instance and the same date LiveData.
        calendarViewModel = new ViewModelProvider(this).get(PatrolCalendarViewModel.class);
        clockInModel = new ClockInModel(this, this);
        approveDetailModel = new ApproveDetailModel(this, this);

        // The agree/refuse bar stays visible only for other page types. Because the default type
        // is 8, an Intent without a type also hides it.
        if (pageType == 8 || pageType == 9) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initOnClick() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拒绝
                isAgree = false;
                approvalReasonDialog.setDefaultContent(R.string.label_refuse);
                // isRefuse receives true on this path and false on the agree path.
                approvalReasonDialog.isRefuse(!isAgree);
                approvalReasonDialog.show();
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 同意
                isAgree = true;
                approvalReasonDialog.setDefaultContent(R.string.label_approve);
                approvalReasonDialog.isRefuse(!isAgree);
                approvalReasonDialog.show();
            }
        });
        // Observing with this activity as lifecycle owner means changes arrive only while the
        // activity is active, and the observer is removed when it is destroyed.
        calendarViewModel.getDateChangeLiveData().observe(this, new Observer<Date>() {
            @Override
            public void onChanged(Date date) {
                // Stored before querying, so the QUERY_DAY response is rendered against the day that
                // was asked for.
                selectDate = date;
                LoadingDialogHelper.showLoad(ClockInApprovalActivity.this);
                // 查询当前选中的日期下打卡详情记录
                String selectDateText = DateUtil.DATE_FORMAT_DATE.format(date);
                // Each date change shows the loader and triggers a query. The result comes back
                // through onSuccessBack with tag QUERY_DAY.
                clockInModel.queryClockInDetailsByDay(selectDateText);
            }
        });
        approvalReasonDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The reason text is read before the switch, and only the positive branch uses it.
                String content = approvalReasonDialog.getContent();
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        approvalReasonDialog.dismiss();
                        break;
                    // This branch does not dismiss the reason dialog. The response handlers in
                    // onSuccessBack either close the screen, open the node approval screen or show
                    // iosDialog.
                    case DialogInterface.BUTTON_POSITIVE:
                        LoadingDialogHelper.showLoad(ClockInApprovalActivity.this);
                        // The id is read again from the Intent with the same default 0 that
                        // initData uses.
                        long id = getIntent().getLongExtra("id", 0);
                        if (isAgree) {
                            approveDetailModel.approveYes(id, content, null);
                        } else {
                            approveDetailModel.approveNO(id, content);
                        }
                        // 同意/拒绝
                        break;
                }
            }
        });

    }


    /**
     * Resets the static calendar selection to the current time and empties the date list, so the
     * static state does not keep this approval's dates after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        PatrolConst.SELECT_DATE = new Date();
        PatrolConst.SELECT_DATE_LIST.clear();
        super.onDestroy();
    }

    @Override
    public void onSuccessBack(Object object, int dataTag) {
        // The loader is dismissed first for every tag, before the response is cast to the type
        // that tag implies.
        LoadingDialogHelper.dismissDialog();
        switch (dataTag) {
            case ClockInApprovalModel.GET_APPROVAL_CALENDAR:
                // 行程审批 - 审批详情
                ApprovalCalendarBean approverBean = (ApprovalCalendarBean) object;
                ApprovalCalendarBean.DataBean data = approverBean.getData();
                boolean showHistory = data.isShowHistory();
                adapter.setShowHistory(showHistory);
                ApprovalCalendarBean.DataBean.DtModelBean dtModel = data.getDtModel();
                // Calendar state changes only when an audit DTO is present. Without one,
                // selectDate keeps its earlier value, which is still null on the first load, and
                // that value is passed to the adapter below.
                if (dtModel != null && dtModel.getCalendarAuditDTO() != null) {
                    List<String> dates = dtModel.getCalendarAuditDTO().getDates();
                    if (dates != null && dates.size() > 0) {
                        // 更新日历状态
                        try {
                            // The first listed date becomes both the local and the static
                            // selection. If it does not parse, both keep their earlier values, but
                            // the date list below is still rebuilt.
                            Date first = DateUtil.DATE_FORMAT_DATE.parse(dates.get(0));
                            selectDate = first;
                            PatrolConst.SELECT_DATE = first;
                        } catch (ParseException e) {
                            MyLog.printStackTrace(e);
                        }
                        ArrayList<ClockInFeeInfoListBean> dayClockInList = new ArrayList<>();
                        // Every audited date is marked choosable, and all other dates are left out
                        // of the list.
                        for (String d : dates) {
                            ClockInFeeInfoListBean clockInFeeInfoListBean = new ClockInFeeInfoListBean();
                            clockInFeeInfoListBean.setClockInDate(d);
                            clockInFeeInfoListBean.setCanChoose(true);
                            dayClockInList.add(clockInFeeInfoListBean);
                        }
                        DateStatusHelper.updateClockInFeeInfoList(dayClockInList);
                    } else {
                        // An empty date list clears the calendar's day list.
                        DateStatusHelper.updateDayClockInList(new ArrayList<>());
                    }
                }

                adapter.setSelectDate(selectDate);
                adapter.setDtModelBean(dtModel);
                break;
            // Renders the day's records against selectDate, which the date observer set before it
            // sent this query.
            case ClockInModel.QUERY_DAY:
                // 根据日期查询 详情
                ClockInDayWrapperBean clockBeans = (ClockInDayWrapperBean) object;
                DayClockInDetailBean clockInDetailBean = clockBeans.getData().getBody();
                adapter.setSelectDate(selectDate);
                adapter.setDayClockInDetailBean(clockInDetailBean);
                break;

            case ApproveDetailModel.APPROVE_NO:
                LoadingDialogHelper.dismissDialog();
                ApproveBean approveBean = (ApproveBean) object;
                // The message text is shown whether the refusal succeeded or failed. On failure it
                // is also shown in iosDialog, whose confirm button closes the screen.
                showText(approveBean.getData().getMsgX());
                if (approveBean.getData().isStatus()) {
                    EventBusUtils.upDateList();
                    finish();
                } else {
                    iosDialog.setMessage(approveBean.getData().getMsgX());
                    iosDialog.show();
                }
                break;
            case ApproveDetailModel.APPROVE:
                //审批节点
                ApproveResultBean nodeApproveBean = (ApproveResultBean) object;
                // A successful response with no result or no actor list means the approval is
                // complete, so the list is refreshed and the screen closes. When actors are
                // present, the result is serialised to JSON and handed to the node approval
                // screen, and this activity stays open.
                if (nodeApproveBean.getData().isStatus()) {
                    if (nodeApproveBean.getData().getResult() == null || nodeApproveBean.getData().getResult().getActorList() == null) {
                        showText(nodeApproveBean.getData().getMsgX());
                        EventBusUtils.upDateList();
                        finish();
                    } else {
                        //审批节点中间跳转
                        JumpActivityUtils.jumpNodeApprove(this, JsonUtils.objectToJson(nodeApproveBean.getData().getResult()));
                    }
                } else {
                    iosDialog.setMessage(nodeApproveBean.getData().getMsgX());
                    iosDialog.show();
                }
                break;

        }
    }

    /**
     * A failure only removes the loader. No message is shown, and the screen stays as it was, so
     * the user can retry a decision.
     */
    @Override
    public void onFailureBack(int dataTag) {
        LoadingDialogHelper.dismissDialog();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clock_in_approval;
    }
}
