/*
 * Lets the user pick approvers when submitting a reimbursement for approval, then sends the choice
 * to the server. The intent carries a JSON submit bean whose flow object supplies the candidate
 * actors, plus a flow type and an optional redis key. With no redis key, a full first-node save
 * request is built. With a key, only a change of task owner is sent. On success the screen posts
 * update events on the event bus and closes. initData fills the adapter created in initView, so
 * initView must run first.
 */
package com.jalbevia.trip.reimbursement.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultListener;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.gson.Gson;
import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.approve.SelectApproveAdapter;
import com.jalbevia.trip.reimbursement.bean.RTSActorListBean;
import com.jalbevia.trip.reimbursement.bean.RTSSubmitBean;
import com.jalbevia.trip.reimbursement.helper.RTSUserManager;
import com.jalbevia.trip.reimbursement.remote.SelectApproveModel;
import com.jalbevia.trip.reimbursement.utils.EventBusUtils;
import com.jalbevia.trip.reimbursement.view.RTSDividerLine;
import com.evtevia.ui.helper.LoadingDialogHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起审批，选择审批人界面
 */
public class RTSApprovePersonActivity extends BaseActivity implements OnItemClickListener,
        View.OnClickListener, HttpResultListener {
    private SelectApproveAdapter adapter;
    private Button saveView;
    private String redisKey;
    private RTSSubmitBean submitBean;
    private SelectApproveModel selectApproveModel;
    /**
     * Flow type from the intent, default 1. It is sent as "flowType" only on the first-submission
     * path.
     */
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.rts_activity_approve_person;
    }

    @Override
    public void initData() {
        // The presence of redis_key decides which request handleData builds later.
        type = getIntent().getIntExtra("type", 1);
        redisKey = getIntent().getStringExtra("redis_key");
        String json = getIntent().getStringExtra("jump_data");
        // Gson parses the jump_data JSON. The chained getters assume it holds data and a flow
        // object.
        submitBean = new Gson().fromJson(json, RTSSubmitBean.class);
        List<RTSActorListBean> data = submitBean.getData().getFlowObject().getActorList();
        adapter.addData(data);
        selectApproveModel = new SelectApproveModel(this, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView textView = findViewById(R.id.title_bar);
        textView.setText("请选择审批人");
        saveView = findViewById(R.id.btn_sure);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RTSDividerLine(this, DividerItemDecoration.VERTICAL));

        adapter = new SelectApproveAdapter(this);
        // Argument 1 is passed to the adapter's selection mode. This screen reads the result
        // through getSelect, which may hold several actors.
        adapter.setMoreSelect(1);

        recyclerView.setAdapter(adapter);
        adapter.addListener(this);
        // Re-evaluates the confirm button each time the adapter reports a full data-set change,
        // which is how selection toggles from change(position) reach this screen.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                List<RTSActorListBean> list = adapter.getSelect();
                reSetSureButton(list != null && list.size() > 0);
            }
        });

        // Starts disabled until the first change notification shows a non-empty selection.
        reSetSureButton(false);
    }

    private void reSetSureButton(boolean isEnable) {
        saveView.setEnabled(isEnable);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        saveView.setOnClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Each row click goes to the adapter, which updates its selection and, through the
        // observer above, the confirm button.
        adapter.change(position);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.btn_sure) {
            List<RTSActorListBean> list = adapter.getSelect();
            // Second guard beside the disabled button. An empty selection shows a toast instead of
            // a request.
            if (list.size() == 0) {
                showText(R.string.rts_toast_select_approve);
                return;
            }
            handleData(list);
        }
    }

    private void handleData(List<RTSActorListBean> list) {
        JSONObject json = new JSONObject();
        // The loading dialog is shown first. It is dismissed in onSuccessBack or onFailureBack
        // once the model reports back.
        LoadingDialogHelper.showLoad(this);
        try {
            RTSSubmitBean.DataBean.FlowObjectBean bean = submitBean.getData().getFlowObject();
            json.put("modelId", bean.getModelId());
            // An empty or null redis key means a new submission. Current user and org come from
            // RTSUserManager, the reimbursement number becomes bussId, and the whole selection is
            // serialized by Gson into firstNodeList.
            if (TextUtils.isEmpty(redisKey)) {
                RTSUserManager rtsUserManager = RTSUserManager.getInstance(this);
                json.put("orgId", rtsUserManager.getOrgId());
                json.put("userId", rtsUserManager.getUserId());
                json.put("selectedUsersId", rtsUserManager.getUserId());
                json.put("bussId", submitBean.getData().getReimbNo());
                Gson gson = new Gson();
                json.put("firstNodeList", new JSONArray(gson.toJson(list)));
                json.put("flowType", type);
                json.put("batchIndex", bean.getBatchIndex());
                json.put("batchNo", bean.getBatchNo());
                selectApproveModel.save(json.toString());
            } else {
                json.put("selectedUsersId", bean.getSelectedUsersId());
                json.put("redisKey", redisKey);
                RTSActorListBean rtsActorListBean = list.get(0);
                json.put("taskOwnerId", rtsActorListBean.getTaskOwnerId());
                json.put("taskOwnerName", rtsActorListBean.getTaskOwnerName());
                selectApproveModel.modifyChoose(json.toString());
            }
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
    }

    @Override
    public void onSuccessBack(Object object, int task) {
        LoadingDialogHelper.dismissDialog();
        EventBusUtils.finishCreate();
        EventBusUtils.upDateList();
        finish();
    }

    @Override
    public void onFailureBack(int code, int task) {
        LoadingDialogHelper.dismissDialog();
    }
}
