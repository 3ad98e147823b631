/*
 * Refreshes the adapter's list on any message and ignores the message content.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action;

import android.os.Message;

import com.jalbevia.trip.reimbursement.adapter.core.BaseAction;
import com.jalbevia.trip.reimbursement.bean.Template;

/**
 * 刷新列表
 */
public class NotifyDataSetAction extends BaseAction<Template> {

    @Override
    public void action(Message message) {
        notifyDataSetChanged();
    }
}
