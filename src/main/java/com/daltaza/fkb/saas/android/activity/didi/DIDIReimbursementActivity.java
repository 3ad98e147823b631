/*
 * Edits and submits a city ride reimbursement form. With no trip_order_no extra the page loads a
 * blank template; otherwise it loads the existing order's detail. Either result seeds a shared
 * DTViewModel, the adapter and the DidiReimbursementCommit helper. Save and submit set the commit
 * type to 1 or 2 and call commitStep, whose output reaches parameterSrt for the model to send.
 * SAVE and SUMMIT results then refresh other lists over the event bus and close the page or move
 * on. Picker screens return through onActivityResult and update the view model by request code.
 */
package com.daltaza.fkb.saas.android.activity.didi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.didi.DIDIReimbursementAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.DidiReimburseListBean;
import com.daltaza.fkb.saas.android.bean.ReimbursementResultBean;
import com.daltaza.fkb.saas.android.bean.SubmitBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.listener.GetParameterListener;
import com.daltaza.fkb.saas.android.model.DidiReimModel;
import com.daltaza.fkb.saas.android.template.DidiReimbursementCommit;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.viewmodel.dt.DTViewModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 市内用车报销页面
 */
public class DIDIReimbursementActivity extends BaseActivity implements View.OnClickListener, HttpResultCallBack, GetParameterListener {
    private DIDIReimbursementAdapter adapter;
    private DidiReimModel didiReimModel;
    /**
     * This helper is given the order number in initData and the loaded form and template id in
     * onSuccessBack, and it reports to this activity through parameterSrt as its parameter
     * listener.
     */
    private DidiReimbursementCommit didiReimbursementCommit;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        // Registered here and unregistered in onDestroy, so onMessageReceive gets close messages
        // only while the page exists.
        EventBusUtils.register(this);
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DIDIReimbursementAdapter(this);
        recyclerView.setAdapter(adapter);
        ((TextView) findViewById(R.id.title_bar)).setText("市内用车报销详情");

    }

    @Override
    public void initData() {
        didiReimbursementCommit = new DidiReimbursementCommit();
        didiReimbursementCommit.setGetParamListener(this);
        // The order number may be null for a new form, and remoteData reads the same extra to
        // choose between template and detail.
        didiReimbursementCommit.setOrderNo(getIntent().getStringExtra("trip_order_no"));
    }

    @Override
    public void remoteData() {
        super.remoteData();
        LoadingDialogHelper.showLoad(this);
        // The model is created here, so parameterSrt, which calls saveOrder on it, depends on
        // remoteData having run.
        didiReimModel = new DidiReimModel(this, this);
        String orDerNumber = getIntent().getStringExtra("trip_order_no");
        // An empty or missing order number means a new form and gives a GET_TEMPLATE result;
        // otherwise the request gives GET_DETAIL for that order.
        if (TextUtils.isEmpty(orDerNumber)) {
            didiReimModel.getTemplate();
        } else {
            didiReimModel.getDetail(orDerNumber);
        }
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a result intent nothing is updated.
        if (data == null) return;
        String Data = data.getStringExtra("data");
        // ViewModelProvider returns the same DTViewModel instance for this activity on each call,
        // so updates here reach the one filled in onSuccessBack.
        DTViewModel dtViewModel = new ViewModelProvider(this).get(DTViewModel.class);
        // Request code 202 returns a plain string for the cost centre and is ignored when that
        // string is absent. Every other code returns a parcelable ListBean: code 206 uses its
        // cost-type description and code, and the rest use its name and code.
        if (requestCode == 202) {
            if (Data == null) return;
            dtViewModel.upDateCostCentre(requestCode, Data);
        } else {
            ApplyCommonBean.DataBean.ListBean listBean = data.getParcelableExtra("data");
            if (requestCode == 206) {
                dtViewModel.upDateBeanForId(requestCode, listBean.getCostTypeDesc(), listBean.getCostTypeCode());
            } else {
                dtViewModel.upDateBeanForId(requestCode, listBean.getName(), listBean.getCode());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save:
                // The type set just before commitStep tells the shared commit helper whether this
                // is a save (1) or a submit (2).
                didiReimbursementCommit.setType(1);
                didiReimbursementCommit.commitStep();
                break;
            case R.id.submit:
                didiReimbursementCommit.setType(2);
                didiReimbursementCommit.commitStep();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccessBack(Object result, int msgcode) {
        LoadingDialogHelper.dismissDialog();
        // A null result only closes the dialog, and no branch below runs.
        if (result == null) return;
        DTViewModel dtViewModel = new ViewModelProvider(this).get(DTViewModel.class);
        switch (msgcode) {
            case DidiReimModel.GET_TEMPLATE:
                ApplyDetailBean applyDetailBean = (ApplyDetailBean) result;
                ApplyDetailBean.DataBean dataBean = applyDetailBean.getData();
                dtViewModel.setDataBean(dataBean);
                adapter.setData(dataBean.getDtComponentList());
                //根据查询的订单设置成本中心
                String click_co = getIntent().getStringExtra("select_code");
                // The raw select_code string is stored under id 203 as both label and code, and it
                // is then parsed as a JSON list of reimbursement entries.
                dtViewModel.upDateBeanForId(203, click_co, click_co);
                // Only the first parsed entry is read; it supplies the cost type name and code for
                // 202 and its WBS value for the cost centre.
                List<DidiReimburseListBean.DataBean.ListBean> listBeans = JsonUtils.jsonToObjectList(click_co, DidiReimburseListBean.DataBean.ListBean.class);
                //根据查询到的结果设置对应的费用类型
                dtViewModel.upDateCostAllocation(202, listBeans.get(0).getCostTypeName(), listBeans.get(0).getCostType());
                dtViewModel.upDateCostCentre(202, listBeans.get(0).getCostWbs());
                didiReimbursementCommit.setDataBean(dataBean);
                didiReimbursementCommit.setTemplateId(dataBean.getTemplateId());
                break;
            case DidiReimModel.GET_DETAIL:
                ReimbursementResultBean reimbursementResultBean = (ReimbursementResultBean) result;
                ApplyDetailBean.DataBean dataBean1 = reimbursementResultBean.getModelData();
                dtViewModel.setDataBean(dataBean1);
                adapter.setData(reimbursementResultBean.getModelData().getDtComponentList());
                didiReimbursementCommit.setDataBean(dataBean1);
                // For an existing order the template id comes from the result bean itself rather
                // than from the form data.
                didiReimbursementCommit.setTemplateId(reimbursementResultBean.getTemplateId());
                break;
            case DidiReimModel.SAVE:
                SubmitBean submitBean1 = (SubmitBean) result;
                showText(submitBean1.getMsg());
                // Other screens are told to reload their lists before this page closes.
                EventBusUtils.upDateList();
                finish();
                break;
            case DidiReimModel.SUMMIT:
                SubmitBean submitBean = (SubmitBean) result;
                // Without an order number in the returned data the page stays open and nothing
                // else happens.
                if (submitBean.getData() == null || TextUtils.isEmpty(submitBean.getData().getOrderNo())) {
                    return;
                }
                // With no flow object, no approver choice is needed, so the new order's detail
                // page opens and this page closes. Otherwise the whole SubmitBean is passed as
                // JSON to the approver picker with code 7, and this page stays open.
                if (submitBean.getData().getFlowObject() == null) {
                    JumpActivityUtils.jumpDidiReimbursementDetail(this, submitBean.getData().getOrderNo());
                    EventBusUtils.upDateList();
                    finish();
                } else {
                    JumpActivityUtils.jumpChooseApprovePerson(this, JsonUtils.objectToJson(submitBean), 7);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(Message msgCode) {
        // Only an event-bus message whose what is CODE_CLOSE_CREATE closes this page; other
        // messages are ignored.
        if (msgCode.what == ConstantInt.CODE_CLOSE_CREATE) {
            finish();
        }
    }

    @Override
    public void onFailureBack(int msgCode) {
        LoadingDialogHelper.dismissDialog();
    }

    /**
     * Receives the form data and a where value that is passed straight to saveOrder; the dialog
     * opened here is closed in onSuccessBack or onFailureBack.
     */
    @Override
    public void parameterSrt(String data, int where) {
        LoadingDialogHelper.showLoad(this);
        didiReimModel.saveOrder(data, where);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_didi_reimbursement;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }
}
