/*
 * Shows a read-only detail screen for one supplementary reimbursement order, whose number comes
 * from the "orderNumber" intent extra. remoteData requests the detail through ReimburseModel, and
 * each server answer returns through onSuccessBack, keyed by afid. That callback fills the
 * adapter, shows or hides the withdraw, bottom and bank-card views, and builds the right-bar menu.
 * Right-bar taps open a QR code, a barcode or an email popup. The bank-card button runs a check
 * whose confirm dialog calls back clickPosition to submit the update.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import android.os.Bundle;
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
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.SupplementAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyListBean;
import com.daltaza.fkb.saas.android.bean.BankCheckListBean;
import com.daltaza.fkb.saas.android.bean.DtDetailBean;
import com.daltaza.fkb.saas.android.bean.EmailInfoBean;
import com.daltaza.fkb.saas.android.bean.PopWindowItemBean;
import com.daltaza.fkb.saas.android.listener.ClickPositionListener;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.ApplyDetailModel;
import com.daltaza.fkb.saas.android.model.ReimburseModel;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.view.ApplyTypePopWindow;
import com.daltaza.fkb.saas.android.view.EmailInputPop;
import com.daltaza.fkb.saas.android.view.ZXingDialog;
import com.daltaza.fkb.saas.android.view.dialog.BankCardConfirmDialog;

import java.util.ArrayList;

/**
 * @description: 补单详情界面
 */

public class SupplementDetailActivity extends BaseActivity implements HttpResultCallBack, View.OnClickListener,ClickPositionListener {

