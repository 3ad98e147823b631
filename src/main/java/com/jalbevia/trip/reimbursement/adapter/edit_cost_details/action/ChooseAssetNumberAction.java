/*
 * Starts the asset number chooser for the clicked template, passing its form body, its options
 * limit and request code 4101.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action;

import android.app.Activity;
import android.os.Message;

import com.jalbevia.trip.reimbursement.adapter.core.BaseAction;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.utils.StartActivityUtils;

/**
 * 资产编号转发
 */

public class ChooseAssetNumberAction extends BaseAction<Template> {
    @Override
    public void action(Message message) {

        // message.obj must be a Template; a null one fails at getFromBody.
        Template template = (Template) message.obj;
        FromBody fBody = template.getFromBody();

        StartActivityUtils.jumpChooseAssetNumber(
                (Activity) getContext(),fBody,template.getOptionsLimit(),4101
           );
    }

}
