/*
 * Deletes a cost bill from the shared manager's list and refreshes the form. The bill in
 * message.obj is matched by id, and on the first match it is removed. The attachment count (9996),
 * amount (9995) and reimbursement amount (100013) fields are then rewritten from the manager's
 * current values. The list is refreshed whether or not a match was found, and a null bill does
 * nothing.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action;

import android.os.Message;

import com.jalbevia.trip.reimbursement.adapter.core.BaseAction;
import com.jalbevia.trip.reimbursement.bean.CostBillBean;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;

import java.util.Iterator;
import java.util.List;

public class FeeCostDelAction extends BaseAction<Template> {


    @Override
    public void action(Message message) {
        CostBillBean bean = (CostBillBean) message.obj;
        removeCostBillBean(bean);
    }

    /**
     * 删除数据
     */
    private void removeCostBillBean(final CostBillBean bean) {
        if (bean != null) {
            List<CostBillBean> list = RTSCreateManager.getInstance().getCostBillList();
            // Removing through the iterator keeps the loop valid while the list shrinks; the break
            // stops after the first bill with a matching id.
            Iterator<CostBillBean> iterator = list.iterator();

            while (iterator.hasNext()) {
                if (iterator.next().getId().equals(bean.getId())) {
                    iterator.remove();
                    upDateAmountAndEncloure();
                    break;
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * 删除后更新金额和附件数量
     */
    private void upDateAmountAndEncloure() {
        RTSCreateManager m = RTSCreateManager.getInstance();//记录
        //查询该条“附件数量”编号
        Template templateEncloure = getActionIdBindData(9996);
        if (templateEncloure != null) {
            //更改附件数量
            FromBody fBodyEncloure = templateEncloure.getFromBody();
            int picCount = m.getPicBeans().size();
            int encloureCount = m.getEnclosureCount();

            // The attachment count is pictures plus enclosures, so 2 pictures and 3 enclosures
            // give "5".
            String count = String.valueOf(picCount + encloureCount);
            fBodyEncloure.setValue(count);
            fBodyEncloure.setValueData(count);

            templateEncloure.setFromBody(fBodyEncloure);//赋值
        }
        //查询该条“金额”编号
        Template templateAmount = getActionIdBindData(9995);
        // The amount and reimbursement fields are skipped when their template or form body is
        // missing; values come from the manager after the removal.
        FromBody fbBodyAmount = templateAmount != null ? templateAmount.getFromBody() : null;
        if (fbBodyAmount != null) {
            String amountFee = m.getAmountFee();
            fbBodyAmount.setValueData(amountFee);
            fbBodyAmount.setValue(amountFee);
        }
        //查询该条“报销金额”编号
        Template templateNowAmount = getActionIdBindData(100013);
        FromBody fbBodyNowAmount = templateNowAmount != null ? templateNowAmount.getFromBody() : null;
        if (fbBodyNowAmount != null) {
            String allCanPaymentsfee = m.getPaymentsFee();
            fbBodyNowAmount.setValue(allCanPaymentsfee);
            fbBodyNowAmount.setValueData(allCanPaymentsfee);
        }

    }


    @Override
    protected boolean convert(Template o, int response_code, int componentId) {
        // Matches only when the component id equals the response code and never defers to the base
        // class.
        return o.getComponentId() == response_code;
    }
}
