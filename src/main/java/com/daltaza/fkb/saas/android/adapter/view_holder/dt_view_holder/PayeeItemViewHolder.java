/*
 * Shows one payee row with name, amount and payment method, and lets the user edit the amount in
 * an amount dialog and pick a bank card in a payee dialog. Tapping the method runs clickOne. If
 * the payee's bank list has not been fetched yet, clickOne shows a loading view and asks oneModel
 * for it. onSuccessBack then marks the bean as fetched, stores the first result's bank list on it
 * and calls clickOne again, which either opens the dialog or shows a toast. The bound PayeeBean is
 * edited in place, so bindData must run before any click or dialog callback, since those read
 * payeeBean.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.lxj.xpopup.XPopup;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.PayeeBankListBean;
import com.daltaza.fkb.saas.android.bean.PayeeBean;
import com.daltaza.fkb.saas.android.bean.ReimBankListBean;
import com.daltaza.fkb.saas.android.dialog.AmountCNYDialog;
import com.daltaza.fkb.saas.android.listener.NotifyListener;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.BankForOneModel;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.view.PayeeDialog;
import com.daltaza.fkb.saas.android.viewmodel.dt.SupplementViewModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收款人Item
 */
public class PayeeItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, NotifyListener, HttpResultCallBack {
    private final TextView userName;
    private final TextView payeeAmount;
    private final TextView mode;
    private final PayeeDialog payeeDialog;
    private final AmountCNYDialog amountCNYDialog;
    private PayeeBean payeeBean;
    final private BankForOneModel oneModel;
    private UserManager userManager;
    private final ReimbursementManager reimbursementManager = ReimbursementManager.getInstance();
    private final SupplementViewModel supplementViewModel;

    public PayeeItemViewHolder(View itemView) {
        super(itemView);
        // oneModel reports its results back to this holder through onSuccessBack and
        // onFailureBack.
        oneModel = new BankForOneModel(itemView.getContext(),this);
        userManager = UserManager.getInstance(itemView.getContext());
        itemView.setOnClickListener(this);
        userName = itemView.findViewById(R.id.user_name);
        userName.setOnClickListener(this);
        payeeAmount = itemView.findViewById(R.id.payee_amount);
        payeeAmount.setOnClickListener(this);
        mode = itemView.findViewById(R.id.bank_mode);
        mode.setOnClickListener(this);
        payeeDialog = new PayeeDialog(itemView.getContext());
        payeeDialog.addNotifyListener(this);
        amountCNYDialog = new AmountCNYDialog(itemView.getContext());
        // The callback writes the new amount to both the label and the bound bean, so it relies on
        // bindData having set payeeBean first.
        amountCNYDialog.setOnInputCompleteListener(amount -> {
            payeeAmount.setText(BigDecimalUtils.format(Double.toString(amount)));
            payeeBean.setAmount(amount);
        });
        // The view model is scoped to the hosting activity, so every row shares one instance. The
        // context must be a BaseActivity or the cast throws ClassCastException.
        supplementViewModel = new ViewModelProvider((BaseActivity) itemView.getContext()).get(SupplementViewModel.class);
    }

