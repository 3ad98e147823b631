/*
 * Shows one over-standard booking application. It fetches the application's detail by apply
 * number, renders it through the adapter, and shows only the withdraw, reserve and edit buttons
 * that the response allows. Every network result comes back through the one
 * onSuccessBack/onFailureBack pair, keyed by task code. The fields filled from the detail response
 * are shared state that the later reserve flow reads. Reserve opens a grid menu of booking
 * channels; when the token for type 101 comes back with channel 2, the screen jumps on. Withdraw
 * asks for confirmation, logs a statistics event and sends a withdraw request.
 */
package com.daltaza.fkb.saas.android.activity.apply;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;

import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.ExceedingStandardApplyDetailAdapter;
import com.daltaza.fkb.saas.android.bean.CallBackBean;
import com.daltaza.fkb.saas.android.bean.ExceedingStandardApplyBean;
import com.daltaza.fkb.saas.android.bean.QuickBean;
import com.daltaza.fkb.saas.android.bean.SingleLoginBean;
import com.daltaza.fkb.saas.android.bean.TrafficIconListBean;
import com.daltaza.fkb.saas.android.listener.OnItemClickQuickBeanListener;
import com.daltaza.fkb.saas.android.manager.PictureConfigurationManager;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.ApplyDetailModel;
import com.daltaza.fkb.saas.android.model.ExceedingStandardApplyModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.SelectGridMenu;

import java.util.List;

/**
 * 超标详情
 */
public class ExceedingStandardDetailActivity extends BaseActivity implements HttpResultCallBack, View.OnClickListener {


