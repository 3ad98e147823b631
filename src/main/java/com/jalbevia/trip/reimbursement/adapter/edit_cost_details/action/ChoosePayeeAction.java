/*
 * Starts the payee chooser with the clicked template's form body and request code 4101. The base
 * action is used without a type argument.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action;

import android.app.Activity;
import android.os.Message;

import com.jalbevia.trip.reimbursement.adapter.core.BaseAction;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.utils.StartActivityUtils;

public class ChoosePayeeAction extends BaseAction {

    @Override
    public void action(Message message) {
        FromBody fBody = ((Template) message.obj).getFromBody();

        StartActivityUtils.jumpChoosePayee((Activity) getContext(),fBody,4101);
    }

}
