/*
 * Lists the user's car applications and checks each one before letting the user request a car.
 * initData loads the list, and the CAR_LIST reply fills the unfinished-trip banner and the list or
 * the empty view. Tapping a row sends USE_CAR_CHECK for its order number. The reply's bizCode
 * either opens the call screen or fills a shared dialog whose positive button acts on that code.
 * The screen also reloads on pull to refresh and on an EventBus update message. It registers in
 * initView and unregisters in onDestroy. Failures and network status switch the StatusView to
 * error or offline views, whose retry reloads the list.
 */
package com.daltaza.fkb.saas.android.activity.didi;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.didi.DidiHomeListAdapter;
import com.daltaza.fkb.saas.android.bean.DidiCarCheckBean;
import com.daltaza.fkb.saas.android.bean.DidiListBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.model.DidiHomeModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 滴滴-->>我要用车，申请列表界面
 */
public class DidiHomeActivity extends BaseActivity implements View.OnClickListener, HttpResultCallBack,
    HttpResultFailResult, OnRefreshLoadmoreListener {

    private ImageView rightBar;
    private StatusView svCarList;
    private RecyclerView rvCarList;
    private TextView tvUndoneStatus;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Holds the application rows. Rows come only from CAR_LIST replies, and row taps are wired in
     * initOnClick.
     */
    private DidiHomeListAdapter didiHomeListAdapter;

    /**
     * Order number of the last tapped row. It is set before the check request and read again when
     * USE_CAR_CHECK returns, so a later tap before the reply replaces it.
     */
    private String currentOrderNo;
    /**
     * Created with this activity as both result callback and fail-result handler. List, check and
     * network-status replies all come back here.
     */
    private DidiHomeModel didiHomeModel;

    // 用车校验结果 bizCode
    private final String NORMAL = "0";// 正常
    /**
     * The dialog's switch below compares against the literals "1", "2" and "3" rather than these
     * constants. Changing a constant would leave that switch unchanged.
     */
    private final String UNFINISHED_ITINERARY = "1";// 有未结束行程
    private final String APPLICATION_FORM_INVALID = "2";// 申请单无效
    private final String RULE_CHANGE = "3";// 政策未更新
    /**
     * One dialog reused for every non-normal check result. Each result sets the message, title and
     * both buttons again before show, so no earlier state carries over.
     */
    private IOSDialog iosDialog;
    /**
     * Set whenever a CAR_LIST reply carries order info. A reply without it hides the banner but
     * leaves this field as it was. The banner tap and bizCode "1" read it.
     */
    private DidiListBean.DataBean.OrderInfo orderInfo;
    private RelativeLayout rlApplyList;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    /**
     * Runs on the main thread. Only what == CODE_UPDATE_LIST reloads the list, with loading
     * shown; other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message message) {
        // Loading is shown here because onRefresh itself shows none.
        if (message.what == ConstantInt.CODE_UPDATE_LIST) {
            ShowLoadUtils.showLoad(this);
            onRefresh(smartRefreshLayout);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registering here pairs with unRegister in onDestroy, so update messages reach the screen
        // only while it exists.
        EventBusUtils.register(this);
        TextView titleBar = (TextView) findViewById(R.id.title_bar);
        rlApplyList = (RelativeLayout) findViewById(R.id.rlApplyList);
        svCarList = (StatusView) findViewById(R.id.svCarList);
        rvCarList = (RecyclerView) findViewById(R.id.rvCarList);
        titleBar.setText("用车");
        rightBar = (ImageView) findViewById(R.id.right_bar_add);
        tvUndoneStatus = findViewById(R.id.tvUndoneStatus);
        rightBar.setVisibility(View.VISIBLE);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Only pull to refresh is enabled. onLoadmore is left empty to match.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void initData() {
        iosDialog = new IOSDialog(this);
        didiHomeModel = new DidiHomeModel(this, this);
        // Needed so network status reaches onNetStatus.
        didiHomeModel.setHttpFailResult(this);
        didiHomeListAdapter = new DidiHomeListAdapter(this);
        rvCarList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvCarList.addItemDecoration(new DividerLine(this, RecyclerView.VERTICAL, R.drawable.divider_8_f3f4f5));
        rvCarList.setAdapter(didiHomeListAdapter);
        getList();
    }

    /**
     * Shows loading, then requests the list; the reply returns as CAR_LIST. The retry listener
     * uses this too, while pull to refresh and the event path call onRefresh.
     */
    private void getList() {
        ShowLoadUtils.showLoad(this);
        didiHomeModel.getApplyList();
    }

    @Override
    public void initOnClick() {
        rightBar.setOnClickListener(this);
        rlApplyList.setOnClickListener(this);
        tvUndoneStatus.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // A row tap shows loading, stores the row's order number and requests the check, answered
        // as request code USE_CAR_CHECK.
        didiHomeListAdapter.addListener((view, position) -> {
            ShowLoadUtils.showLoad(DidiHomeActivity.this);
            currentOrderNo = didiHomeListAdapter.getOrderNo(position);
            didiHomeModel.getCarCheck(currentOrderNo);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_bar_add:
                // 添加滴滴申请单
                JumpActivityUtils.addDiDiApplication(this);
                break;
            case R.id.rlApplyList:
                JumpActivityUtils.jumpDidiApplyListActivity(this);
                break;
            case R.id.tvUndoneStatus:
                // Does nothing until a CAR_LIST reply has supplied order info.
                if (orderInfo != null) {
                    JumpActivityUtils.jumpDidiH5(DidiHomeActivity.this, orderInfo.getUrl());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccessBack(Object bean, int requestCode) {
        // Every reply both ends the pull-to-refresh animation and dismisses the loading dialog,
        // because a request may have started from a pull, getList or the update event.
        smartRefreshLayout.finishRefresh();
        LoadingDialogHelper.dismissDialog();
        switch (requestCode) {
            case DidiHomeModel.CAR_LIST:
                DidiListBean listBean = (DidiListBean) bean;
                // The banner shows only when the reply, its data and its order info are all
                // non-null. Any missing level hides it.
                if (listBean != null && listBean.getData() != null && listBean.getData().getOrderInfo() != null) {
                    orderInfo = listBean.getData().getOrderInfo();
                    tvUndoneStatus.setVisibility(View.VISIBLE);
                    tvUndoneStatus.setText(orderInfo.getMessage());
                } else tvUndoneStatus.setVisibility(View.GONE);
                // An empty or missing list shows the empty view and returns before the adapter is
                // touched.
                if (listBean == null || listBean.getData() == null || listBean.getData().getList() == null ||
                    listBean.getData().getList().size() == 0) {
                    svCarList.showEmpty("暂无有效申请单");
                    return;
                }
                didiHomeListAdapter.addDataFirst(listBean.getData().getList());
                svCarList.showContent();
                break;
            case DidiHomeModel.USE_CAR_CHECK:
                DidiCarCheckBean checkBean = (DidiCarCheckBean) bean;
                if (checkBean != null) {
                    String code = checkBean.getData().getBizCode();
                    // NORMAL opens the call screen with the order number stored at tap time and
                    // returns without the dialog.
                    if (NORMAL.equalsIgnoreCase(code)) {
                        JumpActivityUtils.jumpDidiCallCarActivity(DidiHomeActivity.this, currentOrderNo);
                        return;
                    }
                    iosDialog.setMessage(checkBean.getData().getMessage());
                    iosDialog.setTitle(checkBean.getData().getMessageTitle());
                    iosDialog.setNegativeButton(R.string.cancel, null);
                    // For code "2" only the positive button stays, labelled i_see. Every other
                    // code shows both buttons, with positive as the positive label.
                    if (APPLICATION_FORM_INVALID.equalsIgnoreCase(code)) {
                        iosDialog.mBtnNegative.setVisibility(View.GONE);
                    } else iosDialog.mBtnNegative.setVisibility(View.VISIBLE);
                    iosDialog.setPositiveButton(APPLICATION_FORM_INVALID.equalsIgnoreCase(code) ? R.string.i_see : R.string.positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The listener captures this reply's code. For example, code "3" opens
                            // the detail page for currentOrderNo. Code "1" opens the order page
                            // only if orderInfo is set. Code "2" reloads the list without a
                            // loading dialog. Any other code takes no further action.
                            switch (code) {
                                case "1":
                                    if (orderInfo != null) {
                                        JumpActivityUtils.jumpDidiH5(DidiHomeActivity.this, orderInfo.getUrl());
                                    }
                                    break;
                                case "2":
                                    onRefresh(smartRefreshLayout);
                                    break;
                                case "3":
                                    JumpActivityUtils.jumpDidiDetail(DidiHomeActivity.this, currentOrderNo);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    iosDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailureBack(int requestCode) {
        smartRefreshLayout.finishRefresh();
        LoadingDialogHelper.dismissDialog();
        // Only list failures change the view. The error view appears only when the adapter has no
        // rows, so rows already shown stay after a failed refresh.
        if (requestCode == DidiHomeModel.CAR_LIST) {
            if (didiHomeListAdapter.getItemCount() == 0) {
                svCarList.showError(listener);
            }
        }
    }

    @Override
    public void onNetStatus(boolean isNetConnect, int requestCode) {
        if (isNetConnect) svCarList.showOffline(listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_didi_home;
    }

    /**
     * Retry action for the error and offline views. It goes through getList, so a loading dialog
     * is shown.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getList();
        }
    };

    @Override
    public void onRefresh(RefreshLayout smartRefreshLayout) {
        // Requests the list without showing loading. It is used by pull to refresh, the update
        // event and the dialog for code "2".
        didiHomeModel.getApplyList();
    }

    @Override
    public void onLoadmore(RefreshLayout smartRefreshLayout) {

    }
}
