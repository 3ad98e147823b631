/*
 * Creates or edits a supplementary reimbursement form. With an "orderNumber" extra it loads the
 * saved form; without one it parses the apply record from the "data" extra and requests its
 * template. Either response builds a SupplementViewModel and fills SupplementAdapter. Save posts
 * the form with upService code 10 as SAVE. Submit runs SupplementReimbursementCommit with this
 * activity as its ConfirmSelectFlowListener; confirmSelect then either validates the bank card
 * (supplySubmitType 2) or submits with code 11. The SUBMIT reply opens the approver choice or the
 * detail screen. Persons, payees and bank list live in the ReimbursementManager singleton, which
 * is cleared in onDestroy.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.SupplementAdapter;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.ApplyListBean;
import com.daltaza.fkb.saas.android.bean.CostListBean;
import com.daltaza.fkb.saas.android.bean.PayeeBankListBean;
import com.daltaza.fkb.saas.android.bean.PayeeBean;
import com.daltaza.fkb.saas.android.bean.ReimbursementResultBean;
import com.daltaza.fkb.saas.android.bean.SubmitBean;
import com.daltaza.fkb.saas.android.helper.SupplementSubmitHelper;
import com.daltaza.fkb.saas.android.listener.ConfirmSelectFlowListener;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.SupplementModel;
import com.daltaza.fkb.saas.android.template.SupplementReimbursementCommit;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.viewmodel.dt.SupplementViewModel;

import java.util.List;

/**
 * 补报销单
 */
public class SupplementActivity extends BaseActivity implements View.OnClickListener, HttpResultCallBack, ConfirmSelectFlowListener {
    private SupplementModel supplementModel;
    /**
     * The apply order number, taken from the apply record or the loaded detail; every upService
     * call passes it.
     */
    private String tripNum;
    /**
     * The saved form number: from the intent when editing, empty or null for a new form, and
     * replaced by the number in a SUBMIT reply.
     */
    private String orderNo;
    private SupplementAdapter adapter;
    /**
     * Comes from the apply record or the "maxchoose" extra; the value 2 sends submits through bank
     * validation first.
     */
    private int supplySubmitType;
    /**
     * Created only when the first detail or template response arrives. Save, submit and the result
     * handlers call into it, so they need that response first.
     */
    private SupplementViewModel supplementViewModel;
    /**
     * Set in confirmSelect; the save button path passes null as the person instead.
     */
    private ActType actType;
    private SupplementSubmitHelper supplementSubmitHelper;


