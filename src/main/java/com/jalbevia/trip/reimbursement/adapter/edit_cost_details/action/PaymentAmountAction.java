/*
 * Edits an amount through the numeric input dialog, but checks the payment amount against another
 * field before saving. action stores the template and its form body. onInputComplete validates the
 * input, writes it back, and then refreshes the list whether or not the value was accepted.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action;

import android.os.Message;

import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.jalbevia.trip.reimbursement.adapter.core.BaseAction;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.utils.BigDecimalUtils;
import com.jalbevia.trip.reimbursement.view.RTSAmountCNYDialog;

/**
 * 核对支付金额
 */
public class PaymentAmountAction extends BaseAction<Template> implements RTSAmountCNYDialog.OnInputListener
        , RTSAmountCNYDialog.OnInputCompleteListener {
    private int position;
    private FromBody fromBody;
    private Template template;

    @Override
    public void action(Message message) {
        template = (Template) message.obj;
        position = template.getPosition();
        fromBody = template.getFromBody();
        RTSAmountCNYDialog rtsAmountCNYDialog = new RTSAmountCNYDialog(getContext());
        rtsAmountCNYDialog.setOnInputListener(this);
        rtsAmountCNYDialog.setOnInputCompleteListener(this);
        rtsAmountCNYDialog.show();
    }

    @Override
    public void onInput(CharSequence input, CharSequence output) {
    }

    @Override
    public void onInputComplete(double result) {
        String money = BigDecimalUtils.format(result + "");
        MyLog.e("金额：" + money);
        // Component 100013 is the payment amount, per its comment. Its input is compared with the
        // template bound to id 100006, which the toast treats as the reimbursement amount.
        if (template.getComponentId() == 100013) {//支付金额
            Template templateAmount = getActionIdBindData(100006);
            if (templateAmount != null) {
                FromBody fromBodyAmount = templateAmount.getFromBody();
                String valueData = fromBodyAmount.getValueData();
                String value = fromBodyAmount.getValue();
                // If that template is missing, or either of its strings is null or empty, nothing
                // is saved and the field keeps its old value.
                if (value != null && value.length() > 0 && valueData != null && valueData.length() > 0) {
                    // The comparison uses the raw valueData. With valueData "100", an input of 120
                    // shows the toast, while 100 is accepted because only a greater value is
                    // refused. parseDouble throws if valueData is not a number.
                    if (result > Double.valueOf(Double.parseDouble(valueData))) {
                        ToastUtils.show("支付金额不能大于报销金额");
                    } else {
                        fromBody.setValue(money);
                        fromBody.setValueData(result + "");
                        MyLog.e("value=====" + result);
                        template.setFromBody(fromBody);
                    }
                }
            }
        } else {
            // Any other component is saved without a check.
            fromBody.setValue(money);
            fromBody.setValueData(result + "");
            template.setFromBody(fromBody);
        }

        // The list refreshes on every path, including rejected input.
        notifyDataSetChanged();
    }

    @Override
    protected boolean convert(Template template, int componentId, int elementId) {
        if (template.getComponentId() == componentId) {
            return true;
        }
        return super.convert(template, componentId, elementId);
    }

}
