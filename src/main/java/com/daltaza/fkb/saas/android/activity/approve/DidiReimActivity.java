/*
 * Shows the detail of one city car-use reimbursement (title 市内用车报销详情) and lets the approver pass
 * or refuse it. remoteData reads the item id and order number from the launching Intent and asks
 * ApproveDetailModel for the detail. The model answers through onSuccessBack and onFailureBack,
 * keyed by the DETAIL, APPROVE and APPROVE_NO tags. Pressing approve or refuse records that button
 * in mClickView and opens ApprovalReasonDialog, whose confirm button sends approveYes or approveNO
 * for the same id. The screen registers with EventBus in preOnCreate, unregisters in onDestroy,
 * and closes itself on CODE_SELECT_FINISH.
 */
package com.daltaza.fkb.saas.android.activity.approve;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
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
import com.daltaza.fkb.saas.android.adapter.didi.DidiReimbursementDetailAdapter;
import com.daltaza.fkb.saas.android.bean.ApproveBean;
import com.daltaza.fkb.saas.android.bean.ApproveDidiDetailBean;
import com.daltaza.fkb.saas.android.bean.ApproveResultBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.dialog.ApprovalReasonDialog;
import com.daltaza.fkb.saas.android.model.ApproveDetailModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own network callback, view click listener and dialog button listener, so the two
 * onClick overloads are told apart only by their parameter types.
 */
