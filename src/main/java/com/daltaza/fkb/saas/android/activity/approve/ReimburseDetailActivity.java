/*
 * Shows a reimbursement form awaiting approval and lets the approver adjust it, then pass or
 * refuse it. initData clears AmountManager, reads type, id and order number from the Intent,
 * configures the adapter and requests the detail from ApproveDetailModel. onSuccessBack binds the
 * data and saves the component list as JSON in beforeStr. On approve, saveData checks the amounts,
 * distribution, subsidy and payee banks, then compares the list with that snapshot. An unchanged
 * list sends approveYes with an empty payload; a changed list sends the whole edited form.
 * EventBus messages recalculate totals on CODE_AMOUNT_CHANGE and close the screen on
 * CODE_SELECT_FINISH, and onDestroy clears both manager singletons.
 */
package com.daltaza.fkb.saas.android.activity.approve;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.gson.Gson;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.approve.ReimburseDetailAdapter;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.ApproveBean;
import com.daltaza.fkb.saas.android.bean.ApproveDetailBean;
import com.daltaza.fkb.saas.android.bean.ApproveResultBean;
import com.daltaza.fkb.saas.android.bean.PayeeBean;
import com.daltaza.fkb.saas.android.bean.ReimBankListBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.common.JumpCode;
import com.daltaza.fkb.saas.android.dialog.ApprovalReasonDialog;
import com.daltaza.fkb.saas.android.manager.AmountManager;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.ApproveDetailModel;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the dialog and the view click listener, so the two onClick overloads are told
 * apart only by their parameter types.
 */
public class ReimburseDetailActivity extends BaseActivity implements HttpResultCallBack, DialogInterface.OnClickListener, View.OnClickListener {
    /**
     * 1 (the default) is approval mode. 2 is view-only: it gives adapter click type 3, searchFlag
     * 2 and a hidden action bar.
     */
    private int type;
    private ReimburseDetailAdapter adapter;
    private ApproveDetailModel approveDetailModel;
    private ApprovalReasonDialog approvalReasonDialog;
    /**
     * mClickView holds the last pressed button so the dialog handler can tell approve from refuse;
     * it stays null until a button is clicked.
     */
    private View mClickView, bottom_layout;
    private long id;
    private IOSDialog iosDialog;
    //真实的关联编号
    private String bussId;

