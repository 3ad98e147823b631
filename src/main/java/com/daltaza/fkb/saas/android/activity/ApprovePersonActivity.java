/*
 * Screen for choosing approvers for a submitted form. initData reads a type, an optional redis key
 * and a SubmitBean JSON from the intent, then fills the adapter with the flow's actor list.
 * Tapping a row updates the adapter's selection, and the confirm button builds a JSON body from
 * the selected actors. With no redis key the body goes to SelectApproveModel.save; with one it
 * goes to modifyChoose, using only the first selected actor. Results come back through
 * onSuccessBack and onFailureBack, which dismiss the loading dialog. On success the screen opens a
 * detail screen chosen by type and posts list-refresh events.
 */
package com.daltaza.fkb.saas.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.gson.Gson;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.SelectApproveAdapter;
import com.daltaza.fkb.saas.android.bean.ActorListBean;
import com.daltaza.fkb.saas.android.bean.SubmitBean;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.SelectApproveModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择审批人
 */

public class ApprovePersonActivity extends BaseActivity
        implements OnItemClickListener, View.OnClickListener, HttpResultCallBack {

    private SelectApproveAdapter adapter;
    private SelectApproveModel selectApproveModel;
    private SubmitBean submitBean;
    /**
     * Form kind from the intent, default 1; it decides the flowType sent and where success
     * navigates.
     */
    private int type;
    /**
     * Null or empty means a new approval is saved; otherwise the existing choice keyed by it is
     * modified.
     */
    private String redisKey;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_approve_person;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView tvRight = findViewById(R.id.right_bar);
        tvRight.setText(R.string.positive);
        TextView titleBar = findViewById(R.id.title_bar);
        titleBar.setText("选择审批人");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerLine(this, 1));
        adapter = new SelectApproveAdapter(this);
        adapter.setMoreSelect(1);
        recyclerView.setAdapter(adapter);
        adapter.addListener(this);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.right_bar).setOnClickListener(this);
    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", 1);
        redisKey=getIntent().getStringExtra("redis_key");
        String data = getIntent().getStringExtra("data");
        Gson gson = new Gson();
       // The data extra must hold a SubmitBean JSON. Gson returns null for a null string, so
       // without it the next line cannot read the actor list.
       submitBean = gson.fromJson(data, SubmitBean.class);
        List<ActorListBean> data1 = submitBean.getData().getFlowObject().getActorList();
        adapter.addData(data1);
        // This activity also implements HttpResultCallBack, so the model's results arrive in
        // onSuccessBack and onFailureBack below.
        selectApproveModel = new SelectApproveModel(this, this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Selection state lives in the adapter and is read back with getSelect when confirming.
        adapter.change(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_bar:
                List<ActorListBean> select = adapter.getSelect();
                // An empty selection only shows a toast; no request is sent and no loading dialog
                // appears.
                if (select.size() == 0) {
                    showText(R.string.toast_select_approve);
                } else {
                    handleData(select);
                }
                break;
        }

    }

    private void handleData(List<ActorListBean> data) {
        JSONObject jsonObject = new JSONObject();
        // The dialog is dismissed only by the success or failure callbacks.
        LoadingDialogHelper.showLoad(this);
        try {
            jsonObject.put("modelId", submitBean.getData().getFlowObject().getModelId());
            jsonObject.put("selectedUsersId", submitBean.getData().getFlowObject().getSelectedUsersId());
           // TextUtils.isEmpty treats both null and "" as no key, which selects the save path.
           if(TextUtils.isEmpty(redisKey)) {
               jsonObject.put("bussId", submitBean.getData().getOrderNo());
               UserManager instance = UserManager.getInstance(this);
               jsonObject.put("orgId", instance.getOrgId());
               // Type 4 is sent as flowType 3; other types pass through unchanged, e.g. 1 is sent
               // as 1.
               if (type == 4) {
                   jsonObject.put("flowType", 3);
               } else {
                   jsonObject.put("flowType", type);
               }
               jsonObject.put("userId", instance.getId());
               // All selected actors are serialised with Gson and re-parsed into a JSONArray so
               // they nest as an array, not a string.
               jsonObject.put("firstNodeList", new JSONArray(new Gson().toJson(data)));
               jsonObject.put("batchIndex", submitBean.getData().getFlowObject().getBatchIndex());
               selectApproveModel.save(jsonObject.toString());
           }else{
               jsonObject.put("redisKey", redisKey);
               // The modify path sends only the first selected actor, even when several are
               // selected.
               ActorListBean actorListBean = data.get(0);
               jsonObject.put("taskOwnerId", actorListBean.getTaskOwnerId());
               jsonObject.put("taskOwnerName", actorListBean.getTaskOwnerName());
               selectApproveModel.modifyChoose(jsonObject.toString());

           }
        } catch (JSONException e) {
           MyLog.printStackTrace(e);
        }

    }

    @Override
    public void onSuccessBack(Object response, int requestCode) {
        LoadingDialogHelper.dismissDialog();
        // Branches on the stored type, not on requestCode. A type with no case here, such as 2 or
        // 5, dismisses the dialog but leaves the screen open.
        switch (type) {
            case 1://申请
                JumpActivityUtils.jumpApplyDetail(this, submitBean.getData().getOrderNo(), 2, "10");
                EventBusUtils.finishCreate();
                EventBusUtils.upDateList();
                finish();
                break;
            case 3://报销
                JumpActivityUtils.jumpReimburseDetail(this, submitBean.getData().getOrderNo(), 2, "10");
                EventBusUtils.finishCreate();
                EventBusUtils.upDateList();
                finish();
                break;
            case 4://行程卡补充  ,跳转详情，增加填写完成事件，增加列表刷新事件
                // Forwards the maxchoose extra, defaulting to 0 when absent.
                JumpActivityUtils.jumpSupplementDetailActivity(this, submitBean.getData().getOrderNo(), getIntent().getIntExtra("maxchoose", 0));
                EventBusUtils.finishCreate();
                EventBusUtils.upDateList();
                finish();
                break;
            case 6://网约车申请
                JumpActivityUtils.jumpDidiDetail(this, submitBean.getData().getOrderNo());
                EventBusUtils.finishCreate();
                EventBusUtils.upDateList();
                finish();
                break;
            case 7://网约车报销
                JumpActivityUtils.jumpDidiReimbursementDetail(this, submitBean.getData().getOrderNo());
                EventBusUtils.finishCreate();
                EventBusUtils.upDateList();
                finish();
                break;
            case 8://问题件补充
                // Question-item supplements only refresh the list and close; no detail screen
                // opens and finishCreate is not posted.
                EventBusUtils.upDateList();
                finish();
                break;
        }
    }

    @Override
    public void onFailureBack(int requestCode) {
        LoadingDialogHelper.dismissDialog();
    }
}
