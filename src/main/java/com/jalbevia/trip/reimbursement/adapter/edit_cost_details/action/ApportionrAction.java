/*
 * Handles the apportion request for a template. It reads the template's form body and checks that
 * the shared create manager holds at least one bill. If it does, it forwards the body's value data
 * under request code 200014 and refreshes the list; if not, it shows a toast instead. The convert
 * override lets a template match when its component id equals the response code.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action;

import android.os.Message;

import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.core.BaseAction;
import com.jalbevia.trip.reimbursement.bean.BillItemData;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;

import java.util.List;

public class ApportionrAction extends BaseAction<Template> {

    @Override
    public void action(Message message) {
        FromBody fBody = ((Template) message.obj).getFromBody();

        //判断有没有票据
        List<BillItemData> list = RTSCreateManager.getInstance().getBillItemData();
        // A null bill list and an empty one both take the toast branch, so apportioning needs at
        // least one bill.
        if (list != null && list.size() > 0) {

            setValueData(fBody);
            //发通知
            notifyDataSetChanged();
        } else {
            ToastUtils.show(getContext().getResources().getString(R.string.rts_bill_apportion_toast));
        }

    }

    private void setValueData(FromBody fbody) {
        notifyDataRequestObject(fbody.getValueData(), 200014);
    }


    @Override
    protected boolean convert(Template o, int response_code, int componentId) {
        // A template whose component id equals the response code matches at once; any other case
        // is left to the base class.
        if (o.getComponentId() == response_code) {
            return true;
        } else {
            return super.convert(o, response_code, componentId);
        }
    }
}
