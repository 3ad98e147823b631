/*
 * Base screen for approval details: it loads one request by the intent's long id and hands the
 * parsed detail to the subclass through handleRequest, which fills the protected recyclerView. It
 * also owns the shared decision flow. The refuse and approve buttons store themselves in
 * mClickView and open ApprovalReasonDialog, whose confirm button reads mClickView to count an
 * analytics event and send approveNO or approveYes. Results arrive in onSuccessBack by index: a
 * success refreshes lists through EventBusUtils and closes the page, unless an actor list sends
 * the user on to node approval, and a failure shows the server message in an IOS-style dialog.
 */
package com.daltaza.fkb.saas.android.activity.approve;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApproveBean;
import com.daltaza.fkb.saas.android.bean.ApproveDetailBean;
import com.daltaza.fkb.saas.android.bean.ApproveResultBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.dialog.ApprovalReasonDialog;
import com.daltaza.fkb.saas.android.manager.AmountManager;
import com.daltaza.fkb.saas.android.model.ApproveDetailModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @descripe 审批详情页基类
 */
public abstract class ApproveBaseActivity extends BaseActivity implements HttpResultCallBack, DialogInterface.OnClickListener, View.OnClickListener {
    /**
     * Protected so that subclasses can set their own adapter in handleRequest; the layout manager
     * is set here in initView.
     */
    protected RecyclerView recyclerView;
    /**
     * Type 1 reveals the decision bar after the detail loads, and type 2 hides it and queries with
     * searchFlag 2.
     */
    private int type;
    private ApproveDetailModel approveDetailModel;
    private ApprovalReasonDialog approvalReasonDialog;
    /**
     * Read from the long extra id, 0 when absent, and used both for the detail query and for the
     * decision calls.
     */
    private long id;
    private IOSDialog iosDialog;
    private String bussId;
    private View bottom_layout;
    /**
     * The last clicked view, saved at the top of onClick(View). The dialog's confirm button and
     * showApprovalDialog read its id, so the dialog must only be opened from a click.
     */
    private View mClickView;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reimburse_detail2;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the logout subscriber is live only
        // while the page exists.
        EventBusUtils.register(this);
        recyclerView = findViewById(R.id.recyclerView);
        bottom_layout = (View) findViewById(R.id.bottom_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    public void initData() {
        // The AmountManager singleton is cleared before a new detail is requested.
        AmountManager.getInstance().clear();
        ShowLoadUtils.showLoad(this);
        approveDetailModel = new ApproveDetailModel(this, this);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 1);
        int searchFlag = 1;
        // Type 2 hides the bar and sets searchFlag 2, and every other type keeps 1; id 42 with
        // type 2 gives {"id":42,"searchFlag":2}.
        if (type == 2) {
            bottom_layout.setVisibility(View.GONE);
            searchFlag = 2;
        }
        JSONObject jo = new JSONObject();
        try {
            bussId = getIntent().getStringExtra("trip_order_no");
            id = getIntent().getLongExtra("id", 0);
            jo.put("id", id);
            jo.put("searchFlag", searchFlag);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        approveDetailModel.getDetail(jo.toString());
        approvalReasonDialog = new ApprovalReasonDialog(ApproveBaseActivity.this);
        // The activity itself is the dialog's click listener, so the dialog's buttons arrive at
        // onClick(DialogInterface, int).
        approvalReasonDialog.setOnClickListener(this);
        iosDialog = new IOSDialog(this);
        iosDialog.setTitle("提示");
        iosDialog.setPositiveButton("确认", (dialog, which) -> {
            EventBusUtils.upDateList();
            ApproveBaseActivity.this.finish();
        });
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.refuse).setOnClickListener(this);
        findViewById(R.id.approve).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }


