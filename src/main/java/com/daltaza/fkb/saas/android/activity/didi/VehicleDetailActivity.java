/*
 * Shows a car-use order's detail for the trip_order_no in the intent and offers cancel, modify and
 * edit actions that the server enables per order. remoteData creates vehicleDetailModel and
 * requests the detail; onSuccessBack then sets the three buttons' visibility from the returned
 * flags and fills the adapter. Cancel and modify send further requests through the same model, and
 * their results return to onSuccessBack, switched on response type, while edit opens the
 * application screen at once. Every action that opens another screen also finishes this one.
 */
package com.daltaza.fkb.saas.android.activity.didi;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.didi.DetailAdapter;
import com.daltaza.fkb.saas.android.bean.BaseBeanForBiz;
import com.daltaza.fkb.saas.android.bean.CallBackBean;
import com.daltaza.fkb.saas.android.bean.DiDiTemplateBean;
import com.daltaza.fkb.saas.android.model.VehicleDetailModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;

/**
 * 用车详情
 */
public class VehicleDetailActivity extends BaseActivity implements HttpResultCallBack, View.OnClickListener {

    private DetailAdapter adapter;
    /**
     * Created in remoteData; the cancel and modify clicks call it, so they depend on remoteData
     * having run.
     */
    private VehicleDetailModel vehicleDetailModel;
    /**
     * Kept as fields because their visibility is set per order in onSuccessBack.
     */
    private View modifyTV;
    private View cancelTV;
    private View editTv;


    @Override
    public void initView(Bundle savedInstanceState) {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DetailAdapter(this);
        recyclerView.setAdapter(adapter);
        modifyTV = findViewById(R.id.modifyTV);
        cancelTV = findViewById(R.id.cancelTV);
        editTv=findViewById(R.id.editTv);
        TextView title_bar = findViewById(R.id.title_bar);
        title_bar.setText(R.string.label_title_didi_detail);
    }

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void remoteData() {
        ShowLoadUtils.showLoad(this);
        vehicleDetailModel = new VehicleDetailModel(this, this);
        vehicleDetailModel.getDetail(getIntent().getStringExtra("trip_order_no"));
    }

    @Override
    public void initOnClick() {
        modifyTV.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        cancelTV.setOnClickListener(this);
        editTv.setOnClickListener(this);
    }

    @Override
    public void onSuccessBack(Object responseBody, int responseType) {
        LoadingDialogHelper.dismissDialog();
        // GET_DETAIL is the detail load and CANCEL the cancel result. Anything else is handled as
        // the modify check.
        switch (responseType) {
            case VehicleDetailModel.GET_DETAIL:
                DiDiTemplateBean templateBean = (DiDiTemplateBean) responseBody;
                DiDiTemplateBean.DataBean detailBean = templateBean.getData();
                // Each button is shown only when its flag is true and is otherwise GONE, taking no
                // space.
                modifyTV.setVisibility(detailBean.isCanModify() ? View.VISIBLE : View.GONE);
                cancelTV.setVisibility(detailBean.isCanCancel() ? View.VISIBLE : View.GONE);
                editTv.setVisibility(detailBean.isCanEdit() ? View.VISIBLE : View.GONE);
                adapter.setData(detailBean);
                break;
            case VehicleDetailModel.CANCEL:
                // After a cancel the server message is shown, upDateList is called and the page
                // closes.
                CallBackBean backBean = (CallBackBean) responseBody;
                showText(backBean.getData().getMsgX());
                EventBusUtils.upDateList();
                finish();
                break;
            default:
                // Any other response type is taken as the modify check result and must be a
                // BaseBeanForBiz.
                BaseBeanForBiz beanForBiz=(BaseBeanForBiz) responseBody;
                // bizCode 1 makes the user acknowledge a notice before the modify screen opens;
                // other codes open it straight away, and either way this page then finishes.
                if(beanForBiz.getData().getBizCode()==1){
                    IOSDialog iosDialog=new IOSDialog(this);
                    iosDialog.setTitle(beanForBiz.getData().getMessageTitle());
                    iosDialog.setMessage(beanForBiz.getData().getMessage());
                    iosDialog.setPositiveButton(R.string.i_see, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            JumpActivityUtils.addDiDiApplicationForModify(VehicleDetailActivity.this, getIntent().getStringExtra("trip_order_no"));
                            finish();
                        }
                    });
                    iosDialog.show();
                }else {
                    JumpActivityUtils.addDiDiApplicationForModify(this, getIntent().getStringExtra("trip_order_no"));
                    finish();
                }
                break;
        }
    }

    @Override
    public void onFailureBack(int responseType) {
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cancelTV:
                ShowLoadUtils.showLoad(this);
                // Cancel is sent without a confirmation step; the loading dialog stays until
                // onSuccessBack or onFailureBack dismisses it.
                vehicleDetailModel.cancel(getIntent().getStringExtra("trip_order_no"));
                break;
            case R.id.modifyTV:
                ShowLoadUtils.showLoad(this);
                // Modify does not open directly: the server check decides in onSuccessBack whether
                // a notice comes first.
                vehicleDetailModel.modifyCheck(getIntent().getStringExtra("trip_order_no"));
                break;
            case R.id.editTv:
                // Edit opens the application screen for the same order without a server check and
                // closes this page.
                JumpActivityUtils.addDiDiApplication(this, getIntent().getStringExtra("trip_order_no"));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vehicle_detail;
    }
}
