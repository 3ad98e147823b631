/*
 * Opens the detail screen for the bill item in message.obj, passing type 3 and the bill id. A null
 * bill does nothing. convert matches a template whose component id equals the response code and
 * otherwise defers to the base class.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action;

import android.app.Activity;
import android.os.Message;

import com.jalbevia.trip.reimbursement.adapter.core.BaseAction;
import com.jalbevia.trip.reimbursement.bean.BillItemData;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.utils.StartActivityUtils;

/**
 * 查看发票的点击事件
 * 发票数据类继承BillItemData
 */

public class BillRecordViewDetailsAction extends BaseAction<Template> {
    @Override
    public void action(Message message) {

        BillItemData bean = (BillItemData) message.obj;
        if (bean == null)return;
        // The context must be an Activity for this cast.
        StartActivityUtils.jumpViewDetails((Activity) getContext(),3,bean.getId());
    }

    @Override
    protected boolean convert(Template o, int response_code, int componentId) {
        if (o.getComponentId() == response_code) {
            return true;
        } else {
            return super.convert(o, response_code, componentId);
        }
    }
}