    /**
     * JSON of the component list, taken right after the detail is bound; saveData compares against
     * it to decide whether the form was edited. It stays null until a DETAIL response passes the
     * data check.
     */
    private String beforeStr;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reimburse_detail2;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration here pairs with unRegister in onDestroy; the two @Subscribe methods below
        // depend on it.
        EventBusUtils.register(this);
        TextView tv = findViewById(R.id.title_bar);
        tv.setText(R.string.reimburse_title_approve);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        bottom_layout = findViewById(R.id.bottom_layout);
        LinearLayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layout);
        adapter = new ReimburseDetailAdapter(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initData() {
        // Drops amounts left from an earlier form before this one loads; onDestroy clears it
        // again.
        AmountManager.getInstance().clear();
        ShowLoadUtils.showLoad(this);
        approveDetailModel = new ApproveDetailModel(this, this);
        type = getIntent().getIntExtra("type", 1);
        adapter.setType(type);
        // For example, type 2 gives click type 3 and searchFlag 2 and hides the bar; type 1 or any
        // other value gives click type 2 and searchFlag 1.
        int searchFlag = 1;
        if (type == 2) {
            adapter.setClickType(3);
            searchFlag = 2;
            bottom_layout.setVisibility(View.GONE);
        } else {
            adapter.setClickType(2);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            bussId = getIntent().getStringExtra("trip_order_no");
            // Defaults to 0 when the Intent has no "id" extra; the approve and refuse requests use
            // the same id.
            id = getIntent().getLongExtra("id", 0);
            jsonObject.put("id", id);
            jsonObject.put("searchFlag", searchFlag);

        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        // The body is a JSON string such as {"id":123,"searchFlag":2}; the result comes back in
        // onSuccessBack under the DETAIL tag.
        approveDetailModel.getDetail(jsonObject.toString());
        approvalReasonDialog = new ApprovalReasonDialog(this);
        approvalReasonDialog.setOnClickListener(this);

        iosDialog = new IOSDialog(this);
        iosDialog.setTitle("提示");
        // Confirming the failure message refreshes lists and closes, so a failed approve or refuse
        // ends the screen once acknowledged.
        iosDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventBusUtils.upDateList();
                finish();
            }
        });
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.refuse).setOnClickListener(this);
        findViewById(R.id.approve).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onSuccessBack(Object result, int tag) {
        switch (tag) {
            case ApproveDetailModel.DETAIL:
                LoadingDialogHelper.dismissDialog();
                // Only approval mode (type 1) brings the action bar back once the detail arrives.
                if (type == 1) {
                    findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);

                }
                ApproveDetailBean b = (ApproveDetailBean) result;
                ApproveDetailBean.DataBean dataBean = b.getData();
                // If data, dtModel or the content detail is missing, the screen shows 数据异常 and
                // finishes without binding anything, so beforeStr stays unset.
                if (dataBean == null || dataBean.getDtModel() == null || dataBean.getDtModel().getDtContentDetail() == null) {
                    showText("数据异常");
                    finish();
                    return;
                }
                if (dataBean.getDtModel() != null) {
                    // The system-check (risk task) list goes to the adapter before the form data
                    // is bound.
                    adapter.setSystemCheckList(dataBean.getDtModel().getBizReimRiskTaskMsgDetailDtoList());
                }
                adapter.setData(dataBean, bussId);

                // The snapshot comes from the adapter's own data bean after setData, so it
                // captures the list as the adapter holds it before any edit.
                beforeStr = JsonUtils.objectToJson(adapter.getDataBean().getDtComponentList());
                break;
            case ApproveDetailModel.APPROVE:
                ApproveResultBean model = (ApproveResultBean) result;
                // The server message goes to showText in every case. Success then either opens the
                // next-node approval screen (the result has an actor list) or refreshes lists and
                // closes; failure also shows the message in iosDialog.
                showText(model.getData().getMsgX());
                LoadingDialogHelper.dismissDialog();
                if (model.getData().isStatus()) {
                    if (model.getData().getResult() != null && model.getData().getResult().getActorList() != null) {
                        JumpActivityUtils.jumpNodeApprove(this, JsonUtils.objectToJson(model.getData().getResult()));
                    } else {
                        EventBusUtils.upDateList();
                        finish();
                    }
                } else {//直接显示errorMsg
                    iosDialog.setMessage(model.getData().getMsgX());
                    iosDialog.show();
                }
                break;
            case ApproveDetailModel.APPROVE_NO:
                ApproveBean approveBean = (ApproveBean) result;
                // A successful refusal refreshes lists and closes the screen; a failed one also
                // shows the server message in iosDialog.
                showText(approveBean.getData().getMsgX());
                LoadingDialogHelper.dismissDialog();
                if (approveBean.getData().isStatus()) {
                    EventBusUtils.upDateList();
                    finish();
                } else {//直接显示errorMsg
                    iosDialog.setMessage(approveBean.getData().getMsgX());
                    iosDialog.show();
                }
                break;
        }
    }

    @Override
    public void onFailureBack(int tag) {
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any edit-money result redraws the list, whatever the result code.
            case JumpCode.EDIT_MONEY:
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The typed reason is read before branching and is passed unchanged to saveData or
        // approveNO.
        String resion = approvalReasonDialog.getContent();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE://确定
                switch (mClickView.getId()) {
                    case R.id.approve:
                        // The approve statistics event is counted before validation, so it is
                        // recorded even when saveData later rejects the form.
                        Record record = new Record();
                        record.setEventId("s_home_ToDo_ToApproval_detail_pass");
                        record.setEventName("首页_待办事项_待审批_审批单详情_同意点击事件");
                        StatisticsUtils.count(record);
                        saveData(resion);
                        break;
                    case R.id.refuse:
                        Record record1 = new Record();
                        record1.setEventId("s_home_ToDo_ToApproval_detail_Refuse");
                        record1.setEventName("首页_待办事项_待审批_审批单详情_拒绝点击事件");
                        StatisticsUtils.count(record1);
                        // Refuse skips all form validation and sends the request at once, with the
                        // loading dialog shown.
                        ShowLoadUtils.showLoad(this);
                        approveDetailModel.approveNO(id, resion);
                        break;
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                approvalReasonDialog.dismiss();
                break;
        }
    }

    /**
     * 保存报销单数据
     *
     */
    public void saveData(String resion) {
        // Checks the form and sends approveYes. Any failed check shows a message and returns
        // before any loading dialog or request, so the user can correct the form and confirm
        // again.
        ApplyDetailBean.DataBean dataBean = adapter.getDataBean();
        ReimbursementManager reimbursementManager = ReimbursementManager.getInstance();
        // A negative unpaid amount blocks approval; zero passes.
        if (AmountManager.getInstance().getNotPayAmount() < 0) {
            showText(R.string.label_amount_hint);
            return;
        }
        List<ApplyDetailBean.DataBean.DtComponentListBean> list = dataBean.getDtComponentList();
        // Each component is handled by its componentId. A list containing none of 11016, 11017 or
        // 11022 goes straight to the snapshot comparison.
        if (list != null && list.size() > 0) {
            for (ApplyDetailBean.DataBean.DtComponentListBean bean : list) {
                if (bean.getComponentId() == 11016) {
                    // For 11016, ReimbursementManager must allow the commit; its distribution
                    // string is then written to both value and data.
                    if (!reimbursementManager.isCanCommit()) {
                        showText(R.string.amount_min_0);
                        return;
                    }
                    String value = reimbursementManager.getCollectionDistri();
                    bean.setValue(value);
                    bean.setData(value);
                }
                if (bean.getComponentId() == 11017){
                    // For 11017, the value is computed from the component's otherprop JSON and
                    // written to both data and value.
                    String value = reimbursementManager.getSusidy(bean.getOtherpropJsonObject());
                    bean.setData(value);
                    bean.setValue(value);
                }
                if (bean.getComponentId() == 11022) {
                    // For 11022, verificationBank writes the payee bank array into the value; a
                    // false result aborts the save.
                    if (!verificationBank(bean, ReimbursementManager.getInstance().getPayeeBeans())) {
                        return;
                    }
                }
            }
        }
        // The loops above write into the same list, so their values count as edits. Only leading
        // and trailing whitespace is ignored in the comparison.
        String afterStr = JsonUtils.objectToJson(list);
        if (beforeStr.trim().equals(afterStr.trim())) {
            ShowLoadUtils.showLoad(this);
            // For an unchanged form, the third argument is an empty string instead of a form
            // payload.
            approveDetailModel.approveYes(id, resion, "");
        } else {
            ShowLoadUtils.showLoad(this);
            // Serializes the whole adapter data bean, including the values written above, as the
            // dtContent string.
            String json = new Gson().toJson(dataBean);
            UserManager userManager = UserManager.getInstance(this);
            JSONObject jsonObject = new JSONObject();
            JSONObject dtContentDetail = new JSONObject();
            try {
                // The company id and the creating user come from UserManager.
                jsonObject.put("companyId", userManager.getOrgId());
                jsonObject.put("createUser", userManager.getId());
                JSONArray jsonArray = new JSONArray();
                // One scheduleObjs entry per ActType held by ReimbursementManager; an empty
                // collection still sends an empty array.
                for (ActType actType : ReimbursementManager.getInstance().getActTypes()) {
                    JSONObject actTypeJSONObject = new JSONObject();
                    actTypeJSONObject.put("scheduleRelationId", actType.getScheduleRelationId());
                    actTypeJSONObject.put("reimUserId", actType.getUserId());
                    actTypeJSONObject.put("reimUserName", actType.getUserName());
                    actTypeJSONObject.put("manualFeeFlag", actType.isManualFeeFlag());
                    jsonArray.put(actTypeJSONObject);
                }
                jsonObject.put("scheduleObjs", jsonArray);
                jsonObject.put("auditState", 2);
                jsonObject.put("orderNo", bussId);
                dtContentDetail.put("templateId", adapter.getId());
                dtContentDetail.put("dtContent", json);
                jsonObject.put("dtContentDetail", dtContentDetail);
                // The request is sent only after every put succeeds; a JSONException is only
                // logged, and no request goes out.
                approveDetailModel.approveYes(id, resion, jsonObject.toString());
            } catch (JSONException e) {
                MyLog.printStackTrace(e);
            }
        }

    }


    /**
     * Builds a JSON array of payee bank entries and checks that the payee amounts add up to the
     * unpaid amount. On success it writes the array into the component's value and returns true;
     * otherwise it shows a message and returns false.
     */
    private boolean verificationBank(ApplyDetailBean.DataBean.DtComponentListBean bean, List<PayeeBean> payeeBeanList) {
        JSONArray jbanks = new JSONArray();
        BigDecimal totalAmount = BigDecimal.valueOf(0);
        // With no payees the total stays 0 and is compared with the unpaid amount as it is.
        if (payeeBeanList != null && payeeBeanList.size() > 0) {
            for (PayeeBean payee : payeeBeanList) {
                ReimBankListBean selectBank = payee.getSelectBank();
                // Every payee needs a selected bank; the first payee without one stops the check
                // with a message naming that payee.
                if (selectBank == null) {
                    showText(String.format("请%s选择收款方式", payee.getUserName()));
                    return false;
                }
                JSONObject jbank = new JSONObject();
                try {
                    // Each double is summed as a BigDecimal, so e.g. 0.1 + 0.2 gives exactly 0.3.
                    totalAmount = totalAmount.add(BigDecimal.valueOf(payee.getAmount()));
                    jbank.put("userId", payee.getUserId() + "");
                    jbank.put("userName", payee.getUserName());
                    jbank.put("userType", payee.getUserType());
                    jbank.put("bankId", selectBank.getBankId());
                    jbank.put("bankType", selectBank.getBankType());
                    // A negative payee amount rejects the form; zero is allowed.
                    if (payee.getAmount() < 0) {
                        showText(R.string.label_payee_amount_hint);
                        return false;
                    }
                    // The amount is sent as a string, e.g. 12.5 becomes "12.5".
                    jbank.put("amount", Double.toString(payee.getAmount()));
                    jbank.put("bankName", selectBank.getBankName());
                    jbank.put("cardNo", selectBank.getCardNo());
                    jbanks.put(jbank);
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
            }

        }
        double notPayAmount = AmountManager.getInstance().getNotPayAmount();
        // The total is rounded half up to two places before comparison. For example, 10.005 + 5 =
        // 15.005 becomes 15.01, which does not match an unpaid amount of 15.0, so the form is
        // rejected.
        if (BigDecimalUtils.compare(totalAmount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), notPayAmount) != 0) {
            showText(getString(R.string.label_payee_hint_new));
            return false;
        }
        // The value is written only after every payee and the total have passed.
        bean.setValue(jbanks.toString());
        return true;
    }

    @Override
    public void onClick(View view) {
        // The button is stored before the switch so that showApprovalDialog and the dialog handler
        // can read which one was pressed.
        mClickView = view;
        switch (view.getId()) {
            case R.id.back:

                finish();
                break;
            case R.id.refuse:
                showApprovalDialog(R.string.label_refuse);
                break;

            case R.id.approve:
                showApprovalDialog(R.string.label_approve);
                break;
        }
    }

    /**
     * 显示审批对话框
     */
    private void showApprovalDialog(int titleId) {
        approvalReasonDialog.setDefaultContent(titleId);
        // The dialog switches to refuse mode only when the pressed view is the refuse button.
        approvalReasonDialog.isRefuse(R.id.refuse == mClickView.getId());
        approvalReasonDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selfDataChange(Message message) {
        switch (message.what) {
            // CODE_AMOUNT_CHANGE means an amount changed, so the totals are recalculated.
            case ConstantInt.CODE_AMOUNT_CHANGE:
                adapter.amountTotal();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
        // Clears both singletons so the next form does not start with this form's amounts, payees
        // or activity types.
        AmountManager.getInstance().clear();
        ReimbursementManager.getInstance().clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message message) {
        switch (message.what) {
            // CODE_SELECT_FINISH closes this screen.
            case ConstantInt.CODE_SELECT_FINISH:
                finish();
                break;
        }
    }
}