    private SupplementAdapter adapter;
    private ReimburseModel reimburseModel;
    private ApplyDetailModel applyDetailModel;
    private String orderNo;
    private int userId;
    private ImageView rightBar;
    /**
     * Right-bar menu entries, appended by setRightBar and read by onClick: id 1 is QR code, id 2
     * is barcode, id 3 is PDF by email.
     */
    private final ArrayList<PopWindowItemBean> itemBeans = new ArrayList<>();
    @Override
    protected void preOnCreate() {
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView)findViewById(R.id.title_bar)).setText(R.string.reimburse_title_detail);
        rightBar = findViewById(R.id.right_bar_image);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SupplementAdapter(this);
        // Detail mode never lets the list be edited; editing goes through the modify button
        // instead.
        adapter.setCanEdit(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Null if the extra is missing, and passed as-is to every request made from this screen.
        orderNo = getIntent().getStringExtra("orderNumber");
        reimburseModel = new ReimburseModel(this, this);
        // Both models report back to this activity, so the afid values of ReimburseModel and
        // ApplyDetailModel share the one switch in onSuccessBack.
        applyDetailModel = new ApplyDetailModel(this, this);
    }

    /**
     * A code entry is added only when auditState is "3" and the user has barcodes enabled;
     * barCodeType "1" gives a QR entry (id 1) and any other value gives a barcode entry (id 2).
     * Example: state "3", barcodes on, type "2", PDF allowed gives two entries and the dots icon;
     * the same case without PDF gives one entry and the barcode icon.
     */
    private void setRightBar(boolean isCanPdf,String auditState){
        if ("3".equals(auditState)){
            UserManager userManager = UserManager.getInstance(this);
            if (userManager.getIsBarCode()){
                boolean isQrCode= "1".equals(userManager.getbarCodeType());
                int sourceId= isQrCode?R.drawable.qrcode:R.drawable.barcode;
                String text=isQrCode?"二维码":"条形码";
                int id=isQrCode?1:2;
                itemBeans.add(new PopWindowItemBean(sourceId,text,id));
            }
        }
        if (isCanPdf)itemBeans.add(new PopWindowItemBean(R.drawable.icon_pdf,"下载PDF",3));
        if (itemBeans.size()==0) return;
        rightBar.setVisibility(View.VISIBLE);
        // A single PDF entry shows the PDF icon, and any other single entry shows its own
        // drawable.
        if (itemBeans.size()>1){
            rightBar.setImageResource(R.drawable.gray_dian);
        }
        else if (isCanPdf)
            rightBar.setImageResource(R.drawable.icon_pdf);
        else
            rightBar.setImageResource(itemBeans.get(0).getResDrawableId());
    }

    @Override
    public void remoteData() {
        ShowLoadUtils.showLoad(this);
        reimburseModel.getReimbursementDetail(orderNo);
        // userId is read here because recallBack in onClick needs it.
        userId = UserManager.getInstance(this).getId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_supplement_detail;
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.withdraw).setOnClickListener(this);
        findViewById(R.id.canUpdateCard).setOnClickListener(this);
        findViewById(R.id.modify).setOnClickListener(this);
        // rightBar is assigned in initView, so that must run before this.
        rightBar.setOnClickListener(this);
    }

    @Override
    public void onSuccessBack(Object o, int afid) {
        switch (afid) {
            // The ERP status text and comments are copied onto the nested trip-info bean before
            // setDetailBean, so the data handed to the adapter already carries them.
            case ReimburseModel.GET_DETAIL: // reimbursement detail
                LoadingDialogHelper.dismissDialog();
                DtDetailBean dtDetailBean = (DtDetailBean) o;
                String erpStatusDesc = dtDetailBean.getData().getErpStatusDesc();
                String erpApprovalComments = dtDetailBean.getData().getErpApprovalComments();
                ApplyListBean.DataBean.ResultBean detail = dtDetailBean.getData().getBizTripInfoVo();
                detail.setErpStatusDesc(erpStatusDesc);
                detail.setErpApprovalComments(erpApprovalComments);
                adapter.setDetailBean(dtDetailBean.getData(), orderNo);
                if (dtDetailBean.getData().isCanCancel())
                    findViewById(R.id.withdraw).setVisibility(View.VISIBLE);
                else
                    findViewById(R.id.withdraw).setVisibility(View.GONE);
                setRightBar(dtDetailBean.getData().isCanExportPdf(),dtDetailBean.getData().getAuditState());

                if (dtDetailBean.getData().isCanEdit()) {
                    findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.bottom_layout).setVisibility(View.GONE);
                }

                //显示银行卡更新按钮
                if (dtDetailBean.getData().isCanUpdateBankCard()) {
                    // Only ever made visible, never hidden; the click listener repeats the one set
                    // in initOnClick.
                    View view = findViewById(R.id.canUpdateCard);
                    view.setVisibility(View.VISIBLE);
                    view.setOnClickListener(this);
                }
                break;
            // A successful withdraw closes the detail screen.
            case ReimburseModel.RECALL_BACK: // recall
                LoadingDialogHelper.dismissDialog();
                finish();
                break;
            case ReimburseModel.CHECK_BANK: // bank card check
                LoadingDialogHelper.dismissDialog();
                // The dialog reports the card the user confirms through clickPosition on this
                // activity.
                BankCardConfirmDialog bankCardConfirmDialog = new BankCardConfirmDialog(this);
                bankCardConfirmDialog.setClickPositionListener(this);
                bankCardConfirmDialog.setData(((BankCheckListBean) o));
                new XPopup.Builder(this)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .asCustom(bankCardConfirmDialog)
                        .show();
                break;
            case ApplyDetailModel.GET_EMAIL_INFO: // email info
                LoadingDialogHelper.dismissDialog();
                dealEmailData(o);
                break;
        }
    }

    /**
     * A null bean or a null data payload ends without a popup; type 1 is passed to the popup
     * unchanged.
     */
    private void  dealEmailData(Object bean){
        if (bean==null) return;
        EmailInfoBean infoBean = (EmailInfoBean) bean;
        if (infoBean.getData()==null) return;
        EmailInputPop emailInputPop = new EmailInputPop(this);
        emailInputPop.setOrderNum(orderNo);
        emailInputPop.setDataBean(infoBean.getData());
        emailInputPop.setType(1);
        new XPopup.Builder(this)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .moveUpToKeyboard(false)
                .asCustom(emailInputPop).show();
    }

    /**
     * Every failure only dismisses the loader, so views keep whatever the last success set.
     */
    @Override
    public void onFailureBack(int afid) {
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.withdraw) {
            LoadingDialogHelper.showLoad(this);
            // Uses the userId stored in remoteData.
            reimburseModel.recallBack(userId, orderNo,4);
        } else if (id==R.id.right_bar_image){
            // With more than one entry a chooser popup lists them, and with exactly one its action
            // runs directly.
            if (itemBeans.size()>1){
                ApplyTypePopWindow applyTypePopWindow = new ApplyTypePopWindow(this);
                applyTypePopWindow.setDatas(itemBeans);
                applyTypePopWindow.setClippingEnabled(false);
                applyTypePopWindow.show(this);
                // The item handler reuses the tapped view v as the anchor for the code dialog.
                applyTypePopWindow.setPopWindowItemClick(popWindowItemBean -> clickRightItem(popWindowItemBean.getId(),v));
            }else{
                clickRightItem(itemBeans.get(0).getId(),v);
            }
        }else if (id==R.id.canUpdateCard){
            ShowLoadUtils.showLoad(SupplementDetailActivity.this);
            // Sends the adapter's current beans; the result arrives as CHECK_BANK and opens the
            // confirm dialog.
            reimburseModel.checkCard(adapter.getBeans(), orderNo);
        } else if (id == R.id.modify) {
            // Forwards the "maxchoose" extra, or 0 when it is absent, and closes this screen so
            // only the edit screen remains.
            JumpActivityUtils.jumpSupplementCreateActivity(this, orderNo, getIntent().getIntExtra("maxchoose", 0));
            finish();
        }
    }

    /**
     * 1 logs a statistics event and shows a 600x600 QR code. 2 shows a wide 1500x400 barcode. 3
     * fetches email info, which then opens the email popup in onSuccessBack case
     * ApplyDetailModel.GET_EMAIL_INFO.
     */
    private void clickRightItem(int id, View view){
        switch (id){
            case 1:
                Record record = new Record();
                record.setEventId("s_home_Reimbursement_Approval_code");
                record.setEventName("首页_差旅报销_已审核-二维码点击");
                StatisticsUtils.count(record);
                // true selects QR mode, and the two numbers are the width and height of the
                // generated image.
                new ZXingDialog().reimburseQrCode(view, SupplementDetailActivity.this,
                        SupplementDetailActivity.this, orderNo, true,
                        600, 600);
                break;
            case 2:
                new ZXingDialog().reimburseQrCode(view, SupplementDetailActivity.this,
                        SupplementDetailActivity.this, orderNo, false,
                        1500, 400);
                break;
            case 3:
                getEmailInfo();
                break;
        }
    }

    @Override
    public void clickPosition(String checkBizBankCardKey) {
        ShowLoadUtils.showLoad(SupplementDetailActivity.this);
        reimburseModel.upDateCard(checkBizBankCardKey);
    }
    /**
     * The result arrives in onSuccessBack as afid ApplyDetailModel.GET_EMAIL_INFO.
     */
    public void getEmailInfo(){
        LoadingDialogHelper.showLoad(this);
       applyDetailModel.getEmailInfo(orderNo);
    }
}
