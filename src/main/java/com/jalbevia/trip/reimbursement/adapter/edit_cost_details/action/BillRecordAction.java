/*
 * Recomputes form fields after the bill list changes. From the bills in message.obj it writes the
 * bill count into the component bound to 100002. It sums the invoice and tax amounts and stores
 * their difference as the wait amount in the shared manager. It puts the invoice total into the
 * 100006 field, then adjusts the 100013 actual amount against that total, and finally sends the
 * tax total under request 300001. The old 100006 value must be read before it is overwritten,
 * because the 100013 step compares against it.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action;

import android.os.Message;
import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.jalbevia.trip.reimbursement.adapter.core.BaseAction;
import com.jalbevia.trip.reimbursement.bean.BillItemData;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;
import com.jalbevia.trip.reimbursement.utils.BigDecimalUtils;

import java.util.List;

public class BillRecordAction extends BaseAction<Template> {

    @Override
    public void action(Message message) {

        List<BillItemData> datalist = (List<BillItemData>) message.obj;

        //更改票据张数
        Template templateBill = getActionIdBindData(100002);
        if (templateBill != null) {

            // A null list counts as zero bills; three bills write "3" to both value and value
            // data.
            int size = (datalist == null) ? 0 : datalist.size();

            FromBody fBodyBill = templateBill.getFromBody();
            if (fBodyBill != null) {
                fBodyBill.setValueData("" + size);
                fBodyBill.setValue("" + size);
                templateBill.setFromBody(fBodyBill);//赋值
            }
        }
        //票面总金额
        Double amoutAll = getAllInvoiceAmount(datalist);
        Double allTaxAmount = getAllTaxAmount(datalist);
        // Both sums start from 0 and only add, so the wait amount is invoice minus tax; for
        // example, 100.00 invoice and 6.00 tax store 94.00.
        if (amoutAll != null && allTaxAmount != null) {
            //待报销金额
            Double waitMoney = BigDecimalUtils.subtract(amoutAll, allTaxAmount);
            //更新待报销金额
            RTSCreateManager.getInstance().setWaitAmount(waitMoney);
        }

        //原先待分摊金额
        Double nowFee = 0.00d;
        //查询该条“待分摊金额”编号
        Template templateFee = getActionIdBindData(100006);
        //更改待分摊金额
        if (templateFee != null) {
            FromBody fBodyShare = templateFee.getFromBody();
            if (fBodyShare != null) {

                // The previous apportion amount is captured here before this block replaces it
                // with the new total; an empty value keeps 0.00.
                if (!TextUtils.isEmpty(fBodyShare.getValueData()))
                    nowFee = Double.valueOf(fBodyShare.getValueData());
                //赋值
                fBodyShare.setValue(amoutAll.toString());
                fBodyShare.setValueData(amoutAll.toString());
            }
            //赋值
            templateFee.setFromBody(fBodyShare);
        }

        //更改实际金额
        Template templateFact = getActionIdBindData(100013);
        if (templateFact != null) {
            FromBody fBodyFact = templateFact.getFromBody();
            // If the invoice total differs from the previous apportion amount, the actual amount
            // resets to the new total; an old 80 with a new total of 100 gives 100.
            if (BigDecimalUtils.compare(nowFee.doubleValue(), amoutAll.doubleValue()) != 0) {//分摊上一次不一样
                fBodyFact.setValue(amoutAll.toString());
                fBodyFact.setValueData(amoutAll.toString());
            } else {
                String value = fBodyFact.getValue();
                String valueDate = fBodyFact.getValueData();
                // With an unchanged total, an empty value or empty value data becomes "0.00".
                if (value == null || value.length() <= 0 || valueDate == null || valueDate.length() <= 0) {
                    fBodyFact.setValue("0.00");
                    fBodyFact.setValueData("0.00");
                } else {
                    // Thousands separators are stripped before parsing, so "1,200.50" becomes
                    // "1200.50".
                    if (valueDate.contains(",")) {
                        MyLog.e("valueData======1" + valueDate);
                        valueDate = valueDate.replace(",", "");
                        MyLog.e("valueData======2" + valueDate);
                    }
                    Double nowValue = Double.parseDouble(valueDate);
                    // The actual amount is capped at the invoice total, so 120 against a total of
                    // 100 becomes 100; value gets the formatted text and value data the plain
                    // Double text.
                    if (nowValue > amoutAll) {//最新值大于最新总额
                        nowValue = amoutAll;
                    }
                    valueDate = BigDecimalUtils.format(nowValue.toString());
                    fBodyFact.setValue(valueDate);
                    fBodyFact.setValueData(nowValue.toString());
                }

            }

        }
        //发通知
        notifyDataRequestObject(allTaxAmount, 300001);
    }

    /**
     * 获取票面金额总和
     */
    private Double getAllInvoiceAmount(List<BillItemData> myBillList) {
        // Null amounts are skipped and empty strings count as 0; the bills "50", "" and "30.5" sum
        // to 80.5. Text that is not a number makes parseDouble throw.
        Double amoutAll = Double.parseDouble("0");
        if (myBillList != null) {
            String amount;
            Double nowDouble;
            for (int i = 0; i < myBillList.size(); i++) {
                amount = myBillList.get(i).getInvoiceAmount();
                if (amount != null) {
                    if (amount.equals("")) {
                        amount = "0";
                    }
                    nowDouble = Double.parseDouble(amount);
                    amoutAll = BigDecimalUtils.add(amoutAll, nowDouble);
                }
            }
        }
        return amoutAll;
    }

    /**
     * 获取税额总和
     */
    private Double getAllTaxAmount (List<BillItemData> myBillList) {
        // Same summing rules as the invoice total, applied to each bill's tax amount.
        Double amoutAll = Double.parseDouble("0");
        if (myBillList != null) {
            String amount;
            Double nowDouble;
            for (int i = 0; i < myBillList.size(); i++) {
                amount = myBillList.get(i).getInvoiceTaxAmount();
                if (amount != null) {
                    if (amount.equals("")) {
                        amount = "0";
                    }
                    nowDouble = Double.parseDouble(amount);
                    amoutAll = BigDecimalUtils.add(amoutAll, nowDouble);
                }
            }
        }
        return amoutAll;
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
