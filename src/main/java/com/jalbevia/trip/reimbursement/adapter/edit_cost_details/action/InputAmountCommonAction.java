/*
 * Edits an amount field through RTSAmountCNYDialog. action stores the tapped template and its form
 * body, then shows the dialog with this object as both listeners. onInputComplete later writes the
 * entered number into that stored body and refreshes the list. The fields carry state between
 * those two calls, so a new action before completion changes which row receives the value.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action;

import android.os.Message;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.jalbevia.trip.reimbursement.adapter.core.BaseAction;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.utils.BigDecimalUtils;
import com.jalbevia.trip.reimbursement.view.RTSAmountCNYDialog;

/**
 * 输入金额通用
 * 输入框  RTSAmountCNYDialog
 */
public class InputAmountCommonAction extends BaseAction<Template> implements RTSAmountCNYDialog.OnInputListener
        , RTSAmountCNYDialog.OnInputCompleteListener {
    private int position;
    /**
     * This is the form body of the template being edited, and it is written only when the dialog
     * completes.
     */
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

    /**
     * Each keystroke is ignored; only the completed value is stored.
     */
    @Override
    public void onInput(CharSequence input, CharSequence output) {
    }

    @Override
    public void onInputComplete(double result) {
        // value gets the BigDecimalUtils-formatted text, while valueData keeps the plain double
        // string, so an entry of 12.5 stores "12.5" as valueData.
        String money = BigDecimalUtils.format(result + "");
        MyLog.e("金额：" + money);
        fromBody.setValue(money);
        fromBody.setValueData(result + "");
        template.setFromBody(fromBody);
        notifyDataSetChanged();
        notifyDataSetChanged();
    }

    @Override
    protected boolean convert(Template template, int componentId, int elementId) {
        // The action matches a template only by component id; anything else is left to the base
        // rule.
        if (template.getComponentId() == componentId) {
            return true;
        }
        return super.convert(template, componentId, elementId);
    }

}