    public void bindData(PayeeBean payeeBean) {
        this.payeeBean = payeeBean;
        userName.setText(payeeBean.getUserName());
        payeeAmount.setText(BigDecimalUtils.format(Double.toString(payeeBean.getAmount())));
        payeeDialog.setData(payeeBean);
        // When the pay type needs no verification, the method row is hidden and its text is not
        // touched.
        if (UserManager.getInstance(itemView.getContext()).isPayTypeNotVerification()) {
            mode.setVisibility(View.GONE);
        } else {
            if (payeeBean.getSelectBank() != null) {
                mode.setText(payeeBean.getSelectBank().getBankAndCard());
            } else {
                // Clearing the text lets the hint show, because a recycled holder may still carry
                // a previous row's bank text.
                mode.setText(null);
                mode.setHint(itemView.getContext().getResources().getString(R.string.please_select_payment_method));
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Taps on the name and the amount both open the amount dialog. A tap on the method starts
        // the bank-card flow.
        switch (v.getId()) {
            case R.id.bank_mode:
                clickOne();
                break;
            case R.id.payee_amount:
            case R.id.user_name:
                amountCNYDialog.show();
                break;
        }
    }

    private void clickOne() {
        List<ReimBankListBean> bankList = payeeBean.getBankList();
        // The first tap for a bean sends a one-element array such as
        // [{"userId":"12","userType":...}] and returns. The reply re-enters clickOne through
        // onSuccessBack with netSuccess set to true. If building the JSON fails, the code falls
        // through and uses whatever bank list the bean already has.
        if (!payeeBean.isNetSuccess()) {
            JSONArray jsonArray = new JSONArray();
            JSONObject userJson = new JSONObject();
            try {
                userJson.put("userId", "" + payeeBean.getUserId());
                userJson.put("userType", payeeBean.getUserType());
                jsonArray.put(userJson);
                ShowLoadUtils.showLoad((BaseActivity) itemView.getContext());
                oneModel.getPayeeBankList(jsonArray);
                return;
            } catch (JSONException e) {
                MyLog.printStackTrace(e);
            }
        }
        // With no cards there are three cases. If isHaveBank is true and the payee is the current
        // user, the dialog opens so a card can be added. If isHaveBank is true and the payee is
        // someone else, a toast asks that payee to maintain a card. If isHaveBank is false, a
        // toast asks for supplier information.
        if (bankList==null||bankList.size() == 0) {
            if (userManager.isHaveBank()) {
                String id = String.valueOf(userManager.getId());
                // Both ids are compared as strings, so the numeric user id is converted with
                // String.valueOf first.
                if (payeeBean.getUserId().equals(id)) {
                    new XPopup.Builder(itemView.getContext()).moveUpToKeyboard(true)
                            .asCustom(payeeDialog)
                            .show();
                } else {
                    ToastUtils.show("请" + payeeBean.getUserName() + "维护银行卡");
                }
            } else {
                ToastUtils.show("请维护" + payeeBean.getUserName() + "供应商信息");
            }
        } else {
            payeeDialog.setData(payeeBean);
            new XPopup.Builder(itemView.getContext())
                    .moveUpToKeyboard(true)
                    .asCustom(payeeDialog)
                    .show();
        }
    }

    @Override
    public void notifyUi(ReimBankListBean reimBankListBean) {
        // The argument is ignored. The text comes from the bean's selectBank, which the dialog
        // shares through setData.
        mode.setText(payeeBean.getSelectBank().getBankAndCard());
    }

    @Override
    public void addBank() {
        JumpActivityUtils.jumpAddBankCard(itemView.getContext(), 2);
    }

    @Override
    public void onSuccessBack(Object o, int i) {
        LoadingDialogHelper.dismissDialog();
        PayeeBankListBean payeeBankListBean = (PayeeBankListBean) o;
        PayeeBankListBean.DataBean data = payeeBankListBean.getData();
        // A response with no data or an empty list still marks the bean as fetched. No dialog
        // opens then, and the next tap takes the no-card branch without asking the server again.
        payeeBean.setNetSuccess(true);
        if (data != null) {
            if (data.getList() != null && data.getList().size() > 0) {
                // Only the first entry is used, matching the one-user request. It is stored both
                // in ReimbursementManager and on this bean.
                PayeeBankListBean.DataBean.ListBean listBean = payeeBankListBean.getData().getList().get(0);
                reimbursementManager.setPayeeForOneBeans(listBean);
                payeeBean.setBankList(listBean.getBankList());
                clickOne();
            }
        }
    }

    @Override
    public void onFailureBack(int i) {
        // Only the loading view is closed. netSuccess stays false, so the next tap requests the
        // list again.
        LoadingDialogHelper.dismissDialog();
        MyLog.emptyMethod(this);
    }
}