    /**
     * Created in remoteData and reused by the withdraw confirmation, so it must exist before a
     * withdraw can be sent.
     */
    private ExceedingStandardApplyModel exceedingStandardApplyModel;
    private ExceedingStandardApplyDetailAdapter adapter;
    /**
     * applyNo comes from the launch intent. tripOrderNo and obOrderNo are only filled by the
     * GET_ORIGINAL detail response and are read later by the booking flow.
     */
    private String applyNo, tripOrderNo, obOrderNo;
    /**
     * Booking channels from the last detail response; it stays null until GET_ORIGINAL arrives and
     * is what the reserve menu is built from.
     */
    private List<TrafficIconListBean.Result> canBookVoList;
    /**
     * Type of the booking item picked in the reserve menu. It is sent with the token request and
     * passed again to jumpCTrip when NEW_GET_TOKEN returns.
     */
    private int status;
    /**
     * Replaced on every token request in getNewLogin.
     */
    private ApplyDetailModel applyDetailModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exceeding_standard_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter = new ExceedingStandardApplyDetailAdapter(this));
        ((TextView) findViewById(R.id.title_bar)).setText("超标预订申请详情");
    }

    @Override
    public void initData() {
        // Read from the "trip_order_no" extra, but used here as the apply number for the detail
        // request, the edit jump and the withdraw request.
        applyNo = getIntent().getStringExtra("trip_order_no");
    }

    @Override
    public void remoteData() {
        super.remoteData();
        LoadingDialogHelper.showLoad(this);
        exceedingStandardApplyModel = new ExceedingStandardApplyModel(this, this);
        // The response comes back in onSuccessBack as GET_ORIGINAL. The loading dialog shown above is
        // dismissed there or in onFailureBack.
        exceedingStandardApplyModel.getApplyDetail(applyNo, "0");

    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.reserve).setOnClickListener(this);
        findViewById(R.id.edit).setOnClickListener(this);
        findViewById(R.id.withdraw).setOnClickListener(this);
    }


    /**
     * 渲染详情
     */
    private void mockData(ExceedingStandardApplyBean.DataBean data) {
        adapter.setData(data);
    }

    @Override
    public void onSuccessBack(Object object, int task) {
        LoadingDialogHelper.dismissDialog();
        // GET_ORIGINAL renders the detail and button state. CANCEL shows the returned message, asks
        // other lists to update and closes this screen. NEW_GET_TOKEN handles the sign-on token.
        switch (task) {
            case ExceedingStandardApplyModel.GET_ORIGINAL:
                // The cast relies on the model delivering an ExceedingStandardApplyBean under this
                // task code.
                ExceedingStandardApplyBean exceedingStandardApplyBean = (ExceedingStandardApplyBean) object;
                //处理按钮显示
                findViewById(R.id.withdraw).setVisibility(exceedingStandardApplyBean.getData().getCanCancel() ? View.VISIBLE : View.GONE);
                // Each button follows its flag from this response only; a later detail load can
                // hide a button that was visible before.
                findViewById(R.id.reserve).setVisibility(exceedingStandardApplyBean.getData().getCanBook() ? View.VISIBLE : View.GONE);
                findViewById(R.id.edit).setVisibility(exceedingStandardApplyBean.getData().getCanEdit() ? View.VISIBLE : View.GONE);
                // obOrderNo is sent with the token request and tripOrderNo is passed to jumpCTrip,
                // so both hold values from the most recent detail response.
                obOrderNo = exceedingStandardApplyBean.getData().getObOrderNo();
                tripOrderNo = exceedingStandardApplyBean.getData().getTripOrderNo();  //下单传的tripOrderNo
                canBookVoList = exceedingStandardApplyBean.getData().getCanBookVoList(); //预定渠道列表
                //渲染数据
                mockData(exceedingStandardApplyBean.getData());
                break;
            case ExceedingStandardApplyModel.CANCEL:
                CallBackBean vo = (CallBackBean) object;
                showText(vo.getData().getMsgX());
                EventBusUtils.upDateList();
                finish();
                break;
            case ApplyDetailModel.NEW_GET_TOKEN:
                SingleLoginBean singleLoginBean = (SingleLoginBean) object;
                SingleLoginBean.DataBean data = singleLoginBean.getData();
                // Only channel 2 leads anywhere; for any other channel nothing happens beyond the
                // loading dialog already being dismissed.
                if (data.getChannel() == 2)
                {
                    JumpActivityUtils.jumpCTrip(this, data, tripOrderNo, status);
                }
                break;
        }

    }

    @Override
    public void onFailureBack(int task) {
        // A failure only hides the loading dialog, and buttons and fields keep whatever state they
        // had; after a failed first load nothing is rendered.
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.reserve:
                // A new menu is built on each tap, filled from canBookVoList as it stood after the
                // last detail response.
                final SelectGridMenu menu = new SelectGridMenu(ExceedingStandardDetailActivity.this);
                menu.addListener(new OnItemClickQuickBeanListener() {
                    @Override
                    public void onItemClick(View view, int position, QuickBean quickBean) {
                        // status is stored for every pick, but only type 101 requests a token. The
                        // stored value must stay set until NEW_GET_TOKEN arrives, because jumpCTrip
                        // reads it then.
                        status = quickBean.getType();
                        if (status == 101)
                        {
                            getNewLogin();
                        }
                    }
                });
                // The channel list is turned into the menu items; the type of the tapped item
                // becomes status in the listener above.
                menu.addList(new PictureConfigurationManager(this, false).getApplyDetailIconList(canBookVoList));
                menu.show();
                break;
            case R.id.edit:
                // Opens the form list for this apply number with "1", while the detail request
                // above passes "0".
                JumpActivityUtils.jumpExceedingStandardFormList(this, applyNo, "1");  //"编辑申请"
                break;
            case R.id.withdraw:
                IOSDialog dialog = new IOSDialog(this);   //是否确认撤回
                dialog.setTitle(R.string.prompt);
                dialog.setMessage(R.string.now_reback);
                dialog.setNegativeButton(R.string.cancel, null);
                dialog.setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The event is counted as soon as the user confirms and before the request
                        // is sent, so it counts confirmations rather than completed withdrawals.
                        Record record = new Record();
                        record.setEventId("s_home_apply_approvaling_Withdrawn");
                        record.setEventName("首页_出差申请_审核中_撤回事件");
                        StatisticsUtils.count(record);

                        // This loading dialog is dismissed by whichever callback the withdraw
                        // request ends in.
                        LoadingDialogHelper.showLoad(ExceedingStandardDetailActivity.this);
                        exceedingStandardApplyModel.withdraw(applyNo, UserManager.getInstance(ExceedingStandardDetailActivity.this).getUserId(), 9); //撤回按钮
                    }
                });
                dialog.show();
                break;
        }
    }

    //获取单点登录token
    private void getNewLogin() {
        // A fresh model is built for every token request. Its result comes back through this
        // activity as NEW_GET_TOKEN.
        applyDetailModel = new ApplyDetailModel(this, this);
        // Sends 2, the picked status and obOrderNo; obOrderNo is whatever the last detail response
        // held, or null if none arrived.
        applyDetailModel.getSingleLoginToken(2, status, obOrderNo);
    }
}
