/*
 * Shows one travel reimbursement order and the actions allowed on it. initData reads the user id
 * and the order number (intent extra "id") and builds both models with this activity as their
 * callback, and remoteData then asks for the detail. Every server reply comes back through
 * onSuccessBack or onFailureBack, keyed by a task constant. The GET_DETAIL reply fills the adapter
 * and shows or hides the withdraw, edit, bank card and right-bar controls. Changing the bank card
 * takes three steps: checkCard, then a confirm dialog, then clickPosition sends upDateCard.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.reimburse.ReimburseDetailAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyListBean;
import com.daltaza.fkb.saas.android.bean.BankCheckListBean;
import com.daltaza.fkb.saas.android.bean.CallBackBean;
import com.daltaza.fkb.saas.android.bean.DtDetailBean;
import com.daltaza.fkb.saas.android.bean.EmailInfoBean;
import com.daltaza.fkb.saas.android.bean.PopWindowItemBean;
import com.daltaza.fkb.saas.android.common.JumpCode;
import com.daltaza.fkb.saas.android.listener.ClickPositionListener;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.ApplyDetailModel;
import com.daltaza.fkb.saas.android.model.ReimburseModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.view.ApplyTypePopWindow;
import com.daltaza.fkb.saas.android.view.EmailInputPop;
import com.daltaza.fkb.saas.android.view.ZXingDialog;
import com.daltaza.fkb.saas.android.view.dialog.BankCardConfirmDialog;

import java.util.ArrayList;

/**
 * 差旅报销
 */
public class ReimburseDetailActivity extends BaseActivity implements HttpResultCallBack, View.OnClickListener, ClickPositionListener {
    /**
     * Both models report back to this activity, so every request they send ends in onSuccessBack
     * or onFailureBack.
     */
    private ReimburseModel reimburseModel;
    private ApplyDetailModel applyDetailModel;
    /**
     * userId is sent with the recall request built in initView's dialog.
     */
    private int type, userId;
    private ReimburseDetailAdapter adapter;
    /**
     * orderNo comes from the intent extra "id" and keys every request and popup on this screen; it
     * is null if that extra is missing.
     */
    private String orderNo;
    private IOSDialog iosDialog;
    /**
     * Right-bar actions; each entry's id picks the branch run in clickRightItem (1 QR code, 2
     * mini-program code, 3 email).
     */
    private final ArrayList<PopWindowItemBean> itemBeans = new ArrayList<>();
    private ImageView rightBar;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        //更改状态栏颜色
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reimburse_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //标题
        TextView title = findViewById(R.id.title_bar);
        title.setText(R.string.reimburse_title_detail);
        rightBar = findViewById(R.id.right_bar_image);
        RecyclerView recyclerView = findViewById(R.id.recyclerView_detail);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Defaults to -1 when the intent carries no "type".
        type = this.getIntent().getIntExtra("type", -1);
        adapter = new ReimburseDetailAdapter(this);
        recyclerView.setAdapter(adapter);

