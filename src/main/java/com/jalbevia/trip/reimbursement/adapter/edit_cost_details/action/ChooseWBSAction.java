/*
 * Starts the WBS chooser with the clicked template's form body and request code 4101. message.obj
 * is read as a Template and the context is cast to Activity.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action;

import android.app.Activity;
import android.os.Message;

import com.jalbevia.trip.reimbursement.adapter.core.BaseAction;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.utils.StartActivityUtils;

public class ChooseWBSAction extends BaseAction<MainEntity> {

    @Override
    public void action(Message message) {
        FromBody fBody = ((Template) message.obj).getFromBody();

        StartActivityUtils.jumpChooseWBS((Activity) getContext(),fBody,4101);
    }

}
