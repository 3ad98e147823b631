/*
 * Shows payees parsed from a detail component's JSON value and lets the user switch a payee's bank
 * card. addData parses the component value into PayeeDetailBean rows and stores the component and
 * order number. A row tap reaches onItemClick, which shows a loading dialog, remembers the tapped
 * payee and asks ReimbursementChangeBankCardModel for that user's cards. The model answers through
 * onSuccessBack or onFailureBack on this adapter, and both dismiss the dialog. On success a
 * PayeeDialog lists the cards. Picking one copies the card fields into the remembered payee and
 * serializes the whole list back into the component.
 */
package com.daltaza.fkb.saas.android.adapter.reimburse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.view.LoadingDialog;

import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.PayeeDetailItemViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.ChangeBankListBean;
import com.daltaza.fkb.saas.android.bean.PayeeDetailBean;
import com.daltaza.fkb.saas.android.bean.ReimBankListBean;
import com.daltaza.fkb.saas.android.listener.NotifyListener;
import com.daltaza.fkb.saas.android.model.ReimbursementChangeBankCardModel;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.PayeeDialog;

import java.util.ArrayList;
import java.util.List;

public class PayeeDetailItemAdapter extends RecyclerView.Adapter<PayeeDetailItemViewHolder>
    implements OnItemClickListener, HttpResultCallBack {
    private final Context context;
    final LayoutInflater inflater;
    private List<PayeeDetailBean> bean = new ArrayList<>();
    /**
     * Set in onItemClick and read later inside the dialog callbacks. If a second row is tapped
     * before the response arrives, the later tap is the payee that gets updated.
     */
    private PayeeDetailBean selectPayeeBean;
    private String reimOrderNo;
    private ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean;
    private final ReimbursementChangeBankCardModel reimbursementChangeBankCardModel;
    private final LoadingDialog loadingDialog;

    public PayeeDetailItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The adapter passes itself as the HTTP callback, so the model's responses arrive in
        // onSuccessBack and onFailureBack below.
        reimbursementChangeBankCardModel = new ReimbursementChangeBankCardModel(context, this);
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    public PayeeDetailItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.payee_item_layout, parent, false);
        PayeeDetailItemViewHolder holder = new PayeeDetailItemViewHolder(itemView);
        holder.setListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(PayeeDetailItemViewHolder holder, int position) {
        PayeeDetailBean itemBean = bean.get(position);
        holder.bindData(itemBean);
    }

    @Override
    public int getItemCount() {
        return bean.size();
    }

    /**
     * 刷新数据
     */
    public void addData(ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean, String reimOrderNo) {
        // Parsing happens before the list is cleared. If it yields null or an empty list, no rows
        // are shown, but the component and order number are still stored for later calls.
        List<PayeeDetailBean> payeeBeans = (List<PayeeDetailBean>) JsonUtils.jsonToObject(dtComponentListBean.getValue(), new TypeToken<List<PayeeDetailBean>>() {
        }.getType());
        this.dtComponentListBean = dtComponentListBean;
        this.reimOrderNo = reimOrderNo;
        bean.clear();
        if (payeeBeans != null && payeeBeans.size() > 0)
            bean.addAll(payeeBeans);
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        loadingDialog.show();
        selectPayeeBean = bean.get(position);
        reimbursementChangeBankCardModel.getBankListForUser(bean.get(position).getUserId(), reimOrderNo);
    }

    @Override
    public void onSuccessBack(Object response, int requestCode) {
        loadingDialog.dismiss();
        // requestCode is not checked, so every successful response from the model is cast to a
        // card list.
        ChangeBankListBean changeBankListBean = (ChangeBankListBean) response;
        ChangeBankListBean.DataBean changeBankListBeanData = changeBankListBean.getData();
        // If there is no data or no card list, no dialog opens. Only the loading dialog is
        // dismissed.
        if (changeBankListBeanData != null && changeBankListBeanData.getBizBankCardList() != null) {
            List<ReimBankListBean> bizBankCardList = changeBankListBeanData.getBizBankCardList();
            PayeeDialog payeeDialog = new PayeeDialog(context);
            payeeDialog.setData(bizBankCardList);
            payeeDialog.addNotifyListener(new NotifyListener() {
                @Override
                public void notifyUi(ReimBankListBean selectBank) {
                    selectPayeeBean.setCardNo(selectBank.getCardNo());
                    selectPayeeBean.setChange(true);
                    selectPayeeBean.setBankName(selectBank.getBankName());
                    selectPayeeBean.setBizBankCardId(selectBank.getBizBankCardId());
                    // Re-serializes the entire payee list rather than only the changed entry, so
                    // the component value matches what is shown. setChange(true) marks this
                    // payee's card as edited.
                    dtComponentListBean.setValue(JsonUtils.objectToJson(bean));
                    notifyDataSetChanged();
                }

                @Override
                public void addBank() {
                    // The context must be a BaseActivity or this cast fails. The payee's name and
                    // id and the order number go to the add-card screen together with the constant
                    // 3.
                    JumpActivityUtils.jumpAddBankCard((BaseActivity) context, 3, selectPayeeBean.getUserName(), selectPayeeBean.getUserId(), reimOrderNo);
                }
            });
            // moveUpToKeyboard lets the popup shift up when a keyboard opens over it.
            new XPopup.Builder(context).moveUpToKeyboard(true).asCustom(payeeDialog).show();
        }
    }

    @Override
    public void onFailureBack(int requestCode) {
        // On failure the loading dialog is dismissed and nothing else changes. selectPayeeBean
        // keeps the tapped payee.
        loadingDialog.dismiss();
    }
}
