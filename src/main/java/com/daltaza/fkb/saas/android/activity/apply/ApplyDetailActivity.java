/*
 * Shows one application, identified by the "id" extra, and offers the actions the server allows on
 * it. Each request goes through ApplyDetailModel, which answers through onSuccessBack or
 * onFailureBack with a task id, and the loading dialog is opened before every request and closed
 * in both callbacks. The GET_DETAIL answer fills the list adapter and decides which bottom buttons
 * and top-right menu entries appear; the modify-detail variant (type 100) only fills the list. The
 * booking button opens a grid menu whose picks mostly request a login token and open the returned
 * page. The activity stays on the event bus from preOnCreate to onDestroy, so a close event can
 * finish it.
 */
package com.daltaza.fkb.saas.android.activity.apply;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.apply.ApplyDetailAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.ApplyOrderDetailBean;
import com.daltaza.fkb.saas.android.bean.CallBackBean;
import com.daltaza.fkb.saas.android.bean.EmailInfoBean;
import com.daltaza.fkb.saas.android.bean.NodeHisListBean;
import com.daltaza.fkb.saas.android.bean.PopWindowItemBean;
import com.daltaza.fkb.saas.android.bean.QuickBean;
import com.daltaza.fkb.saas.android.bean.SingleLoginBean;
import com.daltaza.fkb.saas.android.bean.TrafficIconListBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.listener.OnItemClickQuickBeanListener;
import com.daltaza.fkb.saas.android.manager.PictureConfigurationManager;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.ApplyDetailModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.ApplyTypePopWindow;
import com.daltaza.fkb.saas.android.view.BusDialog;
import com.daltaza.fkb.saas.android.view.EmailInputPop;
import com.daltaza.fkb.saas.android.view.SelectGridMenu;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出差申请详情
 */
public class ApplyDetailActivity extends BaseActivity implements HttpResultCallBack, OnItemClickQuickBeanListener {

