/*
 * Hosts a travel application form: the screen loads a form template or an existing order, lets the
 * user edit it in a RecyclerView, and saves or submits it. The shared DtLogicModel holds the form
 * state and the adapter. ApplyCreateModel and ApplyDetailModel make the network requests and
 * report back through onSuccessBack and onFailureBack, keyed by request code. The activity handles
 * loading dialogs, button states and shared-state cleanup, then passes each success result on to
 * DtLogicModel. Form data comes back through parameterSrt before each save or submit request is
 * sent.
 */
package com.daltaza.fkb.saas.android.activity.apply;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.FileUtils;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.luck.picture.lib.tools.PictureFileUtils;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.apply.ApplyCreateAdapter;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.DTPictureUpViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.PictureUpViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.SubmitBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.listener.GetParameterListener;
import com.daltaza.fkb.saas.android.manager.AmountManager;
import com.daltaza.fkb.saas.android.manager.ProfitCodeManager;
import com.daltaza.fkb.saas.android.model.ApplyCreateModel;
import com.daltaza.fkb.saas.android.model.ApplyDetailModel;
import com.daltaza.fkb.saas.android.model.DtLogicModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements HttpResultCallBack so the two request models can report results here, and
 * GetParameterListener so DtLogicModel can hand over the collected form data for saving.
 */
public class ApplyCreateActivity extends BaseActivity implements HttpResultCallBack, GetParameterListener {
    /**
     * Confirmation dialog built in initData; exitActivity shows it only when the form has changed.
     */
    private IOSDialog exitDialog;
    private View bottomLayout;
    private TextView saveView;
    private TextView submitView;

    /**
     * 页面View
     */
    private View backView;

    /**
     * data
     */
    private ApplyCreateAdapter adapter;
    /**
     * Receives the adapter, type, order number and listener in initData; clicks, results,
     * permission results and activity results are all forwarded to it afterwards.
     */
    private DtLogicModel dtLogicModel;
    /**
     * Taken from the intent extra "id". A null value selects the template-loading path in initData
     * and the new-save event in parameterSrt.
     */
    private String orderNo;

    /**
     * model
     */
    private ApplyCreateModel applyCreateModel;

