/*
 * Starts the license plate chooser for the clicked template. It passes the form body, this
 * action's editCostId argument, the options limit, a show-details value and request code 4101.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action;

import android.app.Activity;
import android.os.Message;

import com.jalbevia.trip.reimbursement.adapter.core.BaseAction;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.utils.StartActivityUtils;

public class ChooseCarLicensePlateAction extends BaseAction<MainEntity> {

    @Override
    public void action(Message message) {

        Template template = (Template) message.obj;
        FromBody fBody = template.getFromBody();

        // Read from this action's arguments bundle; Bundle.getString gives null when the key is
        // absent.
        String editCostId = getArguments().getString("editCostId");

        // A template without an other-properties object sends 0 as the show-details value instead
        // of failing.
        StartActivityUtils.jumpChooseCarLicensePlate(
                (Activity) getContext(), fBody, editCostId,
                template.getOptionsLimit(),
                template.getOtherpropJsonObject() == null ? 0 : template.getOtherpropJsonObject().getShowDetails(),
                4101);
    }

}
