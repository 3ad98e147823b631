/*
 * Opens the apportion record detail screen using the share id held by the shared create manager.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action;

import android.os.Message;
import android.text.TextUtils;

import com.jalbevia.trip.reimbursement.adapter.core.BaseAction;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;
import com.jalbevia.trip.reimbursement.utils.StartActivityUtils;

/**
 * 查看分摊记录列表事件
 */

public class ApportionrViewAction extends BaseAction<Template> {


    @Override
    public void action(Message message) {
        //获取分摊符号
        String shareId = RTSCreateManager.getInstance().getShareId();

        // A null or empty share id means there is nothing to show, so the action does nothing
        // instead of opening the screen.
        if (!TextUtils.isEmpty(shareId)) {
            StartActivityUtils.jumpApportionDetialsView(getContext(), shareId);
        }
    }
}
