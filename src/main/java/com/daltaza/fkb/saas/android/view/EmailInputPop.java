/*
 * Bottom popup that collects an email address and asks ApplyDetailModel to export a bill for an
 * order to it. Callers set the order number, data bean and type before the popup is shown, because
 * initPopupContent reads the bean to prefill the email and remaining-times text. Confirm either
 * shows a toast for an empty field or shows a loading dialog and calls exportBill. The model was
 * built with this popup as its callback, so either result arrives in onSuccessBack or
 * onFailureBack, which close the loading dialog and the popup.
 */
package com.daltaza.fkb.saas.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.lxj.xpopup.core.BottomPopupView;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.EmailInfoBean;
import com.daltaza.fkb.saas.android.model.ApplyDetailModel;

public class EmailInputPop extends BottomPopupView implements HttpResultCallBack {
    private final ApplyDetailModel model;
    private final Context context;
    private String orderNum;
    private EmailInfoBean.DataBean dataBean;
    private int type;
    private EditText etEmail;

    public EmailInputPop(Context context) {
        super(context);
        this.context = context;
        // Passing this as the listener routes the export response back into
        // onSuccessBack/onFailureBack below.
        model = new ApplyDetailModel(context, this);
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setDataBean(EmailInfoBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.tvCancel).setOnClickListener(view -> dismiss());
        findViewById(R.id.tvConfirm).setOnClickListener(view -> {
            // etEmail is assigned further down this method, but the click can only happen after
            // initialisation finishes, so it is set by then; text of only spaces is not empty and
            // is sent.
            if (TextUtils.isEmpty(etEmail.getText().toString()))
                ToastUtils.show(context.getString(R.string.sgcc_input_email_please));
            else {
                LoadingDialogHelper.showLoad(context);
                model.exportBill(orderNum, etEmail.getText().toString(), type);
            }
        });

        // dataBean is read here without a null check, so setDataBean must run before the popup
        // content is created.
        etEmail = (EditText) findViewById(R.id.input_e_mail_view);
        TextView tvFrequency = (TextView) findViewById(R.id.tvFrequency);
        // Prefill only non-empty values so the layout's own default text stays otherwise.
        if (!TextUtils.isEmpty(dataBean.getEmail())) {
            etEmail.setText(dataBean.getEmail());
        }

        if (!TextUtils.isEmpty(dataBean.getRemainTimes())) {
            tvFrequency.setText(dataBean.getRemainTimes());
        }
    }

    @Override
    public void onSuccessBack(Object bean, int mFlag) {
        // The loader and popup close before the response is inspected, so they close even when
        // bean is null.
        LoadingDialogHelper.dismissDialog(0);
        dismiss();
        if (bean == null) {
            return;
        }
        // The cast expects the model to deliver a BaseBean; its message is shown only when
        // non-empty.
        BaseBean baseBean = (BaseBean) bean;
        if (!TextUtils.isEmpty(baseBean.getMsg()))
            ToastUtils.show(baseBean.getMsg());
    }

    @Override
    public void onFailureBack(int error) {
        // Failure closes both without showing any message.
        LoadingDialogHelper.dismissDialog(0);
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_email_input_popup;
    }
}