    @Override
    public void onSuccessBack(Object content, int index) {
        switch (index) {
            case ApproveDetailModel.DETAIL:
                LoadingDialogHelper.dismissDialog();
                if (type == 1) {
                    findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
                }
                // By this point the loading dialog is dismissed and, for type 1, the decision bar
                // is visible, so the subclass only has to render the data.
                handleRequest((ApproveDetailBean) content);
                break;
            case ApproveDetailModel.APPROVE:
                ApproveResultBean o = (ApproveResultBean) content;
                // The message is toasted before status is checked, so it appears for success and
                // failure alike. A success with an actor list goes to jumpNodeApprove with the
                // result as JSON, and this page stays open.
                showText(o.getData().getMsgX());
                LoadingDialogHelper.dismissDialog();
                if (o.getData().isStatus()) {
                    if (o.getData().getResult() == null || o.getData().getResult().getActorList() == null) {
                        EventBusUtils.upDateList();
                        finish();
                    } else {
                        JumpActivityUtils.jumpNodeApprove(ApproveBaseActivity.this, JsonUtils.objectToJson(o.getData().getResult()));
                    }
                } else {
                    iosDialog.setMessage(o.getData().getMsgX());
                    iosDialog.show();
                }
                break;
            case ApproveDetailModel.APPROVE_NO: {
                ApproveBean o2 = (ApproveBean) content;

                showText(o2.getData().getMsgX());
                LoadingDialogHelper.dismissDialog();
                if (o2.getData().isStatus()) {
                    EventBusUtils.upDateList();
                    finish();
                } else {
                    iosDialog.setMessage(o2.getData().getMsgX());
                    iosDialog.show();
                }
                break;
            }
        }
    }

    @Override
    public void onFailureBack(int index) {
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The reason text is read first and used only by the positive branch; which request is
        // sent depends on mClickView, not on the dialog.
        String content = approvalReasonDialog.getContent();
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                approvalReasonDialog.dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                switch (mClickView.getId()) {

                    case R.id.refuse:
                        // Each decision counts its own analytics event before the loading dialog
                        // and the request, so the click is recorded even if the request later
                        // fails.
                        Record approveToApprovalDetailRefused = new Record();
                        approveToApprovalDetailRefused.setEventId("s_home_ToDo_ToApproval_detail_Refuse");
                        approveToApprovalDetailRefused.setEventName("首页_待办事项_待审批_审批单详情_拒绝点击事件");
                        StatisticsUtils.count(approveToApprovalDetailRefused);
                        ShowLoadUtils.showLoad(this);
                        approveDetailModel.approveNO(id, content);
                        break;
                    case R.id.approve:
                        Record approveToApprovalDetailPass = new Record();
                        approveToApprovalDetailPass.setEventId("s_home_ToDo_ToApproval_detail_pass");
                        approveToApprovalDetailPass.setEventName("首页_待办事项_待审批_审批单详情_同意点击事件");
                        StatisticsUtils.count(approveToApprovalDetailPass);
                        ShowLoadUtils.showLoad(this);
                        approveDetailModel.approveYes(id, content, "");
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Stored for every click, including back, before the switch decides what to do.
        mClickView = v;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.refuse:
                showApprovalDialog(R.string.label_refuse);
                break;
            case R.id.approve:
                showApprovalDialog(R.string.label_approve);
                break;
        }
    }

    private void showApprovalDialog(int resId) {
        approvalReasonDialog.setDefaultContent(resId);
        //点击拒绝时以拒绝模式显示
        approvalReasonDialog.isRefuse(R.id.refuse == mClickView.getId());
        approvalReasonDialog.show();
    }

    /**
     * 处理审批详情数据
     *
     * @param response 审批详情
     */
    protected abstract void handleRequest(ApproveDetailBean response);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    /**
     * Runs on the main thread, so finish is called on the UI thread whichever thread posted the
     * Message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message msg) {
        // Only messages whose what is CODE_SELECT_FINISH close this page.
        if (msg.what == ConstantInt.CODE_SELECT_FINISH) {
            finish();
        }
    }
}