    private static final String TAG = "ApplyDetailActivity";
    private View backView;
    private ImageView rightIv;
    private TextView titleView;
    private ApplyDetailAdapter adapter;
    private View modifyView;
    private View withdrawView1;
    private View withdrawView2;
    private View editView;
    private View goToBookingView;
    /**
     * Read from the "type" extra, defaulting to -1; 100 switches remoteData to the modify-detail
     * request and makes setBottomStatus do nothing, and -1 changes the title and leaves the bottom
     * buttons as laid out.
     */
    private int type;
    /**
     * One dialog shared by both withdraw buttons; its positive button sends the recall request for
     * orderNo.
     */
    private IOSDialog iosDialog;
    private ApplyDetailModel applyDetailModel;
    /**
     * Order number from the "id" extra; every request and jump in this class uses it.
     */
    private String orderNo;
    /**
     * Filled by setRightBarStatus and read by the top-right button; it is never cleared, so each
     * GET_DETAIL answer appends to it.
     */
    private final ArrayList<PopWindowItemBean> popupItemBeanList = new ArrayList<>();
    private SelectGridMenu listMenu;  //底部弹出的选择菜单列表
    /**
     * Current user's id, sent only with the recall request.
     */
    private int userId;
    private UserManager userManager;
    /**
     * Set in onItemClick before getNewLogin runs, because getNewLogin sends this field rather than
     * a parameter.
     */
    private int ticketType;   //选中按钮 所代表行为

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_detail;
    }

    @Override
    protected void preOnCreate() {
        StatusBarUtils.setSystemUiVisibility(this);
        // Paired with the unregister in onDestroy; without it the logout subscriber would never
        // get the close event.
        EventBusUtils.register(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        backView = findViewById(R.id.back);
        titleView = findViewById(R.id.title_bar);
        titleView.setText(R.string.apply_title_detail);
        rightIv = findViewById(R.id.right_bar_add);

        RecyclerView recyclerView = findViewById(R.id.mp_apply_details_recycler_view);
        // Vertical, non-reversed list holding the detail rows from ApplyDetailAdapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(ApplyDetailActivity.this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ApplyDetailAdapter(this);
        recyclerView.setAdapter(adapter);

        modifyView = findViewById(R.id.mp_apply_details_modify_view);
        goToBookingView = findViewById(R.id.mp_apply_details_go_to_booking_view);
        withdrawView2 = findViewById(R.id.mp_apply_details_withdraw_view_2);
        withdrawView1 = findViewById(R.id.mp_apply_details_withdraw_view_1);
        editView = findViewById(R.id.mp_apply_details_edit_view);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // -1 is also what a caller that sends no "type" gets, which is the title-only mode in
        // setBottomStatus.
        type = intent.getIntExtra("type", -1);
        MyLog.d(TAG, "type = " + type);
        String auditState = intent.getStringExtra("status");
        MyLog.d(TAG, "auditState = " + auditState);

        userManager = UserManager.getInstance(this);
        userId = userManager.getId();
        // Opened here for the detail request that remoteData sends; onSuccessBack or onFailureBack
        // closes it.
        LoadingDialogHelper.showLoad(ApplyDetailActivity.this);
        orderNo = intent.getStringExtra("id");

        // The second argument makes this activity the HttpResultCallBack, so every answer comes
        // back to onSuccessBack or onFailureBack.
        applyDetailModel = new ApplyDetailModel(ApplyDetailActivity.this, this);

        listMenu = new SelectGridMenu(this);
        // Grid picks come back to onItemClick through the OnItemClickQuickBeanListener this class
        // implements.
        listMenu.addListener(this);

        iosDialog = new IOSDialog(this);
        iosDialog.setTitle(R.string.prompt);
        iosDialog.setMessage(R.string.now_reback);
        iosDialog.setNegativeButton(getString(R.string.cancel_withdraw), null);
        iosDialog.setPositiveButton(getString(R.string.withdraw_immediately), (dialogInterface, i) -> {
            // The loading dialog is closed in onSuccessBack (RECALL_BACK) or in onFailureBack.
            LoadingDialogHelper.showLoad(ApplyDetailActivity.this);
            applyDetailModel.recallBack(orderNo, 1, userId);
        });
    }

    @Override
    public void initOnClick() {
        backView.setOnClickListener(v -> finish());

        withdrawView1.setOnClickListener(v -> iosDialog.show());

        // Reopens the create screen for this order with mode 1 and closes this screen, so a return
        // shows no stale detail.
        editView.setOnClickListener(v -> {
            JumpActivityUtils.jumpApplyCreateActivity(this, orderNo, 1);
            finish();
        });

        modifyView.setOnClickListener(v -> {
            Record record = new Record();
            record.setEventId("s_home_apply_Approval_edit");
            record.setEventName("首页_出差申请_已审核_修改点击事件");
            StatisticsUtils.count(record);
            LoadingDialogHelper.showLoad(ApplyDetailActivity.this);
            // The answer (CHECK_MODIFY) decides whether a notice comes before the change screen
            // opens.
            applyDetailModel.checkModify(orderNo);
        });

        goToBookingView.setOnClickListener(view -> {
            // When the user manager reports true, only a toast is shown and no booking request is
            // sent.
            if (userManager.isHasReserve()) {
                ToastUtils.show("您的公司已关闭预订功能，请联系公司管理员。");
            } else {
                LoadingDialogHelper.showLoad(ApplyDetailActivity.this);
                applyDetailModel.getTripBook(orderNo);
            }
        });

        withdrawView2.setOnClickListener(v -> iosDialog.show());


        // With exactly one entry the tap runs that entry's action directly; otherwise a popup of
        // all entries is shown and a pick runs clickRightItem.
        findViewById(R.id.right_bar_add).setOnClickListener(v -> {
            if (popupItemBeanList.size() == 1) {
                clickRightItem(popupItemBeanList.get(0).getId());
            } else {
                ApplyTypePopWindow popWindow = new ApplyTypePopWindow(this);
                popWindow.setDatas(popupItemBeanList);
                popWindow.setClippingEnabled(false);
                popWindow.show(ApplyDetailActivity.this);
                popWindow.setPopWindowItemClick(bean -> clickRightItem(bean.getId()));
            }
        });


    }

    @Override
    public void remoteData() {
        // Type 100 loads the modify record by order and the "batch_no" extra; any other type loads
        // the plain detail with the "training_num" extra.
        if (type == 100) {
            String batchNo = getIntent().getStringExtra("batch_no");
            applyDetailModel.getModifyDetail(orderNo, batchNo);
        } else {
            String trainingNum = getIntent().getStringExtra("training_num");
            applyDetailModel.getDetail(orderNo, trainingNum);
        }

    }

    /**
     * 根据后台返回数据来设置底部状态
     *
     * @param dataBean 申请详情对象
     */
    private void setBottomStatus(ApplyOrderDetailBean.ResultBean dataBean) {
        // In type 100 neither the bottom buttons nor the top-right menu are set.
        if (type == 100) {
            return;
        }
        if (type == -1) {
            titleView.setText("出差基础信息");
        } else {
            // Only one withdraw button is shown at a time: urgent trips ("1") use the second view,
            // the rest use the first, and both depend on isCanCancel.
            if ("1".equals(dataBean.getIsUrgentTrip())) { //紧急项目 isUrgentTrip 是 1
                withdrawView1.setVisibility(View.GONE);
                withdrawView2.setVisibility(dataBean.isCanCancel() ? View.VISIBLE : View.GONE);  //是否可撤回
            } else {
                withdrawView1.setVisibility(dataBean.isCanCancel() ? View.VISIBLE : View.GONE);
                withdrawView2.setVisibility(View.GONE);
            }

            goToBookingView.setVisibility(dataBean.isCanBook() ? View.VISIBLE : View.GONE);
            editView.setVisibility(dataBean.isCanEdit() ? View.VISIBLE : View.GONE);
            modifyView.setVisibility(dataBean.isCanModify() ? View.VISIBLE : View.GONE);
        }

        // Runs in every type but 100, including -1, so the top-right menu can show even when the
        // bottom buttons are left alone.
        setRightBarStatus(dataBean);
    }

    private void setRightBarStatus(ApplyOrderDetailBean.ResultBean dataBean) {
        // Entry ids 2, 3 and 4 are the ids that clickRightItem switches on.
        if (dataBean.isCanOverBooking()) {
            PopWindowItemBean itemBean = new PopWindowItemBean(R.drawable.exceeding_apply_icon, "超标预定申请", 2);
            popupItemBeanList.add(itemBean);
        }
        if (dataBean.isCanViewOverBooking()) {
            PopWindowItemBean itemBean = new PopWindowItemBean(R.drawable.icon_eye, "查看超标预定申请", 3);
            popupItemBeanList.add(itemBean);
        }

        if (dataBean.isCanExportPdf()) {
            PopWindowItemBean itemBean = new PopWindowItemBean(R.drawable.icon_pdf, "下载PDF", 4);
            popupItemBeanList.add(itemBean);
        }

        // With an empty list neither branch runs and the icon keeps its layout visibility.
        if (popupItemBeanList.size() == 1) {  //只有一项时直接显示该项图标
            // For example, if only PDF export is allowed the list holds one item and the icon
            // becomes icon_pdf, and a tap goes straight to the email request.
            rightIv.setImageResource(popupItemBeanList.get(0).getResDrawableId());
            rightIv.setVisibility(View.VISIBLE);
        }
        if (popupItemBeanList.size() > 1) {  //多项时显示更多图标
            rightIv.setImageResource(R.drawable.gray_dian);
            rightIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccessBack(Object o, int taskId) {
        // Closed before the switch, so every successful task, including unknown ids and early
        // returns, leaves no loading dialog open.
        LoadingDialogHelper.dismissDialog();
        switch (taskId) {
            case ApplyDetailModel.GET_DETAIL:
                // Only the GET_DETAIL answer sets the order number, detail bean and button states;
                // the other tasks leave the adapter alone.
                ApplyOrderDetailBean box14Bean = (ApplyOrderDetailBean) o;
                ApplyOrderDetailBean.ResultBean dataBean = box14Bean.getResult();
                adapter.setOrderNo(orderNo);
                adapter.setDetailBean(dataBean);
                setBottomStatus(dataBean);
                break;
            case ApplyDetailModel.GET_MODIFY_DETAIL:
                try {
                    // The modify-detail answer comes as a raw JSON string rather than a bean, so
                    // it is parsed by hand here.
                    JSONObject jsonObject = new JSONObject((String) o);
                    JSONObject resultJSONObj = jsonObject.getJSONObject("result");
                    // dtContent is read as a string holding its own JSON, which is then turned
                    // into ApplyDetailBean.DataBean below.
                    String dtContent = resultJSONObj.getString("dtContent");
                    JSONArray jsonArray = resultJSONObj.getJSONArray("flowNodeHisVoList");
                    List<NodeHisListBean> valueBeanList = JsonUtils.jsonToObject(jsonArray.toString(), new TypeToken<List<NodeHisListBean>>() {
                    }.getType());
                    ApplyDetailBean.DataBean dataBean1 = JsonUtils.jsonToObject(dtContent, ApplyDetailBean.DataBean.class);
                    adapter.setData(dataBean1, valueBeanList, false, orderNo);
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
                break;
            case ApplyDetailModel.CHECK_MODIFY:
                BaseBean checkBack = (BaseBean) o;
                // Status 201 shows the server message first and opens the change screen only after
                // the user confirms; any other status opens it at once.
                if (checkBack.getStatusCode() == 201) {
                    IOSDialog iosDialog = new IOSDialog(this);
                    iosDialog.setMessage(checkBack.getMsg());
                    iosDialog.setPositiveButton(R.string.i_see, (dialogInterface, i) -> {
                        JumpActivityUtils.jumpChangeApply(this, orderNo);
                        finish();
                    });
                    iosDialog.show();
                } else {
                    JumpActivityUtils.jumpChangeApply(this, orderNo);
                    finish();
                }
                break;
            case ApplyDetailModel.RECALL_BACK:
                CallBackBean recallBack = (CallBackBean) o;
                showText(recallBack.getData().getMsgX());
                // Posts the list-refresh event before finishing, so the list screen can reload
                // after the recall.
                EventBusUtils.upDateList();
                finish();
                break;
            case ApplyDetailModel.PUSH_APPLY:
                BaseBean baseBean = (BaseBean) o;
                // Only status 200 counts as a successful push; any other code gets the same
                // message as a failed request.
                if (200 == baseBean.getStatusCode()) {
                    ToastUtils.show("申请单推送成功");
                } else {
                    ToastUtils.show("推送报账异常，请联系客服重新推送");
                }
                break;
            case ApplyDetailModel.TRIP_BOOK:
                TrafficIconListBean trafficIconListBean = (TrafficIconListBean) o;
                // A null answer or an empty icon list returns without showing the menu; the
                // loading dialog is already closed.
                if (trafficIconListBean == null) {
                    return;
                }
                List<TrafficIconListBean.Result> iconListBeanList = trafficIconListBean.getResult();
                if (null == iconListBeanList || iconListBeanList.size() == 0) {
                    return;
                }
                // Cleared first so that a second booking tap does not add the icons twice.
                listMenu.clearData();
                PictureConfigurationManager pcm = new PictureConfigurationManager(this, false);
                List<QuickBean> applyDetailIconList = pcm.getApplyDetailIconList(iconListBeanList);
                listMenu.addList(applyDetailIconList);
                listMenu.show();
                break;
            case ApplyDetailModel.GET_EMAIL_INFO:  //请求邮箱信息
                dealEmailData(o);
                break;

            case ApplyDetailModel.NEW_GET_TOKEN:   //获取新登陆开关
                SingleLoginBean singleLoginBean = (SingleLoginBean) o;
                SingleLoginBean.DataBean data = singleLoginBean.getData();
                // Without a URL nothing happens; with popup content the page opens only after the
                // user confirms the dialog.
                if (data == null || TextUtils.isEmpty(data.getUrl())) {
                    return;
                }
                if (!TextUtils.isEmpty(data.getPopupContent())) {
                    IOSDialog dialog = new IOSDialog(this);
                    dialog.setTitle(R.string.dt_travel_auto_compute_hint);
                    dialog.setMessage(data.getPopupContent());
                    dialog.setPositiveButton(R.string.positive, (dialogInterface, i) -> JumpActivityUtils.jumpToTMCH5(this, data.getUrl()));
                    dialog.show();
                } else {
                    JumpActivityUtils.jumpToTMCH5(this, data.getUrl());
                }
                break;
            default:
                MyLog.d(TAG, "unknown task id = " + taskId);
                break;
        }
    }

    @Override
    public void onFailureBack(int taskId) {
        // Only the push task (PUSH_APPLY) tells the user about a failure; other failed tasks just close
        // the loading dialog.
        LoadingDialogHelper.dismissDialog(0L);
        if (ApplyDetailModel.PUSH_APPLY == taskId) {
            ToastUtils.show("推送报账异常，请联系客服重新推送");
        }
    }


    /**
     * Id 1 copies the order into a new application (mode 2), 2 and 3 open the over-standard
     * screens, and 4 requests email info for the PDF; other ids do nothing.
     */
    private void clickRightItem(int id) {
        switch (id) {
            case 1:
                Record record = new Record();
                record.setEventId("s_home_apply_Approval_copy");
                record.setEventName("首页_出差申请_已审核_复制单据事件");
                StatisticsUtils.count(record);
                JumpActivityUtils.jumpApplyCreateActivity(this, orderNo, 2);
                break;
            case 2:
                //超标预定
                JumpActivityUtils.jumpExceedingStandard(this, orderNo);
                break;
            case 3:
                //查看超标
                JumpActivityUtils.jumpExceedingList(this, orderNo);
                break;
            case 4:  //下载PDF
                // The loading dialog closes when GET_EMAIL_INFO returns, and then dealEmailData
                // shows the email input popup.
                LoadingDialogHelper.showLoad(ApplyDetailActivity.this);
                applyDetailModel.getEmailInfo(orderNo);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, QuickBean quickBean) {
        // The menu is closed before the pick is handled, so a later dialog or screen is not shown
        // under it.
        listMenu.dismiss();
        // Stored in a field because getNewLogin reads it, and in case 6 it is read only after the
        // bus dialog confirms.
        ticketType = quickBean.getType();
        switch (ticketType) {
            case 1:
            case 2:
            case 3:
            case 4:
                getNewLogin();
                break;
            case 6:
                BusDialog dialog = BusDialog.newInstance(this);
                // The token is requested only when the user confirms the bus dialog; closing it
                // any other way sends nothing.
                dialog.show(() -> {
                    getNewLogin();
                });
                break;
            case 8:
                // Type 8 opens its screen with the order number directly and needs no login token.
                JumpActivityUtils.jumpCarComingToBJActivity(this, orderNo);
                break;
            case 9:
            case 10:
            case 101:
            case 102:
            case 103:
                getNewLogin();
                break;
            default:
                MyLog.d(TAG, "unknown business type = " + ticketType);
        }
    }


    /**
     * A null answer or null data shows nothing; otherwise an XPopup with the order number and
     * email data opens and closes on an outside touch or back press.
     */
    private void dealEmailData(Object o) {
        if (o == null) {
            return;
        }
        EmailInfoBean emailInfoBean = (EmailInfoBean) o;
        EmailInfoBean.DataBean dateBean = emailInfoBean.getData();
        if (dateBean == null) {
            return;
        }
        EmailInputPop inputPop = new EmailInputPop(this);
        inputPop.setOrderNum(orderNo);
        inputPop.setDataBean(emailInfoBean.getData());
        // Mode 0 is passed to the popup as is; its meaning is set inside EmailInputPop.
        inputPop.setType(0);
        new XPopup.Builder(this)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(inputPop)
                .show();
    }

    /**
     * 获取是否要跳转新的登陆
     */
    private void getNewLogin() {
        LoadingDialogHelper.showLoad(ApplyDetailActivity.this);
        // The answer comes back as NEW_GET_TOKEN, which opens the returned URL, with a confirm
        // step if popup content is sent.
        applyDetailModel.getSingleLoginToken(2, ticketType, orderNo);  //鉴权登录
    }

    /**
     * Runs on the main thread, so finish() is safe to call from any posting thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message msg) {
        switch (msg.what) {
            // Only CODE_CLOSE_CREATE closes this screen; every other message is ignored.
            case ConstantInt.CODE_CLOSE_CREATE:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no bus event reaches a destroyed activity.
        EventBusUtils.unRegister(this);
        super.onDestroy();
    }
}
