/*
 * Lets the user fill in, submit or save a car-use application built from a server-sent template,
 * either blank or loaded from an existing order. remoteData picks the request by whether the
 * intent carries trip_order_no, and onSuccessBack hands template responses to detailBean, which
 * fills dtViewModel and the adapter or shows a blocking dialog. Commit goes through
 * DidiApplicationCommit, which may call back getParam, while save calls getParam directly; both
 * send the adapter's data through applyCreateModel.commitDt, and the result returns to
 * onSuccessBack. Values chosen on other screens come back through onActivityResult into the same
 * activity-scoped DTViewModel.
 */
package com.daltaza.fkb.saas.android.activity.didi;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.didi.VehicleApplicationAdapter;
import com.daltaza.fkb.saas.android.bean.DiDiTemplateBean;
import com.daltaza.fkb.saas.android.bean.DtCommitResultBean;
import com.daltaza.fkb.saas.android.bean.SubmitBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.common.DiDiCommitType;
import com.daltaza.fkb.saas.android.helper.GetParameterHelper;
import com.daltaza.fkb.saas.android.listener.GetParamListener;
import com.daltaza.fkb.saas.android.model.VehicleApplicationModel;
import com.daltaza.fkb.saas.android.template.DidiApplicationCommit;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.viewmodel.dt.DTViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用车申请/编辑
 */
public class VehicleApplicationActivity extends BaseActivity implements HttpResultCallBack, View.OnClickListener, GetParamListener {

    private VehicleApplicationAdapter adapter;
    /**
     * Rebuilt on each remoteData call; getParam uses it, so sending relies on remoteData having
     * run first.
     */
    private VehicleApplicationModel applyCreateModel;
    private DTViewModel dtViewModel;
    /**
     * Set just before the home-address screen opens so onResume reloads the template when the user
     * returns, then cleared there so later resumes do not reload.
     */
    boolean isAddAddress=false;

    @Override
    public void initView(Bundle savedInstanceState) {
        RecyclerView recyclerView = findViewById(R.id.applyVehicleRV);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VehicleApplicationAdapter(this);
        TextView title_bar = findViewById(R.id.title_bar);
        title_bar.setText(R.string.label_use_car_title);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Paired with unRegister in onDestroy; onMessageReceive only gets events while registered.
        EventBusUtils.register(this);
        dtViewModel = new ViewModelProvider(this).get(DTViewModel.class);
    }

