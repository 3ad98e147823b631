/*
 * Shows one approval request and lets the approver agree to it or refuse it. The intent's data
 * JSON supplies bussId and the task id, which become a detail query sent through
 * ApproveDetailModel; its replies come back to onSuccessBack and are told apart by index. The
 * approve and refuse buttons set isAgree and open ApprovalReasonDialog, whose confirm button sends
 * approveYes or approveNO with the typed reason. A successful decision calls
 * EventBusUtils.upDateList and closes the page, while a failed one shows the server message in an
 * IOS-style dialog whose confirm also refreshes and closes. An EventBus message can close the page
 * at any time.
 */
package com.daltaza.fkb.saas.android.activity.approve;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.approve.ApplyDetailAdapter;
import com.daltaza.fkb.saas.android.bean.ApproveBean;
import com.daltaza.fkb.saas.android.bean.ApproveDetailBean;
import com.daltaza.fkb.saas.android.bean.ApproveResultBean;
import com.daltaza.fkb.saas.android.bean.SystemCheckListBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.dialog.ApprovalReasonDialog;
import com.daltaza.fkb.saas.android.model.ApproveDetailModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ApprovalApplyDetailsActivity extends BaseActivity implements HttpResultCallBack {
    /**
     * Read from the intent extra type, defaulting to 1: type 1 reveals the approve/refuse bar once
     * the detail arrives, and type 2 hides it and queries with searchFlag 2.
     */
    private int type;
    private TextView refuseView;
    private int id;
    private ApplyDetailAdapter adapter;
    private ApproveDetailModel approveDetailModel;
    private View bottomLayout;
    private ApprovalReasonDialog approvalReasonDialog;
    /**
     * Set by whichever button opened the reason dialog and read when the dialog's confirm button
     * is pressed, so it must be set before showApprovalDialog.
     */
    private boolean isAgree = false;
    /**
     * Taken from the data JSON and handed to the adapter together with the detail.
     */
    private String bussId;
    private IOSDialog iosDialog;

    @Override
    protected void preOnCreate() {
        StatusBarUtils.setSystemUiVisibility(this);
        // Paired with unRegister in onDestroy, so the logout subscriber only receives messages
        // while the page exists.
        EventBusUtils.register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reimburse_detail2;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView title = findViewById(R.id.title_bar);
        title.setText(R.string.apply_title_approve);

        RecyclerView rv = findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ApplyDetailAdapter(this);
        rv.setAdapter(adapter);

        bottomLayout = findViewById(R.id.bottom_layout);
        refuseView = (TextView) findViewById(R.id.refuse);

        approvalReasonDialog = new ApprovalReasonDialog(ApprovalApplyDetailsActivity.this);
        approvalReasonDialog.setOnClickListener((dialog, which) -> {
            // The reason text is read on every button press, but only the positive branch sends
            // it, with isAgree choosing between approveYes and approveNO.
            String content = approvalReasonDialog.getContent();
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    approvalReasonDialog.dismiss();
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    LoadingDialogHelper.showLoad(this);
                    if (isAgree) {
                        approveDetailModel.approveYes(id,content,null);
                    } else {
                        approveDetailModel.approveNO(id, content);
                    }
                    break;
            }
        });

        iosDialog = new IOSDialog(this);
        // Shown when a decision comes back with status false; pressing confirm still refreshes the
        // list and closes the page.
        iosDialog.setTitle("提示");
        iosDialog.setPositiveButton("确认", (dialog, which) -> {
            EventBusUtils.upDateList();
            finish();
        });

    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", 1);
        adapter.setType(type);
        String data = getIntent().getStringExtra("data");
        approveDetailModel = new ApproveDetailModel(this, this);

        JSONObject jo = new JSONObject();
        try {
            // When both id and taskId are present, taskId wins because it is read second:
            // {"id":5,"taskId":"12"} gives id 12. If neither key is present, id keeps its default
            // of 0.
            JSONObject obj = new JSONObject(data);
            bussId = obj.getString("bussId");
            if (obj.has("id")) {
                id = obj.getInt("id");
            }
            if (obj.has("taskId")) {
                id = Integer.parseInt(obj.getString("taskId"));
            }
            jo.put("id", id);
            // Type 2 is view-only: the bar is hidden now and searchFlag 2 goes into the query,
            // while any other type sends searchFlag 1.
            if (type == 2) {
                bottomLayout.setVisibility(View.GONE);
                jo.put("searchFlag", 2);
            } else {
                jo.put("searchFlag", 1);
            }
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        // The loading dialog stays up until onSuccessBack or onFailureBack dismisses it.
        LoadingDialogHelper.showLoad(this);
        approveDetailModel.getDetail(jo.toString());
    }

    @Override
    public void initOnClick() {
        // isAgree is set before the dialog opens because the dialog's confirm handler reads it to
        // choose the request.
        refuseView.setOnClickListener(v -> {
            isAgree = false;
            showApprovalDialog(R.string.label_refuse);
        });
        findViewById(R.id.approve).setOnClickListener(v -> {
            isAgree = true;
            showApprovalDialog(R.string.label_approve);
        });

        findViewById(R.id.back).setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
        if (approvalReasonDialog != null) {
            approvalReasonDialog.removeTextWatcher();
        }
    }

    private void showApprovalDialog(int resId) {
        // The default text comes from the given string resource, and refuse mode is on exactly
        // when isAgree is false.
        approvalReasonDialog.setDefaultContent(resId);
        approvalReasonDialog.isRefuse(!isAgree);
        approvalReasonDialog.show();
    }


    @Override
    public void onSuccessBack(Object content, int index) {
        // The index selects the response bean: DETAIL the detail, APPROVE ApproveResultBean,
        // APPROVE_NO ApproveBean.
        switch (index) {
            case ApproveDetailModel.DETAIL:
                LoadingDialogHelper.dismissDialog(0L);
                // Only type 1 reveals the bar, so a view-only page (type 2) never shows the
                // buttons.
                if (type == 1) {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                ApproveDetailBean data = (ApproveDetailBean) content;
                ApproveDetailBean.DataBean detailBean = data.getData();
                ApproveDetailBean.DataBean.DtModelBean dtModel = detailBean.getDtModel();
                if (dtModel == null || dtModel.getDtContentDetail() == null) {
                    showText("数据异常");
                    finish();
                    return;
                }
                // The refuse button is hidden only for an unchanged request (changed 0) whose
                // isUrgentTrip is "1". For example, changed 0 with isUrgentTrip empty or "0", or
                // changed 1 with any value, keeps it visible.
                if (dtModel.getChanged()==0){
                    String isUrgentTrip = dtModel.getIsUrgentTrip();
                    //未变更的紧急行程不显示驳回按钮
                    if (TextUtils.isEmpty(isUrgentTrip)){
                        refuseView.setVisibility(View.VISIBLE);
                    }else if ("1".equals(isUrgentTrip)){
                        refuseView.setVisibility(View.GONE);
                    }else {
                        refuseView.setVisibility(View.VISIBLE);
                    }
                }else {
                    refuseView.setVisibility(View.VISIBLE);
                }
                List<SystemCheckListBean> bizTripRiskTaskMsgDetailDtoList = dtModel.getBizTripRiskTaskMsgDetailDtoList();
                adapter.setData(detailBean, bussId, bizTripRiskTaskMsgDetailDtoList);
                break;
            case ApproveDetailModel.APPROVE:
                LoadingDialogHelper.dismissDialog(0L);
                ApproveResultBean ob = (ApproveResultBean) content;
                // A successful approval with no result or no actor list finishes the page.
                // Otherwise the result is serialised to JSON for jumpNodeApprove, and this page
                // stays open.
                if (ob.getData().isStatus()) {
                    if (ob.getData().getResult() == null || ob.getData().getResult().getActorList() == null) {
                        showText(ob.getData().getMsgX());
                        EventBusUtils.upDateList();
                        finish();
                    } else {
                        JumpActivityUtils.jumpNodeApprove(ApprovalApplyDetailsActivity.this, JsonUtils.objectToJson(ob.getData().getResult()));
                    }
                } else {
                    iosDialog.setMessage(ob.getData().getMsgX());
                    iosDialog.show();
                }
                break;
            case ApproveDetailModel.APPROVE_NO: {
                LoadingDialogHelper.dismissDialog(0L);
                ApproveBean ob2 = (ApproveBean) content;
                // The server message is toasted in both outcomes; a failed refusal also shows it
                // in iosDialog.
                showText(ob2.getData().getMsgX());
                if (ob2.getData().isStatus()) {
                    EventBusUtils.upDateList();
                    finish();
                } else {
                    iosDialog.setMessage(ob2.getData().getMsgX());
                    iosDialog.show();
                }
                break;
            }

        }
    }

    @Override
    public void onFailureBack(int index) {
        // Only the loading dialog is dismissed; the page and its buttons stay as they were, so the
        // user can try again.
        LoadingDialogHelper.dismissDialog();
    }

    /**
     * ThreadMode.MAIN delivers the Message on the main thread, so finish runs on the UI thread
     * whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message msg) {
        // Only messages whose what is CODE_SELECT_FINISH close this page; all others are ignored.
        if (msg.what == ConstantInt.CODE_SELECT_FINISH) {
            finish();
        }
    }

}
