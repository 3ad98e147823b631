/*
 * Opens the detail screen for the cost bill carried in the message. Only the bill's id is passed
 * on, together with a fixed mode value of 2.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action;

import android.app.Activity;
import android.os.Message;

import com.jalbevia.trip.reimbursement.adapter.core.BaseAction;
import com.jalbevia.trip.reimbursement.bean.CostBillBean;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.utils.StartActivityUtils;

/**
 * 查看历史条目详情
 */
public class FeeTypeViewDetailsAction extends BaseAction<Template> {

    /**
     * 跳转业务明细  -- 一级、二级台头
     */
    @Override
    public void action(Message message) {
        CostBillBean bean = (CostBillBean) message.obj;
        // A message with no bill object is ignored, so no screen opens.
        if (bean == null)
            return;
        StartActivityUtils.jumpViewDetails((Activity) getContext(), 2, bean.getId());
    }

    @Override
    protected boolean convert(Template template, int componentId, int elementId) {
        // Binds this action to any template whose component id equals the requested one. Every
        // other case falls back to the base class rule.
        if (template.getComponentId() == componentId) {
            return true;
        }
        return super.convert(template, componentId, elementId);
    }

}
