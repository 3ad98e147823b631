/*
 * Shows one training's detail list and a single action button whose meaning comes from the server.
 * remoteData reads the "id" and "page_type" extras, shows a loading dialog and asks
 * TrainCenterDetailModel for the detail, passing this activity as the HttpResultCallBack that
 * receives onSuccessBack and onFailureBack. A detail result either fills the adapter or opens a
 * dialog, depending on its QR code status, and it also sets the button label. A click on the
 * button branches on the stored button type: join the training, view or create a travel
 * application, or close. EventBus messages either close the screen or reload the detail.
 */
package com.daltaza.fkb.saas.android.activity.training_center;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.training_center.TrainingDetailAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.TrainingDetailBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.model.TrainCenterDetailModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 培训详情
 */
public class TrainingDetailActivity extends BaseActivity implements HttpResultCallBack, View.OnClickListener {
    /**
     * The four constants serve two purposes: they are the button type values read from the
     * detail's trainListDetailButtonType, and 1 and 2 are also the action types that onSuccessBack
     * switches on.
     */
    private static final int LOOK_APPLY = 2;
    private static final int PARTAICIPATE = 1;
    private static final int CREATE_APPLY = 3;
    private static final int BACK = 4;
    private TextView operateTV;
    /**
     * Starts as the "id" extra and is replaced by the train number from each detail response; the
     * join and create-application calls use this value.
     */
    private String orderNo;
    private CheckBox checkBoxSelect;
    private View createApplyLayout;
    private TrainingDetailAdapter adapter;
    private IOSDialog iosDialog;
    private TrainCenterDetailModel trainCenterDetailModel;
    /**
     * Latest detail from the server; null until the first successful detail response, and onClick
     * ignores the action button while it is null.
     */
    private TrainingDetailBean.DataBean data;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration here is paired with unregistering in onDestroy, so logout(Message) receives
        // posted messages only while the activity exists.
        EventBusUtils.register(this);
        createApplyLayout = findViewById(R.id.create_apply_layout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        checkBoxSelect = findViewById(R.id.check_list_apply);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new TrainingDetailAdapter(this);
        TextView titleView = findViewById(R.id.title_bar);
        titleView.setText(R.string.label_training_detail_title);
        DividerLine dividerLine = new DividerLine(this, 1);
        recyclerView.addItemDecoration(dividerLine);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs on the main thread. CODE_UPDATE_LIST closes the screen, and CODE_CERTIFICATE re-runs
     * remoteData, which fetches the detail again and rebuilds the button and dialog state. Other
     * codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message message) {
        if (message.what == ConstantInt.CODE_UPDATE_LIST) {
            finish();
        } else if (message.what == ConstantInt.CODE_CERTIFICATE) {
            remoteData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    @Override
    public void remoteData() {
        super.remoteData();
        // Read again on every call, so a reload after CODE_CERTIFICATE fetches with the original
        // extra rather than the train number stored from the previous response.
        orderNo = getIntent().getStringExtra("id");
        LoadingDialogHelper.showLoad(this);
        // Defaults to 0 when the extra is absent.
        int pageType = getIntent().getIntExtra("page_type", 0);
        // A new model is built on every load; onClick uses whichever instance was created last.
        trainCenterDetailModel = new TrainCenterDetailModel(this, this);
        trainCenterDetailModel.getDetail(orderNo, pageType);
    }

    @Override
    public void initData() {
        iosDialog = new IOSDialog(this);
        // One dialog instance is shared by every branch of onSuccessBack; buttons set on it later
        // replace this one for the rest of the activity's life.
        iosDialog.setPositiveButton(R.string.positive, (dialog, which) -> finish());
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        // operateTV must be bound before a detail response arrives, because setOperateButton
        // writes to it.
        operateTV = findViewById(R.id.operation_tv);
        operateTV.setOnClickListener(this);
    }

    @Override
    public void onSuccessBack(Object object, int actionType) {
        // Dismissed for every action type, including those the switch does not handle.
        LoadingDialogHelper.dismissDialog();
        switch (actionType) {
            case PARTAICIPATE:
                // Action type 1 carries a TrainingDetailBean; a null data payload leaves the
                // screen unchanged.
                data = ((TrainingDetailBean) object).getData();
                if (data != null) {
                    int trainListDetailButtonType = data.getTrainListDetailButtonType();
                    orderNo = data.getTrainNo();
                    setOperateButton(trainListDetailButtonType);
                    // Status 1 shows the content list. Status 3 shows a non-cancelable dialog that
                    // offers to maintain a certificate or to leave. Any other status shows the
                    // server message in a cancelable dialog, whose positive button closes the
                    // screen unless an earlier status 3 replaced that button.
                    if (data.getQrCodeStatus() == 1) {
                        adapter.setData(data.getDtContent());
                    } else if (data.getQrCodeStatus() == 3) {
                        iosDialog.setMessage(data.getQrCodeStatusMsg());
                        iosDialog.setPositiveButton("去维护", (dialog, which) -> {
                            JumpActivityUtils.jumpAddCertificate(this);
                            iosDialog.dismiss();
                        });
                        iosDialog.setCancelable(false);
                        iosDialog.setNegativeButton("取消报名", (dialog, which) -> {
                            finish();
                        });
                        iosDialog.show();
                    } else {
                        iosDialog.setMessage(data.getQrCodeStatusMsg());
                        iosDialog.setCancelable(true);
                        iosDialog.show();
                    }
                }
                break;
            case LOOK_APPLY:
                ApplyDetailBean applyDetailBean = (ApplyDetailBean) object;
                if (applyDetailBean.getData() != null) {
                    // Action type 2 carries an ApplyDetailBean. When its data is present, the
                    // whole response is serialized back to JSON and handed to the create screen in
                    // mode CREATE_APPLY (3); an empty payload closes this screen.
                    JumpActivityUtils.jumpApplyCreateActivity(this, data.getOrderNo(), CREATE_APPLY, JsonUtils.objectToJson(object));
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Makes the button visible and picks its label from the type; BACK (4) hides it again, and an
     * unknown type leaves it visible with its previous text. Only type 1 reveals the
     * create-application layout, and nothing here hides it again.
     */
    private void setOperateButton(int trainButtonType) {
        operateTV.setVisibility(View.VISIBLE);
        switch (trainButtonType) {
            case PARTAICIPATE:
                operateTV.setText(R.string.label_training_participate_in);
                createApplyLayout.setVisibility(View.VISIBLE);
                break;
            case LOOK_APPLY:
                operateTV.setText(R.string.lable_look_apply);
                break;
            case CREATE_APPLY:
                operateTV.setText(R.string.lable_create_apply_order);
                break;
            case BACK:
                operateTV.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailureBack(int errorCode) {
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_training_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.operation_tv:
                // Clicks that come before the first detail arrives are ignored.
                if (data == null) {
                    break;
                }
                int trainStateType = data.getTrainListDetailButtonType();
                switch (trainStateType) {
                    case PARTAICIPATE:
                        LoadingDialogHelper.showLoad(this);
                        // The checkbox state is sent with the join request; the loading dialog is
                        // closed by onSuccessBack or onFailureBack.
                        trainCenterDetailModel.joinTraning(orderNo, checkBoxSelect.isChecked());
                        break;
                    case LOOK_APPLY:
                        Record iRecord = new Record();
                        iRecord.setEventId("s_home_invite_apply");
                        iRecord.setEventName("首页_培训邀请详情_查看出差申请单");
                        StatisticsUtils.count(iRecord);
                        // Audit state 0 opens the create screen in mode 1. Any other state opens
                        // the detail screen with code 101 and passes the state as a string, so
                        // state 2 is passed as "2".
                        if (data.getAuditState() == 0) {
                            JumpActivityUtils.jumpApplyCreateActivity(this, data.getOrderNo(), 1);
                        } else {
                            JumpActivityUtils.jumpApplyDetail(this, data.getOrderNo(), 101, data.getAuditState() + "");
                        }
                        break;
                    case CREATE_APPLY:
                        // No loading dialog is shown for this request.
                        trainCenterDetailModel.createApply(orderNo);
                        break;
                    case BACK:
                        finish();
                        break;
                }
                break;
            default:
                break;
        }
    }
}
