/*
 * Lets the user pick one option for a menu field. The template supplies the options and a
 * SelectMenuDialog shows them. The chosen option's label and value are written into the template's
 * form body, then the list refreshes. For component 110001 (fee type, per its comment), the chosen
 * value also triggers a data request.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action;

import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.jalbevia.trip.reimbursement.adapter.core.BaseAction;
import com.jalbevia.trip.reimbursement.bean.ComponentOptions;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.dialog.SelectMenuDialog;
import com.jalbevia.trip.reimbursement.listener.SelectMenuFinishListener;

import java.util.List;

/**
 * 二级台头
 */
public class MenuSelectAction extends BaseAction<Template> {
    @Override
    public void action(Message message) {
        final Template template = (Template) message.obj;
        List<ComponentOptions> mOptions = template.getOptionsJsonObject();
        SelectMenuDialog selectMenuDialog = new SelectMenuDialog();
        selectMenuDialog.setData(mOptions);
        selectMenuDialog.setSelectFinishListener(new SelectMenuFinishListener() {
            @Override
            public void selectFinish(ComponentOptions data) {
                // The final template lets the callback update the same row that was tapped. label
                // is the text shown and value is the stored code.
                FromBody fromBody = template.getFromBody();
                fromBody.setValue(data.getLabel());
                fromBody.setValueData(data.getValue());
                notifyDataSetChanged();
                // Only the fee type field requests new data, after the refresh, using the selected
                // value as the request code.
                if (template.getComponentId() == 110001) {//费用类型
                    notifyDataRequestCode(data.getValue());
                }
            }
        });
        selectMenuDialog.show((FragmentActivity) getContext());
    }


}
