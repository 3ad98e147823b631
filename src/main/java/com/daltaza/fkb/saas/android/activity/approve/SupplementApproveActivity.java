/*
 * Shows one supplement-approval request as a read-only list and lets the approver agree to it or
 * refuse it. initData reads the "data" extra for bussId and the task id, then asks
 * ApproveDetailModel for the detail. onSuccessBack, switching on the model's id constants, fills
 * the adapter. The "type" extra decides whether the agree/refuse bar appears and which searchFlag
 * is sent. Tapping agree or refuse stores the tapped view in mClickView and opens
 * ApprovalReasonDialog; its positive button sends approveYes or approveNO with the typed reason.
 * The result then closes the screen after refreshing the list, moves on through
 * JumpActivityUtils.jumpNodeApprove, or shows the message in iosDialog.
 */
package com.daltaza.fkb.saas.android.activity.approve;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.daltaza.fkb.saas.android.adapter.SupplementAdapter;
import com.daltaza.fkb.saas.android.bean.ApproveBean;
import com.daltaza.fkb.saas.android.bean.ApproveDetailBean;
import com.daltaza.fkb.saas.android.bean.ApproveResultBean;
import com.daltaza.fkb.saas.android.dialog.ApprovalReasonDialog;
import com.daltaza.fkb.saas.android.model.ApproveDetailModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补单审批详情
 */