        // The dialog is built once and reused. Confirming it shows loading and sends the recall,
        // whose reply arrives as RECALL_BACK.
        iosDialog = new IOSDialog(this);
        iosDialog.setTitle(R.string.prompt);
        iosDialog.setMessage(R.string.now_reback);
        iosDialog.setNegativeButton(R.string.cancel, null);
        iosDialog.setPositiveButton(R.string.positive, (dip, which) -> {
            ShowLoadUtils.showLoad(this);
            reimburseModel.recallBack(userId, orderNo, 3);
        });
    }

    /**
     * Appends the PDF entry, with id 3, which clickRightItem routes to the email request. Entries
     * are only appended, so calling this twice with true leaves two entries.
     */
    private void setRightBar(boolean isShowPdf) {
        if (isShowPdf) {
            itemBeans.add(new PopWindowItemBean(R.drawable.icon_pdf, "下载PDF", 3));
        }

        // With no entries it returns before making the bar visible, so the layout's own visibility
        // stands.
        if (itemBeans.size() == 0) {
            return;
        }

        rightBar.setVisibility(View.VISIBLE);
        // Icon choice: two or more entries show the menu dots. One entry shows the PDF icon if it
        // was just added, or else that entry's own icon.
        if (itemBeans.size() > 1) {
            rightBar.setImageResource(R.drawable.gray_dian);
        } else {
            if (isShowPdf) {
                rightBar.setImageResource(R.drawable.icon_pdf);
            } else {
                rightBar.setImageResource(itemBeans.get(0).getResDrawableId());
            }
        }
    }

    @Override
    public void initData() {
        userId = UserManager.getInstance(this).getId();
        type = this.getIntent().getIntExtra("type", -1);
        // This loading indicator stays up until the GET_DETAIL reply or a failure dismisses it.
        ShowLoadUtils.showLoad(this);
        orderNo = this.getIntent().getStringExtra("id");
        reimburseModel = new ReimburseModel(this, this);
        applyDetailModel = new ApplyDetailModel(this, this);
    }

    @Override
    public void remoteData() {
        super.remoteData();
        // Needs reimburseModel and orderNo from initData; the reply arrives as GET_DETAIL.
        reimburseModel.getReimbursementDetail(orderNo);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.withdraw).setOnClickListener(this);
        findViewById(R.id.modify).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // onClick reads itemBeans.get(0) for this view, so it depends on the bar becoming visible
        // only after setRightBar has added an entry.
        rightBar.setOnClickListener(this);
    }

    @Override
    public void onSuccessBack(Object t, int task) {
        switch (task) {
            case ReimburseModel.GET_DETAIL://详情
                LoadingDialogHelper.dismissDialog();
                DtDetailBean bean = (DtDetailBean) t;
                String erpStatusDesc = bean.getData().getErpStatusDesc();
                String erpApprovalComments = bean.getData().getErpApprovalComments();
                // Copies the ERP status text and approval comments onto the trip info object,
                // which is part of the data handed to the adapter two lines below.
                ApplyListBean.DataBean.ResultBean bizTripInfoVo = bean.getData().getBizTripInfoVo();
                bizTripInfoVo.setErpStatusDesc(erpStatusDesc);
                bizTripInfoVo.setErpApprovalComments(erpApprovalComments);
                adapter.setDetailBean(bean.getData(), orderNo);
                if (bean.getData().isCanCancel()) {//是否可撤销
                    findViewById(R.id.withdraw).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.withdraw).setVisibility(View.GONE);
                }

                setRightBar(bean.getData().isCanExportPdf());//是否可导出pdf

                // Only ever made visible here; when editing is not allowed, the bottom layout
                // keeps its visibility from the layout file.
                if (bean.getData().isCanEdit()) {//是否可修改
                    findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
                }

                // The click listener is attached only when a card change is allowed, so the view
                // has no handler otherwise.
                if (bean.getData().isCanUpdateBankCard()) {//是否可以变更银行卡
                    View canUpdateCard = findViewById(R.id.canUpdateCard);
                    canUpdateCard.setVisibility(View.VISIBLE);
                    canUpdateCard.setOnClickListener(this);
                }
                break;
            case ReimburseModel.RECALL_BACK://撤回
                CallBackBean callBackBean = (CallBackBean) t;
                showText(callBackBean.getData().getMsgX());
                // A Handler created with no arguments posts to the current thread's looper. The
                // 1000 ms delay leaves the message on screen before the list-refresh event, the
                // loading dismissal and finish run.
                Handler hand = new Handler();
                hand.postDelayed(() -> {
                    EventBusUtils.upDateList();
                    LoadingDialogHelper.dismissDialog();
                    finish();
                }, 1000);
                break;
            // The check reply opens a confirm dialog, and the user's choice returns through
            // clickPosition.
            case ReimburseModel.CHECK_BANK://查询卡号是否可以使用
                LoadingDialogHelper.dismissDialog();
                BankCheckListBean checkBean = (BankCheckListBean) t;
                BankCardConfirmDialog cardConfirmDialog = new BankCardConfirmDialog(this);
                cardConfirmDialog.setClickPositionListener(this);
                cardConfirmDialog.setData(checkBean);
                new XPopup.Builder(this).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).asCustom(cardConfirmDialog).show();
                break;
            case ApplyDetailModel.GET_EMAIL_INFO:
                LoadingDialogHelper.dismissDialog();
                dealEmailData(t);
                break;
            // Any other task id closes the screen.
            default:
                finish();
                break;
        }
    }

    /**
     * A null result or null data returns quietly; the caller has already dismissed loading, so
     * nothing is shown.
     */
    private void dealEmailData(Object t) {
        if (t == null) {
            return;
        }

        EmailInfoBean emailInfoBean = (EmailInfoBean) t;
        if (emailInfoBean.getData() == null) {
            return;
        }

        EmailInputPop emailInputPop = new EmailInputPop(this);
        emailInputPop.setOrderNum(orderNo);
        emailInputPop.setDataBean(emailInfoBean.getData());
        emailInputPop.setType(1);
        // The email popup closes on an outside touch or the back key.
        new XPopup.Builder(this)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(emailInputPop)
                .show();
    }

    @Override
    public void onFailureBack(int task) {
        // A failed request of any task only removes the loading indicator; the screen stays as it
        // was and shows no message.
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.modify) {
            // Opens the create screen with an empty string, orderNo and 0, then closes this one,
            // so back from the editor does not return here.
            JumpActivityUtils.jumpCreateReimburse(this, "", orderNo, 0);
            finish();
        } else if (id == R.id.withdraw) {
            iosDialog.show();
        } else if (id == R.id.back) {
            finish();
        } else if (id == R.id.right_bar_image) {
            // Two or more entries open a popup menu whose selection runs clickRightItem. A single
            // entry runs directly, and with no entries get(0) would throw.
            if (itemBeans.size() > 1) {
                ApplyTypePopWindow popWindow = new ApplyTypePopWindow(this);
                popWindow.setDatas(itemBeans);
                popWindow.setClippingEnabled(false);
                popWindow.show(this);
                popWindow.setPopWindowItemClick(bean -> clickRightItem(bean.getId(), v));
            } else {
                clickRightItem(itemBeans.get(0).getId(), v);
            }
        } else if (id == R.id.canUpdateCard) {
            ShowLoadUtils.showLoad(this);
            // Sends the adapter's current list along with orderNo; the answer comes back as
            // CHECK_BANK.
            reimburseModel.checkCard(adapter.getDataList(), orderNo);
        }
    }

    /**
     * Maps an entry id to its action; any id other than 1, 2 or 3 does nothing.
     */
    private void clickRightItem(int id, View v) {
        switch (id) {
            case 1://二维码
                // Only the QR-code branch records a statistics event before showing the code.
                Record recordVO = new Record();
                recordVO.setEventId("s_home_Reimbursement_Approval_code");
                recordVO.setEventName("首页_差旅报销_已审核-二维码点击");
                StatisticsUtils.count(recordVO);
                // The QR code uses flag true at 600 by 600, while the mini-program code below uses
                // false at 1500 by 400.
                new ZXingDialog().reimburseQrCode(v, this, this, orderNo, true, 600, 600);
                break;
            case 2://小程序码
                new ZXingDialog().reimburseQrCode(v, this, this, orderNo, false, 1500, 400);
                break;
            case 3://邮件
                getEmailInfo();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the bank-add request code with non-null data, whatever the resultCode. Its
        // four extras update the payee shown by the adapter.
        if (requestCode == JumpCode.ADD_BANK_FROM_REIM && data != null) {//更改账户信息
            adapter.notifyDataPayee(data.getStringExtra("bankUserId"), data.getStringExtra("bankCardID"), data.getStringExtra("backCardNO"), data.getStringExtra("BankUserName"));
        }
    }

    @Override
    public void clickPosition(String checkBizBankCardKey) {
        ShowLoadUtils.showLoad(this);
        reimburseModel.upDateCard(checkBizBankCardKey);
    }

    /*获取邮件内容，发送邮件*/
    public void getEmailInfo() {
        // The reply arrives as GET_EMAIL_INFO and is handled by dealEmailData.
        ShowLoadUtils.showLoad(this);
        applyDetailModel.getEmailInfo(orderNo);
    }
}
