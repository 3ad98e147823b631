/*
 * Lets the user pick approvers for a flow node and submits the choice. initData parses the
 * "select_code" extra into a result bean, keeps its flowTaskKey and loads its actor list into the
 * adapter. On confirm, the selected actors and the key are wrapped into one JSON body and sent
 * through SelectApproveModel.nodeApprove. A success posts the approve-finished and list-update
 * events, then closes the screen.
 */
package com.daltaza.fkb.saas.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.SelectApproveAdapter;
import com.daltaza.fkb.saas.android.bean.ActorListBean;
import com.daltaza.fkb.saas.android.bean.ApproveResultBean;
import com.daltaza.fkb.saas.android.model.SelectApproveModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NodeApproveActivity extends BaseActivity implements OnItemClickListener, View.OnClickListener, HttpResultCallBack {

    private SelectApproveAdapter adapter;
    private SelectApproveModel selectApproveModel;
    /**
     * Read from the intent's result bean and echoed back in the submit body. It stays null when
     * the extra is not valid JSON.
     */
    private String flowTaskKey;


    @Override
    public void initData() {
        // The extra is parsed only when isGoodJson accepts it; otherwise the list stays empty and
        // flowTaskKey stays null.
        String actor = getIntent().getStringExtra("select_code");
        if (JsonUtils.isGoodJson(actor)) {
            ApproveResultBean.DataBean.ResultBean resultBean = JsonUtils.jsonToObject(actor, ApproveResultBean.DataBean.ResultBean.class);
            if (resultBean == null)
                return;
            flowTaskKey = resultBean.getFlowTaskKey();
            adapter.addData(resultBean.getActorList());
        }
        selectApproveModel = new SelectApproveModel(this, this);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        TextView rightBar = (TextView) findViewById(R.id.right_bar);
        rightBar.setText(R.string.positive);
        TextView title = (TextView) findViewById(R.id.title_bar);
        title.setText("选择审批人");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerLine(this, OrientationHelper.VERTICAL));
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
    public int getLayoutId() {
        return R.layout.activity_approve_person;
    }

    @Override
    public void onItemClick(View v, int position) {
        // Selection state is kept in the adapter: taps go to change, and getSelect reads the state
        // back when the user confirms.
        adapter.change(position);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.right_bar) {
            List<ActorListBean> beans = adapter.getSelect();
            // An empty selection shows a toast and sends nothing.
            if (beans.size() == 0) {
                showText(R.string.toast_select_approve);
            } else {
                handleData(beans);
            }
        }
    }

    private void handleData(List<ActorListBean> beans) {
        LoadingDialogHelper.showLoad(this);
        // The beans are serialized to a JSON string and parsed again into a JSONArray so they nest
        // as an array, not a quoted string. The body looks like {"firstNodeList": [...],
        // "flowTaskKey": "..."}.
        String json = JsonUtils.objectToJson(beans);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("firstNodeList", new JSONArray(json));
            jsonObject.put("flowTaskKey", flowTaskKey);
            selectApproveModel.nodeApprove(jsonObject.toString());
        } catch (JSONException e) {
            // On a JSON error the stack trace is logged and nodeApprove is not called.
            MyLog.printStackTrace(e);
        }

    }

    @Override
    public void onSuccessBack(Object object, int taskId) {
        // Any success closes the screen, whatever the taskId, after the events are posted.
        LoadingDialogHelper.dismissDialog();
        EventBusUtils.selectApproveFinish();
        EventBusUtils.upDateList();
        finish();
    }

    @Override
    public void onFailureBack(int taskId) {
        // A failure only dismisses the dialog, so the screen and its selection stay in place for
        // another try.
        LoadingDialogHelper.dismissDialog();
    }
}
