/*
 * Does nothing when handling a message; its behavior lies in the convert override. That override
 * matches a template whose component id equals the response code and otherwise defers to the base
 * class.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action;

import android.os.Message;

import com.jalbevia.trip.reimbursement.adapter.core.BaseAction;
import com.jalbevia.trip.reimbursement.bean.Template;

public class ChooseFarmServiceBillAction extends BaseAction<Template>{

    @Override
    protected boolean convert(Template o, int response_code, int componentId) {
        if (o.getComponentId() == response_code) {
            return true;
        } else {
            return super.convert(o, response_code, componentId);
        }
    }

    @Override
    public void action(Message message) {
    }

}
