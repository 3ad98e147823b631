/*
 * Shows a saved city ride reimbursement read-only and lets the user withdraw or edit it. The
 * orderNumber extra supplies the order for the detail request, the adapter's business id,
 * withdrawal and the edit screen. The detail result decides whether the withdraw button and the
 * bottom edit bar appear. A successful withdrawal refreshes lists over the event bus and closes
 * the page.
 */
package com.daltaza.fkb.saas.android.activity.didi;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.didi.DidiReimbursementDetailAdapter;
import com.daltaza.fkb.saas.android.bean.ReimbursementResultBean;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.DidiReimModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;

/**
 * didi报销详情页面
 */
public class DIDIReimbursementDetailActivity extends BaseActivity implements HttpResultCallBack, View.OnClickListener {
    private DidiReimbursementDetailAdapter adapter;
    private DidiReimModel didiReimburseModel;
    private int userId;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        RecyclerView recyclerView = findViewById(R.id.recyclerView_detail);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DidiReimbursementDetailAdapter(this);
        recyclerView.setAdapter(adapter);
        ((TextView) findViewById(R.id.title_bar)).setText("市内用车报销详情");
    }

    @Override
    public void initData() {
        // The current user id is sent with the withdraw request.
        userId = UserManager.getInstance(this).getId();

    }

    @Override
    public void remoteData() {
        ShowLoadUtils.showLoad(this);
        // The model is created here, and the withdraw click in onClick uses it.
        didiReimburseModel = new DidiReimModel(this, this);
        adapter.setBussId(getIntent().getStringExtra("orderNumber"));
        didiReimburseModel.getDetail(getIntent().getStringExtra("orderNumber"));
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.withdraw).setOnClickListener(this);
        findViewById(R.id.modify).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reimburse_detail;
    }

    @Override
    public void onSuccessBack(Object result, int msgcode) {
        LoadingDialogHelper.dismissDialog();
        switch (msgcode) {
            case DidiReimModel.GET_DETAIL:
                ReimbursementResultBean resultBean = (ReimbursementResultBean) result;
                // These flags only turn controls on; a false flag leaves each control in whatever
                // state the layout gave it.
                if (resultBean.isCanCancel()) {
                    findViewById(R.id.withdraw).setVisibility(View.VISIBLE);
                }
                if (resultBean.isCanEdit()) {
                    findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
                }
                adapter.setData(resultBean);
                break;
            case DidiReimModel.WITHDRAW:
                // For a WITHDRAW result, the message is shown, lists elsewhere are told to reload,
                // and the page closes.
                BaseBean baseBean = (BaseBean) result;
                showText(baseBean.getMsg());
                EventBusUtils.upDateList();
                finish();
                break;
            default:
                break;

        }
    }

    @Override
    public void onFailureBack(int msgCode) {
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.withdraw:
                // This dialog is closed in onSuccessBack or onFailureBack when the withdraw
                // request returns.
                LoadingDialogHelper.showLoad(this);
                didiReimburseModel.orderWithdraw(getIntent().getStringExtra("orderNumber"), userId);
                break;
            case R.id.modify:
                // Opens the edit screen for the same order and closes this page, so returning from
                // the editor does not land on the old detail.
                JumpActivityUtils.jumpDidiReimbursementFromList(this, getIntent().getStringExtra("orderNumber"));
                finish();
            default:
                break;
        }
    }
}
