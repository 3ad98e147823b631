/*
 * Screen shown after a node approval, where the approver picks the next node's approvers. The
 * intent's jump_data JSON supplies the flow task key and the candidate actors. The selection goes
 * to SelectApproveModel.nodeApprove together with that key, and success posts finish and refresh
 * events before closing. It shares a layout, adapter setup and confirm-button logic with
 * RTSApprovePersonActivity. initData fills the adapter created in initView, so initView must run
 * first.
 */
package com.jalbevia.trip.reimbursement.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultListener;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.gson.JsonObject;
import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.approve.SelectApproveAdapter;
import com.jalbevia.trip.reimbursement.bean.RTSActorListBean;
import com.jalbevia.trip.reimbursement.bean.RTSApproveResultBean;
import com.jalbevia.trip.reimbursement.remote.SelectApproveModel;
import com.jalbevia.trip.reimbursement.utils.EventBusUtils;
import com.jalbevia.trip.reimbursement.view.RTSDividerLine;
import com.evtevia.ui.helper.LoadingDialogHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 节点审批同意选择下一个节点审批人的页面
 */
public class RTSNodeApproveActivity extends BaseActivity implements
        OnItemClickListener, View.OnClickListener,
        HttpResultListener {
    private View saveView;
    private SelectApproveAdapter adapter;
    private SelectApproveModel selectApproveModel;
    /**
     * Key of the flow task being approved. It stays null if jump_data is not valid JSON, and is
     * sent back with the chosen actors.
     */
    private String flowTaskKey;

    @Override
    public int getLayoutId() {
        return R.layout.rts_activity_approve_person;
    }

    @Override
    public void initData() {
        String json = getIntent().getStringExtra("jump_data");
        // JSON that isn't valid, or that parses to null, leaves the list empty. With an empty list
        // the confirm button stays disabled.
        if (JsonUtils.isGoodJson(json)) {
            RTSApproveResultBean.DataBean.ResultBean bean =
                    JsonUtils.jsonToObject(json, RTSApproveResultBean.DataBean.ResultBean.class);
            if (bean == null) {
                return;
            }
            flowTaskKey = bean.getFlowTaskKey();
            adapter.addData(bean.getActorList());
        }
        selectApproveModel = new SelectApproveModel(this, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        saveView = findViewById(R.id.btn_sure);
        TextView textView = findViewById(R.id.title_bar);
        textView.setText("请选择审批人");

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RTSDividerLine(this, DividerItemDecoration.VERTICAL));

        adapter = new SelectApproveAdapter(this);
        adapter.setMoreSelect(1);
        recyclerView.setAdapter(adapter);
        adapter.addListener(this);
        // Re-evaluates the confirm button whenever the adapter reports a full data-set change,
        // such as after change(position) toggles a row.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                List<RTSActorListBean> list = adapter.getSelect();
                reSetSureButton(list != null && list.size() > 0);
            }
        });

        // Disabled until the selection is non-empty.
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
        adapter.change(position);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.btn_sure) {
            List<RTSActorListBean> list = adapter.getSelect();
            // An empty selection shows a toast rather than sending a request with an empty
            // firstNodeList.
            if (list.size() == 0) {
                showText(R.string.rts_toast_select_approve);
                return;
            }
            handleData(list);
        }
    }


    private void handleData(List<RTSActorListBean> list) {
        LoadingDialogHelper.showLoad(this);
        // Selected actors are serialized with JsonUtils, then re-parsed into an org.json array so
        // they nest as JSON rather than as a quoted string.
        String json = JsonUtils.objectToJson(list);
        JsonObject jsonObject = new JsonObject();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("firstNodeList", new JSONArray(json));
            jsonObject1.put("flowTaskKey", flowTaskKey);
            selectApproveModel.nodeApprove(jsonObject1.toString());
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }

    }

    @Override
    public void onSuccessBack(Object object, int task) {
        LoadingDialogHelper.dismissDialog();
        EventBusUtils.selectApproveFinish();
        EventBusUtils.upDateList();
        finish();
    }

    @Override
    public void onFailureBack(int code, int task) {
        LoadingDialogHelper.dismissDialog();
    }
}
