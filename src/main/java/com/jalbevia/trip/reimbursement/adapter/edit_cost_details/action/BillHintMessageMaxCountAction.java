/*
 * Shows a hint dialog whose message is the string carried in message.obj, tagged 1.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action;

import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.jalbevia.trip.reimbursement.adapter.core.BaseAction;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.dialog.HintMessageDialog;

public class BillHintMessageMaxCountAction extends BaseAction<Template> {


    @Override
    public void action(Message message) {
        HintMessageDialog dialog = HintMessageDialog.create();
        Bundle bundle = new Bundle();
        // message.obj is cast to String, and the context must be a FragmentActivity for the show
        // call below.
        bundle.putString("message", (String) message.obj);
        bundle.putInt("tag", 1);
        dialog.show((FragmentActivity) getContext(), bundle, "");
    }

}
