/*
 * Creates a new reimbursement form or edits a saved one. initData reads the intent extras "data",
 * "id", "type" and "status", then builds a ReimburseModel for the network calls and a
 * ReimburseLogicModel that drives the form list. remoteData then starts one of three loads: an
 * apply-linked form, a saved form's detail, or a blank form. Every network result comes through
 * onSuccessBack, which handles a few tasks here and forwards the rest to the logic model. The
 * logic model turns the save and submit buttons on and off through the ButtonCanClick callbacks.
 * Shared singletons, the static picture list and the OkHttp request limit are reset in onDestroy,
 * so the next form starts clean.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.FileUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.gson.Gson;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.DTPictureUpViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyListBean;
import com.daltaza.fkb.saas.android.bean.SubmitBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.common.JumpCode;
import com.daltaza.fkb.saas.android.listener.ButtonCanClick;
import com.daltaza.fkb.saas.android.manager.AmountManager;
import com.daltaza.fkb.saas.android.manager.ProfitCodeManager;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.ReimburseModel;
import com.daltaza.fkb.saas.android.reimbursement.ReimburseLogicModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 报销创建以及修改订单
 * 点击事件统计：
 * 1.s_home_Reimbursement_new_save  首页_差旅报销_新建_保存点击事件
 * 2.s_home_Reimbursement_new_submit    首页_差旅报销_新建_提交点击事件
 * 3.s_home_Reimbursement_new_returnsave    首页_差旅报销_新建_返回保存点击事件
 * 4.s_home_Reimbursement_new_returncancel  首页_差旅报销_新建_返回取消点击事件
 * 5.s_home_Reimbursement_NotSubmit_return  首页_差旅报销_未提交_返回事件
 * 6.s_home_Reimbursement_NotSubmit_save    首页_差旅报销_未提交_草稿单据保存事件
 * 7.s_home_Reimbursement_NotSubmit_submit  首页_差旅报销_未提交_草稿单据提交事件
 */