    @Override
    public void remoteData() {
        super.remoteData();
        ShowLoadUtils.showLoad(this);
        applyCreateModel = new VehicleApplicationModel(this, this);
        String trip_order_no = getIntent().getStringExtra("trip_order_no");
        // No order number means a new application, so the blank template is fetched; otherwise the
        // existing order's detail is loaded.
        if (TextUtils.isEmpty(trip_order_no)) {
            applyCreateModel.getVehicleModel();
        } else {
            applyCreateModel.getDidiDetail(trip_order_no);
        }
    }

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.commitTV).setOnClickListener(this);
        findViewById(R.id.saveTV).setOnClickListener(this);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an Intent carry no value and are ignored.
        if (data == null) {
            return;
        }
        // A ViewModelProvider scoped to this activity returns the same DTViewModel instance as
        // dtViewModel, so the update lands in the data detailBean filled.
        DTViewModel viewModel = new ViewModelProvider(this).get(DTViewModel.class);
        String result = data.getStringExtra("data");
        // 请求码7为成本中心
        if (requestCode != 7) {
            // Every other request code is passed through as the id, with the returned string given
            // as both of the last two arguments.
            viewModel.upDateBeanForId(requestCode, result, result);
        } else {
            viewModel.upDateCostCentre(requestCode, result);
        }
    }

    @Override
    public void onSuccessBack(Object responseBody, int responseType) {
        LoadingDialogHelper.dismissDialog();
        // Response types GET_MODEL and GET_DETAIL carry a template to render. Every other type is
        // handled as a commit result.
        if (responseType == VehicleApplicationModel.GET_MODEL || responseType == VehicleApplicationModel.GET_DETAIL) {
            DiDiTemplateBean templateBean = (DiDiTemplateBean) responseBody;
            detailBean(templateBean.getData());
            return;
        }
        // Any other response type is cast to DtCommitResultBean, so a new request type must be
        // added to the check above or return that bean.
        DtCommitResultBean resultBean = (DtCommitResultBean) responseBody;
        DtCommitResultBean.DataBean data = resultBean.getData();
        // Null data is handled like bizCode 0 and leads to finish, because the flow-object branch
        // needs data.
        if (data == null || data.getBizCode() == 0) {
            // When the server returns an approval flow, its order number and flow object are
            // wrapped in a SubmitBean, turned into JSON and passed to the approver-selection
            // screen with request code 6.
            if (data != null && data.getBody() != null && data.getBody().getFlowObject() != null) {
                SubmitBean submitBean = new SubmitBean();
                SubmitBean.DataBean dataBean = new SubmitBean.DataBean();
                dataBean.setOrderNo(data.getBody().getOrderNo());
                dataBean.setFlowObject(data.getBody().getFlowObject());
                submitBean.setData(dataBean);
                JumpActivityUtils.jumpChooseApprovePerson(this, JsonUtils.objectToJson(submitBean), 6);
            } else {
                finish();
            }
        } else {
            // A non-zero bizCode shows the server message; data is non-null here because the null
            // case took the first branch.
            IOSDialog iosDialog = new IOSDialog(this);
            iosDialog.setMessage(data.getMessage());
            iosDialog.setPositiveButton(R.string.known, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // bizCode 9 carries on after the notice like success, to approver selection or
                    // finish; any other code only closes the dialog and keeps the form open.
                    if (data.getBizCode() == 9) {
                        if (data.getBody() != null && data.getBody().getFlowObject() != null) {
                            SubmitBean submitBean = new SubmitBean();
                            SubmitBean.DataBean dataBean = new SubmitBean.DataBean();
                            dataBean.setOrderNo(data.getBody().getOrderNo());
                            dataBean.setFlowObject(data.getBody().getFlowObject());
                            submitBean.setData(dataBean);
                            JumpActivityUtils.jumpChooseApprovePerson(VehicleApplicationActivity.this, JsonUtils.objectToJson(submitBean), 6);
                        } else {
                            finish();
                        }
                    } else {
                        iosDialog.dismiss();
                    }
                }
            });
            iosDialog.show();

        }

    }

    private void detailBean(DiDiTemplateBean.DataBean data) {
        IOSDialog iosDialog = new IOSDialog(this);
        // Not cancellable, so one of the buttons has to be chosen.
        iosDialog.setCancelable(false);
        switch (data.getBizCode()) {
            case 0:
                //正常返回
                dtViewModel.initData(data.getBody().getDtComponentList());
                // The intent's type goes to the adapter and also decides the save button: type 1
                // hides save, leaving only commit.
                adapter.setDate(data, getIntent().getIntExtra("type", 0));
                // The bottom buttons are made visible only in this branch, after a usable template
                // has loaded.
                findViewById(R.id.bottomLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.saveTV).setVisibility(getIntent().getIntExtra("type", 0) == 1 ? View.GONE : View.VISIBLE);
                break;
            case 4:
                //跳转home
                iosDialog.setTitle(data.getMessageTitle());
                iosDialog.setMessage(data.getMessage());
                iosDialog.setPositiveButton(R.string.label_proceed, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isAddAddress=true;
                        iosDialog.dismiss();
                        JumpActivityUtils.jumpDidiSetHomeActivity(VehicleApplicationActivity.this);
                    }
                });
                // Backing out of the prompt closes the form instead of showing it without the
                // required home setting.
                iosDialog.setNegativeButton(R.string.label_back, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                iosDialog.show();
                break;
            // Any other bizCode only reports the message and closes the page once acknowledged.
            default:
                //提示文案
                iosDialog.setTitle(data.getMessageTitle());
                iosDialog.setMessage(data.getMessage());
                iosDialog.setPositiveButton(R.string.known, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                iosDialog.show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isAddAddress){
            isAddAddress=false;
            remoteData();
        }
    }

    @Override
    public void onFailureBack(int responseType) {
        // A failure only dismisses the loading dialog; the page keeps what it already showed.
        LoadingDialogHelper.dismissDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(Message message) {
        switch (message.what) {
            //关闭当前页面
            case ConstantInt.CODE_CLOSE_CREATE:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vehicle_application;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.commitTV:
                // Commit hands the adapter data to DidiApplicationCommit with this as its
                // GetParamListener, so a request is sent only if that class calls getParam.
                DidiApplicationCommit commit = new DidiApplicationCommit(adapter.getDataBean(), this);
                commit.setParamListener(this);
                commit.commitStep();
                break;
            case R.id.saveTV:
                // Save skips that step and sends at once with the SAVE type.
                getParam(DiDiCommitType.SAVE.getType());
                break;
            default:
                break;
        }
    }

    @Override
    public void getParam(int type) {
        GetParameterHelper helper = new GetParameterHelper();

        ShowLoadUtils.showLoad(this);
        // The helper turns the adapter's data into parameters for the given type; the intent's
        // type is passed to commitDt as a separate argument.
        applyCreateModel.commitDt(helper.getDidiApplicationParam(type, adapter.getDataBean()), type,getIntent().getIntExtra("type",0));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }
}
