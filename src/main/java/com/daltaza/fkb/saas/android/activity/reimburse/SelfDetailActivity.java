/*
 * Loads and shows the detail of one record, identified by the "id" extra, in a list. The response
 * string holds data.dtContentDetail.dtContent, a JSON document stored as a string, which Gson
 * parses into ApplyDetailBean.DataBean. Its component list, and the optional data.msgList entries
 * as SystemCheckListBean items, go to the adapter. A loading dialog opens before the request and
 * closes on success or failure; a parse error is logged and leaves the list empty.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.SelfDetailAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.SystemCheckListBean;
import com.daltaza.fkb.saas.android.model.SelfOrderModel;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfDetailActivity extends BaseActivity implements View.OnClickListener, HttpResultCallBack {


    private SelfDetailAdapter adapter;

    @Override
    public void initData() {
        // Shown before the request and dismissed in both onSuccessBack and onFailureBack.
        LoadingDialogHelper.showLoad(this);
        String id = getIntent().getStringExtra("id");
        // The model reports the result to this activity through its HttpResultCallBack methods.
        SelfOrderModel model = new SelfOrderModel(this, this);
        model.getDetail(id);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_self_detail;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setSystemUiVisibility(this);
        ((TextView) findViewById(R.id.title_bar)).setText(R.string.self_detail_title);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new SelfDetailAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccessBack(Object o, int mod) {
        // Dismissed before parsing so the dialog also closes when parsing fails or returns early.
        LoadingDialogHelper.dismissDialog();
        // detail request
        if (mod == SelfOrderModel.GET_DETAIL) {
            try {
                // For this mod the model delivers the raw response body as a String.
                JSONObject response = new JSONObject((String) o);
                JSONObject data = response.getJSONObject("data");
                JSONObject dtContentDetail = data.getJSONObject("dtContentDetail");
                // dtContent is a JSON document held as a string, so it is read with getString and
                // parsed separately with Gson.
                String dtContent = dtContentDetail.getString("dtContent");
                Gson gson = new Gson();
                ApplyDetailBean.DataBean dataBean = gson.fromJson(dtContent, ApplyDetailBean.DataBean.class);
                // Gson gives null for an empty document; nothing is added to the adapter in that
                // case.
                if (dataBean == null) {
                    return;
                }
                List<ApplyDetailBean.DataBean.DtComponentListBean> dtComponentList = dataBean.getDtComponentList();
                // msgList is optional; when present its entries are decoded and added before the
                // components.
                if (data.has("msgList")) {
                    JSONArray msgList = data.getJSONArray("msgList");
                    Type type = new TypeToken<List<SystemCheckListBean>>() {
                    }.getType();
                    List<SystemCheckListBean> list = (List<SystemCheckListBean>) JsonUtils.jsonToObject(msgList.toString(), type);
                    adapter.addSystemCheckListBean(list);
                }
                adapter.addData(dtComponentList);

            } catch (JSONException | JsonSyntaxException e) {
                // A missing key makes getJSONObject or getString throw JSONException, and bad
                // dtContent makes Gson throw JsonSyntaxException; both are only logged.
                MyLog.printStackTrace(e);
            }
        }

    }

    @Override
    public void onFailureBack(int mod) {
        LoadingDialogHelper.dismissDialog();
    }
}