    @Override
    protected void preOnCreate() {
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_bar)).setText(R.string.reimburse_title);
        findViewById(R.id.back).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is created here so initData can give it the apply record before any
        // response.
        adapter = new SupplementAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        supplementModel = new SupplementModel(this, this);
        ShowLoadUtils.showLoad(this);
        orderNo = getIntent().getStringExtra("orderNumber");
        supplementSubmitHelper = new SupplementSubmitHelper(this);
        // A non-empty number means the form was saved before, so only its detail is loaded.
        if (!TextUtils.isEmpty(orderNo)) {
            //已保存
            supplementModel.getDetail(orderNo);
        } else {
            //未保存，创建单据
            String data = getIntent().getStringExtra("data");
            // The apply record supplies tripNum and supplySubmitType; the template request uses
            // the same order number and type.
            ApplyListBean.DataBean.ResultBean applyData = JsonUtils.jsonToObject(data, ApplyListBean.DataBean.ResultBean.class);
            tripNum = applyData.getOrderNo();
            supplySubmitType = applyData.getSupplySubmitType();
            adapter.setApplyData(applyData);
            supplementModel.getTemplateDetail(applyData.getOrderNo(), applyData.getSupplySubmitType());
        }
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_supplement;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:  //提交
                // Pushes the payee data into the view model before the commit flow or the save
                // request reads the form from it.
                supplementViewModel.upDatePayee();
                SupplementReimbursementCommit supplementCommit = new SupplementReimbursementCommit(this);
                supplementCommit.setListener(this);
                supplementCommit.commitPickStep();
                break;
            case R.id.save:  //保存
                LoadingDialogHelper.showLoad(this);
                supplementViewModel.upDatePayee();
                // Save uses code 10 with no person; the SAVE reply shows its message and closes
                // the screen.
                supplementModel.submitData(supplementSubmitHelper.upService(10, tripNum,
                        supplementViewModel.getReimbursementResultBean(), orderNo, null, supplySubmitType), SupplementModel.SAVE);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without an intent return before super.onActivityResult is reached.
        if (data == null) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        String dataJson = data.getStringExtra("data");
        switch (requestCode) {
            case 1:
                // Request 1 returns a cost record, which is stored in the view model under id
                // 11007.
                CostListBean.DataBean.ResultBean detailBean = JsonUtils.jsonToObject(dataJson, CostListBean.DataBean.ResultBean.class);
                supplementViewModel.upDateSelfBean(11007, detailBean);
                break;
            case 11007:
                // The same JSON string is passed as both of the last two arguments.
                supplementViewModel.upDateBeanForId(requestCode, dataJson, dataJson);
                break;
            case 11022:
                MyLog.e("onActivityResult");
                getPayeeBankList();
                break;
        }
    }

    private void getPayeeBankList() {
        // Redraws the list from the manager's payees. It stops there when the user's pay type
        // needs no verification; otherwise, when at least one payee exists, it fetches their bank
        // list, which replies as type 18.
        List<PayeeBean> payeeBeans = ReimbursementManager.getInstance().getPayeeBeans();
        adapter.notifyDataSetChanged();
        if (UserManager.getInstance(this).isPayTypeNotVerification()) {
            return;
        }
        if (payeeBeans != null && payeeBeans.size() > 0) {
            // the loading dialog is only dismissed by the bank list response
            LoadingDialogHelper.showLoad(this);
            supplementModel.getPayeeBankList(payeeBeans, 18);
        }
    }

    @Override
    public void onSuccessBack(Object obj, int type) {
        // Every response dismisses the loading dialog first.
        LoadingDialogHelper.dismissDialog();
        switch (type) {
            case SupplementModel.RELATION_APPLY:
                findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
                ReimbursementResultBean applyBean = (ReimbursementResultBean) obj;
                // Stores the persons and sets the maximum choice to 15 before the view model is
                // built from the reply.
                ReimbursementManager.getInstance().setActTypes(applyBean.getSupplementUserList());
                ReimbursementManager.getInstance().setMaxChoose(15);
                List<ApplyDetailBean.DataBean.DtComponentListBean> list = applyBean.getModelData().getDtComponentList();
                // ViewModelProvider returns the same instance for this activity each time, so a
                // later response refills the existing view model through initData.
                supplementViewModel = new ViewModelProvider(this).get(SupplementViewModel.class);
                supplementViewModel.initData(applyBean);
                adapter.setData(list);
                break;
            // Covers every type not listed in another case. Java matches cases by value, so its
            // place before cases CHECK_BANK, SUBMIT, 18 and SAVE does not change which response
            // lands here.
            // supplySubmitType is read from the "maxchoose" intent extra here.
            default:
                ReimbursementResultBean supplementDetail = (ReimbursementResultBean) obj;
                findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
                supplementViewModel = new ViewModelProvider(this).get(SupplementViewModel.class);
                supplementViewModel.initData(supplementDetail);
                ApplyListBean.DataBean.ResultBean detailBeans = supplementDetail.getResultBean();
                ReimbursementManager.getInstance().setActTypes(supplementDetail.getSupplementUserList());
                supplySubmitType = getIntent().getIntExtra("maxchoose", 0);
                tripNum = detailBeans.getOrderNo();
                adapter.setApplyData(detailBeans);
                adapter.setData(supplementDetail.getModelData().getDtComponentList());
                break;
            case SupplementModel.CHECK_BANK:  //提交
                BaseBean baseBean = (BaseBean) obj;
                // Status 200 makes the real submit with the person chosen in confirmSelect,
                // reported as SUBMIT. Status -9 opens the dialog below, and any other status only
                // shows the message.
                if (baseBean.getStatusCode() == 200) {
                    supplementModel.submitData(supplementSubmitHelper.upService(11, tripNum,
                            supplementViewModel.getReimbursementResultBean(), orderNo, actType, supplySubmitType), SupplementModel.SUBMIT);
                } else if (baseBean.getStatusCode() == -9) {  //提交单据中有重复单据，是否保存本次单据
                    IOSDialog iosDialog = new IOSDialog(this);
                    iosDialog.setMessage(baseBean.getMsg());
                    iosDialog.setCancelable(false);
                    // The dialog cannot be dismissed, so one button must be chosen. Both buttons
                    // report as type SAVE, so "继续提交" also ends with a message and finish() and
                    // does not reach the type SUBMIT approval-flow step.
                    iosDialog.setNegativeButton("保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            supplementModel.submitData(supplementSubmitHelper.upService(10, tripNum,
                                    supplementViewModel.getReimbursementResultBean(), orderNo, actType, supplySubmitType), SupplementModel.SAVE);
                        }
                    });
                    iosDialog.setPositiveButton("继续提交", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            supplementModel.submitData(supplementSubmitHelper.upService(11, tripNum,
                                    supplementViewModel.getReimbursementResultBean(), orderNo, actType, supplySubmitType), SupplementModel.SAVE);
                        }
                    });

                    iosDialog.show();

                } else {
                    showText(baseBean.getMsg());
                }
                break;
            case SupplementModel.SUBMIT:  //选择审批流
                SubmitBean submitBean = (SubmitBean) obj;
                // Nothing happens unless the reply carries an order number. With a flow object the
                // approver choice opens (request 4) and this screen stays; without one the detail
                // screen opens and this one closes.
                if (submitBean.getData() != null && submitBean.getData().getOrderNo() != null) {
                    showText(submitBean.getMsg());//显示提交成功
                    orderNo = submitBean.getData().getOrderNo();
                    if (submitBean.getData().getFlowObject() != null) {
                        JumpActivityUtils.jumpChooseApprovePerson(this, JsonUtils.objectToJson(submitBean), 4, supplySubmitType);
                    } else  {
                        JumpActivityUtils.jumpSupplementDetailActivity(this, orderNo, supplySubmitType);
                        finish();
                    }
                }
                break;
            case 18: //银行卡
                LoadingDialogHelper.dismissDialog();
                // The bank list is put in the manager before the redraw, so the rows can read it.
                ReimbursementManager.getInstance().setBankList((PayeeBankListBean) obj);
                adapter.notifyDataSetChanged();
                break;
            case SupplementModel.SAVE: //保存
                BaseBean baseBean1 = (BaseBean)obj;
                showText(baseBean1.getMsg());
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared manager so persons, payees and bank data do not carry over to the next
        // form.
        ReimbursementManager.getInstance().clear();
    }

    @Override
    public void onFailureBack(int type) {
        // A failure only dismisses the dialog; no message is shown and the form keeps its state.
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void confirmSelect(ActType actType) {
        LoadingDialogHelper.showLoad(this);
        // The chosen person is kept so the later submits in the type CHECK_BANK dialog use it as
        // well.
        this.actType = actType;
        // Type 2 calls validateBank instead of submitting; for that path the submit itself is made
        // in the CHECK_BANK case of onSuccessBack. Other types submit at once and are answered as
        // SUBMIT.
        if (supplySubmitType == 2) { //银行卡支付
            supplementModel.validateBank(supplementSubmitHelper.upService(11, tripNum, supplementViewModel.getReimbursementResultBean(),
                    orderNo, actType, supplySubmitType));
        } else {
            supplementModel.submitData(supplementSubmitHelper.upService(11, tripNum,
                    supplementViewModel.getReimbursementResultBean(), orderNo, actType, supplySubmitType), SupplementModel.SUBMIT);
        }
    }

}