    @Override
    protected void preOnCreate() {
        // Paired with the unregister call in onDestroy, so onMessageEvent only receives events
        // while this screen exists.
        EventBusUtils.register(this);
        //初始化状态栏
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_bar)).setText(R.string.lable_travel_application_bill);
        backView = findViewById(R.id.back);
        RecyclerView recyclerView = findViewById(R.id.mp_apply_create_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ApplyCreateAdapter(this);
        recyclerView.setAdapter(adapter);
        bottomLayout = findViewById(R.id.bottom_layout);
        saveView = findViewById(R.id.save);
        submitView = findViewById(R.id.submit);
    }

    @Override
    public void initData() {
        // Defaults to 1 when the extra is absent; only 3 takes the path that reads the form from
        // the "data" extra.
        int type = getIntent().getIntExtra("type", 1);
        String data = getIntent().getStringExtra("data");
        String createType = getIntent().getStringExtra("create_type");
        boolean hasUrgentTrip = getIntent().getBooleanExtra("hasUrgentTrip", false);
        // 订单编号
        orderNo = getIntent().getStringExtra("id");
        exitDialog = new IOSDialog(this);
        exitDialog.setMessage(R.string.label_you_sure_cancel_edit);
        // The confirm button logs the same event as an unchanged exit before closing, so both exit
        // routes are counted alike.
        exitDialog.setPositiveButton(R.string.btn_sure, (dialog, which) -> {
            Record record = new Record();
            record.setEventId("s_home_apply_NotSubmit_return");
            record.setEventName("\u9996\u9875_\u51fa\u5dee\u7533\u8bf7_\u672a\u63d0\u4ea4_\u8fd4\u56de\u4e8b\u4ef6");
            StatisticsUtils.count(record);
            finish();
        });
        exitDialog.setNegativeButton(R.string.btn_cancel, null);
        // This activity is passed as both arguments, so results of every request come back to
        // onSuccessBack or onFailureBack below.
        applyCreateModel = new ApplyCreateModel(this, this);
        dtLogicModel = new DtLogicModel(this);
        dtLogicModel.setAdapter(adapter);
        dtLogicModel.setType(type);
        dtLogicModel.setOrderNo(orderNo);
        dtLogicModel.setGetParameterListener(this);
        dtLogicModel.setHasUrgentTrip(hasUrgentTrip);
        // Type 3 carries the detail JSON in the intent and hands it to the logic model as request
        // code GET_MODE directly, so the shared-state clearing in onSuccessBack does not run on this
        // path.
        if (type == 3) {
            // 显示底部提交按钮布局
            bottomLayout.setVisibility(View.VISIBLE);
            ApplyDetailBean resultBean = JsonUtils.jsonToObject(data, ApplyDetailBean.class);
            dtLogicModel.onSuccessBack(resultBean, ApplyCreateModel.GET_MODE);
        } else {
            // 显示加载框
            LoadingDialogHelper.showLoad(this);
            // 先判断订单编号
            if (orderNo == null) {
                // With an urgent trip, "0" is sent instead of the create_type extra, so createType
                // is ignored on this path.
                if (hasUrgentTrip) {
                    applyCreateModel.getApplyMode("0", type);
                } else {
                    applyCreateModel.getApplyMode(createType, type);
                }
            } else {
                // An existing order loads its detail instead; the result arrives with request code
                // GET_DETAIL and follows the same cleanup as GET_MODE.
                new ApplyDetailModel(this, this).getDetail(orderNo, null);
            }
        }
    }

    @Override
    public void initOnClick() {
        backView.setOnClickListener(v -> exitActivity());
        // Save and submit use request codes SAVE and SUBMIT, which come back to the callbacks below.
        saveView.setOnClickListener(v -> dtLogicModel.submit(ApplyCreateModel.SAVE));
        submitView.setOnClickListener(v -> {
            dtLogicModel.submit(ApplyCreateModel.SUBMIT);
        });
    }

    private void exitActivity() {
        // When isUnchanged() is true the screen closes at once; otherwise the user must confirm first.
        if (dtLogicModel.isUnchanged()) {
            Record record = new Record();
            record.setEventId("s_home_apply_NotSubmit_return");
            record.setEventName("\u9996\u9875_\u51fa\u5dee\u7533\u8bf7_\u672a\u63d0\u4ea4_\u8fd4\u56de\u4e8b\u4ef6");
            StatisticsUtils.count(record);
            finish();
        } else {
            exitDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and data are passed on; resultCode is not checked here.
        dtLogicModel.onActivityResult(requestCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_create;
    }

    @Override
    public void onSuccessBack(Object obj, int requestCode) {
        // 关闭加载框
        LoadingDialogHelper.dismissDialog(0);
        // The activity does its own handling for each code first and then always forwards to
        // dtLogicModel, including codes that reach the default branch.
        switch (requestCode) {
            case ApplyDetailModel.GET_DETAIL:
            case ApplyCreateModel.GET_MODE:
                // 清空图片上传时占用的资源
                PictureUpViewHolder.picBeans.clear();
                ProfitCodeManager.getInstance().clearCode();
                AmountManager.getInstance().clear();
                bottomLayout.setVisibility(View.VISIBLE);
                break;
            case ApplyCreateModel.SAVE:
            case ApplyCreateModel.SUBMIT:
                submitView.setEnabled(true);
                saveView.setEnabled(true);
                break;
            case ApplyCreateModel.SAVE_ORDER_NUM:
                submitView.setEnabled(true);
                saveView.setEnabled(true);
                // The cast requires the SAVE_ORDER_NUM result object to be a SubmitBean; the local
                // orderNo is only passed to dtLogicModel, and the field of the same name stays
                // unchanged.
                SubmitBean submitBean = (SubmitBean) obj;
                String orderNo = submitBean.getData().getOrderNo();
                dtLogicModel.setOrderNo(orderNo);
                break;
            default:
                break;
        }
        // Forwarding last means dtLogicModel sees the response after the shared state above has
        // been reset.
        dtLogicModel.onSuccessBack(obj, requestCode);
    }

    @Override
    public void onFailureBack(int requestCode) {
        // 关闭加载框
        LoadingDialogHelper.dismissDialog(0);
        // Failures are not forwarded to dtLogicModel; only the dialog, finish and button states
        // are handled here.
        switch (requestCode) {
            // A failed GET_MODE request closes the screen, since no form data was loaded.
            case ApplyCreateModel.GET_MODE:
                // 出错，销毁Activity
                finish();
                break;
            // Both buttons were disabled in parameterSrt, so either failure re-enables both.
            case ApplyCreateModel.SAVE:
            case ApplyCreateModel.SUBMIT:
                submitView.setEnabled(true);
                saveView.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the DTPictureUpViewHolder list, which onSuccessBack does not touch, along with
        // the profit code and amount singletons, so the next form starts empty.
        DTPictureUpViewHolder.PICTURE_BEAN_LIST.clear();
        ProfitCodeManager.getInstance().clearCode();
        EventBusUtils.unRegister(this);
        AmountManager.getInstance().clear();
        // Resets the shared OkHttp dispatcher's concurrency cap to 64, its default, for the whole app.
        OkHttpUtils.getInstance().getOkHttpClient().dispatcher().setMaxRequests(64);
        // Any exception from the cache cleanup is only logged, so super.onDestroy still runs.
        try {
            String cachePath = PictureFileUtils.getDiskCacheDir(this);
            if (!TextUtils.isEmpty(cachePath)) {
                File file = new File(cachePath, "luban_disk_cache");
                FileUtils.deleteDir(file);
            }
        } catch (Exception e) {
            MyLog.printStackTrace(e);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message message) {
        // An event with what == CODE_CLOSE_CREATE, posted from anywhere, closes this screen.
        if (message.what == ConstantInt.CODE_CLOSE_CREATE) {
            finish();
        }
    }

    /**
     * 系统自带返回键
     */
    @Override
    public void onBackPressed() {
        // Routes the system back key through the same unchanged-or-confirm check as the back view.
        exitActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and results are passed on, so dtLogicModel decides what each
        // permission result starts.
        dtLogicModel.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void parameterSrt(String data, int type) {
        // The event is chosen like this: a null orderNo gives the new-save event; otherwise type 1
        // gives the draft-save event and any other type gives the copy-save event.
        Record record = new Record();
        if (orderNo == null) {
            record.setEventId("s_home_apply_new_save");
            record.setEventName("\u9996\u9875_\u51fa\u5dee\u7533\u8bf7_\u65b0\u5efa_\u4fdd\u5b58\u4e8b\u4ef6");
        } else {
            if (type == 1) {
                record.setEventId("s_home_apply_NotSubmit_save");
                record.setEventName("\u9996\u9875_\u51fa\u5dee\u7533\u8bf7_\u672a\u63d0\u4ea4_\u8349\u7a3f\u5355\u636e\u4fdd\u5b58\u4e8b\u4ef6");
            } else {
                record.setEventId("s_home_apply_Approval_copy_save");
                record.setEventName("\u9996\u9875_\u51fa\u5dee\u7533\u8bf7_\u5df2\u5ba1\u6838_\u590d\u5236\u5355\u636e\u4fdd\u5b58\u4e8b\u4ef6");
            }
        }
        StatisticsUtils.count(record);
        LoadingDialogHelper.showLoad(this);
        // Both buttons stay disabled until a SAVE, SUBMIT or SAVE_ORDER_NUM success, or a SAVE or
        // SUBMIT failure, enables them again; this blocks a second request while one is pending.
        submitView.setEnabled(false);
        saveView.setEnabled(false);
        // The type from dtLogicModel is passed through unchanged, and the result returns to
        // onSuccessBack or onFailureBack under the matching request code.
        applyCreateModel.save(data, type);
    }
}