public class CreateReimburseActivity extends BaseActivity implements View.OnClickListener,
        HttpResultCallBack, ButtonCanClick {

    private TextView saveTv;
    private TextView submitTv;
    private RecyclerView recyclerView;
    private TextView titleView;

    private ReimburseLogicModel reimburseLogicModel;
    private ReimburseModel     reimburseModel;
    /**
     * Taken from the intent extra "id"; an empty value means a new form. It selects the new or
     * draft statistics events and whether finish logs the draft return event.
     */
    private String             orderNo;
    /**
     * When true, remoteData asks the logic model for its apply alert before anything else is
     * loaded.
     */
    private boolean status;
    /**
     * A value of 1 means the form is linked to an apply form; the default is 0.
     */
    private int type;
    /**
     * JSON of an ApplyListBean.DataBean.ResultBean, parsed only when type is 1.
     */
    private String dataStr;
    private View bottomLayout;
    private ImageView reimburseRuleView;
    private IOSDialog exitDialog;

    @Override
    protected void preOnCreate() {
        // Limits the shared OkHttp client to one request at a time while this screen is open, so
        // its requests run one after another. onDestroy sets it back to 64, OkHttp's default.
        OkHttpUtils.getInstance().getOkHttpClient().dispatcher().setMaxRequests(1);
        EventBusUtils.register(this);
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_reimburse;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleView = findViewById(R.id.title_bar);
        bottomLayout = findViewById(R.id.bottom_layout);
        recyclerView = findViewById(R.id.reimburse_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView
                .VERTICAL, false));
        reimburseRuleView = findViewById(R.id.right_bar_image);
        reimburseRuleView.setImageDrawable(getResources().getDrawable(R.drawable.icon_black_mark));
    }

    @Override
    public void initData() {
        dataStr = getIntent().getStringExtra("data");
        orderNo = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        status = getIntent().getBooleanExtra("status", false);
        // Starts from an empty AmountManager so amounts left over from an earlier form are not
        // counted; onDestroy clears it again.
        AmountManager.getInstance().clear();
        reimburseModel = new ReimburseModel(this, this);
        // The model reports a failed cost-centre request to this listener as well; onFailureBack
        // already ends the wait.
        reimburseModel.setHttpFailResult((isConnect, id) -> { });
        reimburseLogicModel = new ReimburseLogicModel(this, reimburseModel);
        // From here on the logic model owns the recycler view's content; this activity only
        // forwards results and events to it.
        reimburseLogicModel.attachRecyclerView(recyclerView);
        reimburseLogicModel.addButtonClick(this);
        exitDialog = new IOSDialog(this);
        exitDialog.setMessage(R.string.label_you_sure_cancel_edit);
        // Logs the return-save event, then closes through the overridden finish, which also logs
        // the draft return event when orderNo is set; no save request is sent here.
        exitDialog.setPositiveButton(R.string.btn_sure, (dialog, i) -> {
            Record record = new Record();
            record.setEventId("s_home_Reimbursement_new_returnsave");
            record.setEventName("首页_差旅报销_新建_返回保存点击事件");
            StatisticsUtils.count(record);
            finish();
        });
        // Logs the cancel event only; the dialog closes and the user stays on the form.
        exitDialog.setNegativeButton(R.string.btn_cancel, (dialog, i) -> {
            Record record = new Record();
            record.setEventId("s_home_Reimbursement_new_returncancel");
            record.setEventName("首页_差旅报销_新建_返回取消点击事件");
            StatisticsUtils.count(record);
        });
    }

    @Override
    public void remoteData() {
        UserManager userManager = UserManager.getInstance(this);
        int orgId = userManager.getOrgId();
        if (status) {
            reimburseLogicModel.reimburseWithApplyAlert();
        }
        titleView.setText(R.string.reimburse_title);
        //关联申请单
        if (type == 1) {
            reimburseModel.getReimburse(ReimburseModel.GET_MODE, orgId, orderNo);
            Gson gson = new Gson();
            ApplyListBean.DataBean.ResultBean resultBean = gson.fromJson(dataStr, ApplyListBean.DataBean.ResultBean.class);
            reimburseLogicModel.getRelationApply(resultBean);
        } else {
            // For example an orderNo of "R1" shows the loading view, sets create type 0 and
            // fetches that form's detail, while a null or empty orderNo requests the mode for a
            // blank form.
            if (!TextUtils.isEmpty(orderNo) && orderNo.length() > 0) {
                ShowLoadUtils.showLoad(this);
                reimburseLogicModel.setCreatType(0);
                reimburseLogicModel.setOrderNo(orderNo);
                reimburseModel.getDetail(orderNo);
            } else {
                reimburseModel.getReimburse(ReimburseModel.GET_MODE, orgId, orderNo);
            }
        }
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        saveTv = findViewById(R.id.save);
        saveTv.setOnClickListener(this);
        submitTv = findViewById(R.id.submit);
        submitTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            exitFunction();
        } else if (id == R.id.save) {
            if (TextUtils.isEmpty(orderNo)) {
                Record record = new Record();
                record.setEventId("s_home_Reimbursement_new_save");
                record.setEventName("首页_差旅报销_新建_保存点击事件");
                StatisticsUtils.count(record);
            } else {
                //未提交草稿单据-进入保存
                Record record = new Record();
                record.setEventId("s_home_Reimbursement_NotSubmit_save");
                record.setEventName("首页_差旅报销_未提交_草稿单据保存事件");
                StatisticsUtils.count(record);
            }
            // Save and submit both go through saveData, with 10 for save and 11 for submit.
            reimburseLogicModel.saveData(10);
        } else if (id == R.id.submit) {
            if (TextUtils.isEmpty(orderNo)) {
                Record record = new Record();
                record.setEventId("s_home_Reimbursement_new_submit");
                record.setEventName("首页_差旅报销_新建_提交点击事件");
                StatisticsUtils.count(record);
            } else {
                //未提交草稿单据-进入提交
                Record record = new Record();
                record.setEventId("s_home_Reimbursement_NotSubmit_submit");
                record.setEventName("首页_差旅报销_未提交_草稿单据提交事件");
                StatisticsUtils.count(record);
            }
            reimburseLogicModel.saveData(11);
        }
    }

    /**
     * Used by both the back button and the system back key: an unchanged form closes at once, and
     * a changed one asks for confirmation first.
     */
    private void exitFunction() {
        if (reimburseLogicModel.isUnchanged()) {
            finish();
        } else {
            exitDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result is ignored completely, including for request RELATION_APPLY.
        if (data == null) return;
        // For request RELATION_APPLY the bottom bar is shown before the result is passed on.
        if (requestCode == JumpCode.RELATION_APPLY) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        reimburseLogicModel.onActivityResult(requestCode, data);
    }

    @Override
    public void onSuccessBack(Object object, int task) {
        // A save or submit answer with a status code other than 200 turns the buttons back on; a
        // 200 leaves them as they are.
        if (task == ReimburseModel.SAVE || task == ReimburseModel.SUBMIT) {
            SubmitBean bean = (SubmitBean) object;
            if (bean.getStatusCode() != 200) {
                canClick();
            }
        }
        // These tasks end the loading dialog; other tasks leave it to the logic model or to
        // onFailureBack.
        if (task == ReimburseModel.GET_DETAIL || task == ReimburseModel.GET_APPLY_DETAIL || task == 23 || task == ReimburseModel.AdvancePayment) {
            LoadingDialogHelper.dismissDialog();
        }
        // The bottom bar appears after task GET_DETAIL, or after task GET_MODE when the form is
        // linked to an apply form.
        if (task == ReimburseModel.GET_DETAIL || (task == ReimburseModel.GET_MODE && type == 1)) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        // Task SAVE_ORDER_NUM is handled here and never forwarded. The local orderNo shadows the
        // field, so only the logic model gets the new number.
        if (task == ReimburseModel.SAVE_ORDER_NUM) {
            saveTv.setEnabled(true);
            submitTv.setEnabled(true);
            LoadingDialogHelper.dismissDialog();
            SubmitBean bean = (SubmitBean) object;
            String orderNo = bean.getData().getOrderNo();
            reimburseLogicModel.setOrderNo(orderNo);
        } else {
            // Every other task, including SAVE and SUBMIT, goes to the logic model after the
            // checks above.
            reimburseLogicModel.onSuccessBack(object, task);
        }
    }

    @Override
    public void onFailureBack(int task) {
        // A failure of any task ends the loading dialog and turns the buttons back on, so the user
        // can try again.
        LoadingDialogHelper.dismissDialog();
        canClick();
    }

    /**
     * Builds a new dialog with a fixed message; its only button dismisses it.
     */
    private void showCarServiceHint() {
        IOSDialog iosDialog = new IOSDialog(this);
        iosDialog.setMessage("您关联的出差申请单包含用车服务订单，后\n续将从出差人的公杂费补助中扣减相应金额，\n扣减金额不超过当天公杂费补助金额，请您注\n意核对，如有疑问请联系国网商旅客服人员。\n");
        iosDialog.setPositiveButton("知道了", (dialogInterface, i) -> iosDialog.dismiss());
        iosDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(Message message) {
        // CODE_CLOSE_CREATE closes the screen. HISTORY_ITEM_CLICK feeds its string through the
        // same path as a RELATION_APPLY result, but without showing the bottom bar.
        if (message.what == ConstantInt.CODE_CLOSE_CREATE) {
            finish();
        }
        // This is a separate if, not an else-if, so both codes are checked for every message.
        if (message.what == ConstantInt.HISTORY_ITEM_CLICK) {
            // Wraps the string in a "data" extra, the same shape as a real activity result, so the
            // logic model handles both alike.
            Intent intent = new Intent();
            intent.putExtra("data", (String) message.obj);
            reimburseLogicModel.onActivityResult(JumpCode.RELATION_APPLY, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving always goes through the unchanged check or
        // the confirmation dialog.
        exitFunction();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards only the request code and the grant results; the permission names are not
        // passed on.
        reimburseLogicModel.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void canClick() {
        // Called by the logic model, which was registered through addButtonClick, and by the
        // failure paths here.
        saveTv.setEnabled(true);
        submitTv.setEnabled(true);
    }

    @Override
    public void noCanClick() {
        saveTv.setEnabled(false);
        submitTv.setEnabled(false);
    }

    @Override
    public void canClickReimburse(boolean click) {
        // Shows or hides the rule icon and then hands it to the logic model, which is called in
        // both cases.
        reimburseRuleView.setVisibility(click ? View.VISIBLE : View.GONE);
        reimburseLogicModel.reimburseDialogShow(reimburseRuleView);
    }

    @Override
    public void finish() {
        // Runs on every way out, including the exit dialog and CODE_CLOSE_CREATE, and logs the
        // draft return event only when the intent gave an orderNo.
        if(!TextUtils.isEmpty(orderNo)){
            //未提交草稿单据-返回
            Record record = new Record();
            record.setEventId("s_home_Reimbursement_NotSubmit_return");
            record.setEventName("首页_差旅报销_未提交_返回事件");
            StatisticsUtils.count(record);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the static picture list and the shared managers so the next form does not see
        // this form's pictures, profit codes or amounts.
        DTPictureUpViewHolder.PICTURE_BEAN_LIST.clear();
        EventBusUtils.unRegister(this);
        ProfitCodeManager.getInstance().clearCode();
        AmountManager.getInstance().clear();
        ReimbursementManager.getInstance().clear();
        // Sets the limit back to 64 to undo the one-request limit set in preOnCreate.
        OkHttpUtils.getInstance().getOkHttpClient().dispatcher().setMaxRequests(64);
        // A failure while deleting the compression cache is only logged, so super.onDestroy still
        // runs.
        try {
            //清除鲁班压缩缓存图
            String picturePath = PictureFileUtils.getDiskCacheDir(this);
            if (!TextUtils.isEmpty(picturePath)) {
                FileUtils.deleteDir(new File(picturePath, "luban_disk_cache"));
            }
        } catch (Exception e) {
            MyLog.printStackTrace(e);
        }
        super.onDestroy();
    }
}