public class DidiReimActivity extends BaseActivity implements HttpResultCallBack, View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * 1 (the default when the Intent has no "type" extra) is approval mode and 2 is view-only
     * mode; it is set in initData.
     */
    private int type;
    private DidiReimbursementDetailAdapter adapter;
    private ApproveDetailModel approveDetailModel;
    private ApprovalReasonDialog approvalReasonDialog;
    /**
     * mClickView holds the last button the user pressed, so the reason dialog's confirm handler
     * can tell approve from refuse; it stays null until a button is clicked.
     */
    private View mClickView, bottom_layout;
    /**
     * Defaults to 0 when the Intent has no "id" extra; the same value goes into the detail request
     * and into approveYes and approveNO.
     */
    private long id;
    /**
     * Shows the server's failure message; its confirm button refreshes lists and closes the
     * screen, so a failed approval ends this screen once the message is acknowledged.
     */
    private IOSDialog iosDialog;
    //真实的关联编号
    private String bussId;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
        // Registration here pairs with unRegister in onDestroy; logout below is the subscriber
        // that relies on it.
        EventBusUtils.register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reimburse_detail2;//这个界面,两者的布局是一样的
    }

    @Override
    public void initView(Bundle bundle) {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        bottom_layout = findViewById(R.id.bottom_layout);
        LinearLayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layout);
        adapter = new DidiReimbursementDetailAdapter(this);
        recyclerView.setAdapter(adapter);
        TextView tv = findViewById(R.id.title_bar);
        tv.setText("市内用车报销详情");
    }

    @Override
    public void remoteData() {
        super.remoteData();
        // Both onSuccessBack and onFailureBack dismiss this loading dialog.
        LoadingDialogHelper.showLoad(this);
        // The dialog handler reuses this model instance for approveYes and approveNO.
        approveDetailModel = new ApproveDetailModel(this, this);
        JSONObject jsonObject = new JSONObject();
        // A type of 2 sends searchFlag 2; any other type value sends 1.
        int searchFlag = type == 2 ? 2 : 1;
        try {
            bussId = getIntent().getStringExtra("trip_order_no");
            id = getIntent().getLongExtra("id", 0);
            jsonObject.put("id", id);
            jsonObject.put("searchFlag", searchFlag);

        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        // The order number reaches the adapter before the request is sent, so the adapter already
        // has it when the detail arrives.
        adapter.setBussId(bussId);
        // The body is a JSON string such as {"id":123,"searchFlag":1}.
        approveDetailModel.getDidiDetail(jsonObject.toString());
    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", 1);
        if (type == 2) {
            // View-only mode hides the approve/refuse bar; a successful DETAIL response shows it
            // again only for type 1.
            bottom_layout.setVisibility(View.GONE);
        }
        bussId = getIntent().getStringExtra("trip_order_no");
        approvalReasonDialog = new ApprovalReasonDialog(this);
        // The reason dialog's buttons are routed to onClick(DialogInterface, int) below.
        approvalReasonDialog.setOnClickListener(this);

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
    public void initOnClick() {
        findViewById(R.id.refuse).setOnClickListener(this);
        findViewById(R.id.approve).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onSuccessBack(Object result, int tag) {
        LoadingDialogHelper.dismissDialog();
        // Tag DETAIL carries ApproveDidiDetailBean, APPROVE ApproveResultBean and APPROVE_NO
        // ApproveBean, as the casts require. A tag paired with another bean type throws
        // ClassCastException.
        switch (tag) {
            case ApproveDetailModel.DETAIL:
                if (type == 1) {
                    findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);

                }
                ApproveDidiDetailBean b = (ApproveDidiDetailBean) result;
                ApproveDidiDetailBean.DataBean dataBean = b.getData();
                adapter.setFlowDetailBean(dataBean.getDtModel().getDtContentDetailDidi().getDtContent(), dataBean.getDtModel().getFlowNodeHisVoList(), dataBean.isShowHistory());
                break;
            case ApproveDetailModel.APPROVE:
                ApproveResultBean model = (ApproveResultBean) result;
                if (model.getData().isStatus()) {
                    // When the approval succeeds and the result carries an actor list, the app
                    // opens the next-node approval screen with the result serialized to JSON. A
                    // successful approval without one shows the message, refreshes lists and
                    // closes.
                    if (model.getData().getResult() != null && model.getData().getResult().getActorList() != null) {
                        JumpActivityUtils.jumpNodeApprove(this, JsonUtils.objectToJson(model.getData().getResult()));
                    } else {
                        showText(model.getData().getMsgX());
                        EventBusUtils.upDateList();
                        finish();
                    }
                } else {//直接显示errorMsg
                    iosDialog.setMessage(model.getData().getMsgX());
                    iosDialog.show();
                }
                break;
            case ApproveDetailModel.APPROVE_NO:
                ApproveBean approveBean = (ApproveBean) result;
                showText(approveBean.getData().getMsgX());
                LoadingDialogHelper.dismissDialog();
                // A successful refusal refreshes lists and closes the screen; a failed one shows
                // the server message in iosDialog.
                if (approveBean.getData().isStatus()) {
                    EventBusUtils.upDateList();
                    finish();
                } else {//直接显示errorMsg
                    iosDialog.setMessage(approveBean.getData().getMsgX());
                    iosDialog.show();
                }
                break;
        }
    }

    @Override
    public void onFailureBack(int tag) {
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void onClick(View view) {
        // The button is stored before the switch so that showApprovalDialog and the dialog handler
        // can read which one was pressed.
        mClickView = view;
        switch (view.getId()) {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message message) {
        switch (message.what) {
            // CODE_SELECT_FINISH closes this screen.
            case ConstantInt.CODE_SELECT_FINISH:
                finish();
                break;
        }
    }

    /**
     * 显示审批对话框
     */
    private void showApprovalDialog(int titleId) {
        approvalReasonDialog.setDefaultContent(titleId);
        // The dialog switches to refuse mode only when the pressed view is the refuse button.
        approvalReasonDialog.isRefuse(R.id.refuse == mClickView.getId());
        approvalReasonDialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The typed reason is read before branching, so both requests receive the dialog's current
        // content.
        String resion = approvalReasonDialog.getContent();
        LoadingDialogHelper.showLoad(this);
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE://确定
                // The request depends on mClickView, the button that opened the dialog; approve
                // passes null as its third argument.
                switch (mClickView.getId()) {
                    case R.id.approve:
                        approveDetailModel.approveYes(id, resion, null);
                        break;
                    case R.id.refuse:
                        approveDetailModel.approveNO(id, resion);
                        break;
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                approvalReasonDialog.dismiss();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }
}