public class SupplementApproveActivity extends BaseActivity
        implements HttpResultCallBack, DialogInterface.OnClickListener, View.OnClickListener {
    /**
     * Built in initView with editing turned off, so the list only displays the detail;
     * onSuccessBack fills it once the DETAIL request returns.
     */
    private SupplementAdapter adapter;
    //提示弹窗
    private IOSDialog iosDialog;
    //审批的方法模块
    private ApproveDetailModel approveDetailModel;
    // 同意拒绝的按钮
    private View bottom_layout;
    //审批的id
    private int id;
    //审批的弹窗
    private ApprovalReasonDialog approvalReasonDialog;
    //标记点击的控件
    private View mClickView;
    /**
     * Read from the intent JSON in initData and handed to the adapter along with the detail data.
     */
    private String bussId;
    /**
     * Read from the "type" extra, defaulting to 1 when absent; only the value 2 hides the bottom
     * bar and switches searchFlag to 2.
     */
    private int type;//1-待审批 2-审批记录，审批记录不能审批

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    /**
     * 初始化View控件
     *
     * @param savedInstanceState
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_bar)).setText(R.string.reimburse_title_approve);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Kept as a field so initData can hide it for read-only records before the detail arrives.
        bottom_layout = findViewById(R.id.bottom_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SupplementAdapter(this);
        adapter.setCanEdit(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        ShowLoadUtils.showLoad(this);
        // The extra is a JSON string carrying bussId and either "id" or "taskId"; a JSONException
        // is only logged, and the detail request below still goes out with id left as it was and
        // any keys not yet put missing.
        String data = getIntent().getStringExtra("data");
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject json = new JSONObject(data);
            bussId = json.getString("bussId");
            if (json.has("id")) {
                id = json.getInt("id");
            }
            // Checked after "id", so taskId wins when both are present: {"id":5,"taskId":"12"}
            // leaves id at 12.
            if (json.has("taskId")) {
                id = Integer.valueOf(json.getString("taskId"));
            }
            jsonObject.put("id", id);
            // Default for pending items; for type 2 the put below replaces the same key with 2.
            jsonObject.put("searchFlag", 1);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }

        approveDetailModel = new ApproveDetailModel(this, this);
        type = getIntent().getIntExtra("type", 1);
        if (type == 2) {
            // For type 2 the bar stays hidden, because the DETAIL branch re-shows it only when
            // type is 1.
            bottom_layout.setVisibility(View.GONE);
            try {
                jsonObject.put("searchFlag", 2);
            } catch (JSONException e) {
                MyLog.printStackTrace(e);
            }
        }

        // Asynchronous; the answer comes back through onSuccessBack with DETAIL or through
        // onFailureBack.
        approveDetailModel.getDetail(jsonObject.toString());
        approvalReasonDialog = new ApprovalReasonDialog(this);
        approvalReasonDialog.setOnClickListener(this);
        iosDialog = new IOSDialog(this);
        iosDialog.setTitle("提示");
        // The confirm button refreshes the list and closes the screen; this dialog is shown only
        // when an approve or refuse call reports a false status.
        iosDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventBusUtils.upDateList();
                finish();
            }
        });
    }

    /**
     * 设置监听
     */
    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.refuse).setOnClickListener(this);
        findViewById(R.id.approve).setOnClickListener(this);
    }

    @Override
    public void onSuccessBack(Object data, int id) {
        // Each id casts data to a fixed bean: DETAIL is ApproveDetailBean, APPROVE is
        // ApproveResultBean, APPROVE_NO is ApproveBean. A model returning another type for an id
        // fails the cast.
        switch (id) {
            case ApproveDetailModel.DETAIL://详情
                LoadingDialogHelper.dismissDialog();
                if (type == 1) {
                    // Reached only for pending items. The layout is looked up again here, and it
                    // is the same view as bottom_layout.
                    findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
                }
                ApproveDetailBean approveDetailBean = (ApproveDetailBean) data;
                // If data, its DtModel or the DtModel's content detail is null, the screen shows a
                // toast and closes without filling the adapter.
                if (approveDetailBean.getData() == null || approveDetailBean.getData().getDtModel() == null || approveDetailBean.getData().getDtModel().getDtContentDetail() == null) {
                    showText("数据异常");
                    finish();
                } else {
                    if (approveDetailBean.getData().getDtModel() != null) {
                        // The risk-check list is set before setData so the adapter has both when
                        // it binds.
                        adapter.setSystemCheckList(approveDetailBean.getData().getDtModel().getBizReimRiskTaskMsgDetailDtoList());
                    }
                    adapter.setData(approveDetailBean.getData(), bussId);
                }
                break;
            case ApproveDetailModel.APPROVE:
                ApproveResultBean bean = (ApproveResultBean) data;
                showText(bean.getData().getMsgX());
                LoadingDialogHelper.dismissDialog();
                // On success, a result with no actor list means approval is finished and the list
                // is refreshed. Otherwise the result is serialised to JSON for the node-approval
                // step. On a false status the message appears again in iosDialog.
                if (bean.getData().isStatus()) {
                    if (bean.getData().getResult() == null || bean.getData().getResult().getActorList() == null) {
                        EventBusUtils.upDateList();
                        finish();
                    } else {
                        JumpActivityUtils.jumpNodeApprove(this, JsonUtils.objectToJson(bean.getData().getResult()));

                    }
                } else {
                    iosDialog.setMessage(bean.getData().getMsgX());
                    iosDialog.show();
                }
                break;
            case ApproveDetailModel.APPROVE_NO:
                ApproveBean bean1 = (ApproveBean) data;
                showText(bean1.getData().getMsgX());
                LoadingDialogHelper.dismissDialog();
                // Refusal has no next step: a true status closes the screen after refreshing the
                // list, and a false one shows the message dialog.
                if (bean1.getData().isStatus()) {
                    EventBusUtils.upDateList();
                    finish();
                } else {
                    iosDialog.setMessage(bean1.getData().getMsgX());
                    iosDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailureBack(int id) {
        // Only the loading dialog is dismissed, for every request id; no message is shown and the
        // screen stays as it was.
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Read before the switch, so it holds whatever the user typed when either button was
        // pressed.
        String content = approvalReasonDialog.getContent();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // mClickView was set in onClick(View) just before the dialog opened; it tells
                // apart which bottom button started this dialog.
                int viewId = mClickView.getId();
                if (viewId == R.id.refuse) {//拒绝点击事件
                    Record record = new Record();
                    record.setEventId("s_home_ToDo_ToApproval_detail_Refuse");
                    record.setEventName("首页_待办事项_待审批_审批单详情_拒绝点击事件");
                    StatisticsUtils.count(record);
                    // The loading dialog is shown before the refuse request, and the APPROVE_NO
                    // branch dismisses it.
                    ShowLoadUtils.showLoad(SupplementApproveActivity.this);
                    approveDetailModel.approveNO(id, content);
                } else if (viewId == R.id.approve) {//同意点击事件
                    Record record1 = new Record();
                    record1.setEventId("s_home_ToDo_ToApproval_detail_pass");
                    record1.setEventName("首页_待办事项_待审批_审批单详情_同意点击事件");
                    StatisticsUtils.count(record1);
                    // The third argument is always sent as an empty string from this screen.
                    approveDetailModel.approveYes(id, content, "");
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                approvalReasonDialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Stored before branching so showApprovalDialog and the dialog's button callback can read
        // which view was tapped.
        mClickView = v;
        int viewId = v.getId();
        if (viewId == R.id.back) {
            finish();
        } else if (viewId == R.id.approve) {
            showApprovalDialog(R.string.label_approve);
        } else if (viewId == R.id.refuse) {
            showApprovalDialog(R.string.label_refuse);
        }
    }

    /**
     * 弹窗
     *
     * @param rStringResId 默认内容
     */
    private void showApprovalDialog(int rStringResId) {
        approvalReasonDialog.setDefaultContent(rStringResId);
        // Refuse mode is on only when the tapped view is the refuse button, so mClickView must be
        // set before this is called.
        approvalReasonDialog.isRefuse(R.id.refuse == mClickView.getId());
        approvalReasonDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reimburse_detail2;
    }
}
