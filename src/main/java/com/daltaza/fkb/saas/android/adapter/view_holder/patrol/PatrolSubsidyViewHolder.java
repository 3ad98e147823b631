/*
 * Shows the subsidy amount and its company and personal shares from a map of BigDecimal values,
 * printing "0.00" for any figure that is missing. The three keys are read and shown independently
 * of one another.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.patrol;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.utils.DigitUtil;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 补贴金额
 *
 */
public class PatrolSubsidyViewHolder extends DTBaseViewHolder {

    /**
     * 补贴金额value值
     */
    private TextView amountOfSubsidyView;

    /**
     * 企业支付
     */
    private TextView companyPaymentValueView;
    /**
     * 个人支付
     */
    private TextView personalPaymentValueView;

    public PatrolSubsidyViewHolder(@NonNull View itemView) {
        super(itemView);
        amountOfSubsidyView = itemView.findViewById(R.id.item_patrol_aos_value_view);
        companyPaymentValueView = itemView.findViewById(R.id.item_patrol_aos_capa_value_view);
        personalPaymentValueView = itemView.findViewById(R.id.item_patrol_aos_papa_value_view);
    }

    /**
     * 更新补贴金额
     */
    public void updateSubsidyAmount(Map<String, BigDecimal> paramsMap) {
        //数据不为空时，回显数据
        if (paramsMap != null && paramsMap.size() > 0) {
            //津贴金额
            BigDecimal amountOfSubsidy = paramsMap.get("allowanceAmount");
            // A missing key or null value falls back to "0.00"; a present value goes through
            // doubleValue and DigitUtil.bigTwo. For example, a map holding only allowanceAmount
            // shows that value while the company and personal fields show "0.00".
            if (amountOfSubsidy == null) {
                amountOfSubsidyView.setText("0.00");
            } else {
                amountOfSubsidyView.setText(DigitUtil.bigTwo(amountOfSubsidy.doubleValue()));
            }
            //企业支付值
            BigDecimal companyPayment = paramsMap.get("companyAmount");
            // Key "companyAmount" feeds the company share; the key "selfAmount" below feeds the
            // personal share.
            if (companyPayment == null) {
                companyPaymentValueView.setText("0.00");
            } else {
                companyPaymentValueView.setText(DigitUtil.bigTwo(companyPayment.doubleValue()));
            }
            //个人支付值
            BigDecimal personalPayment = paramsMap.get("selfAmount");
            if (personalPayment == null) {
                personalPaymentValueView.setText("0.00");
            } else {
                personalPaymentValueView.setText(DigitUtil.bigTwo(personalPayment.doubleValue()));
            }
        } else {
            // A null or empty map resets all three fields, so a recycled holder never keeps
            // earlier amounts.
            amountOfSubsidyView.setText("0.00");
            companyPaymentValueView.setText("0.00");
            personalPaymentValueView.setText("0.00");
        }
    }
}
