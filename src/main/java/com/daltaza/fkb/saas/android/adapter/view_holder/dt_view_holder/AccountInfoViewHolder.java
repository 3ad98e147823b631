/*
 * Shows a label and the bill amount held by the shared AmountManager. It keeps the bean in step
 * with that amount. If the bean's value parses to a number equal to the manager's amount, the
 * amount is only displayed. Otherwise the manager's amount is formatted to two decimals, written
 * back into the bean's value and data, and displayed through the label_amount string resource.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.manager.AmountManager;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;

import java.text.DecimalFormat;

public class AccountInfoViewHolder extends BaseApplyViewHolder {
    private final TextView amount;
    private final TextView title;

    public AccountInfoViewHolder(View itemView) {
        super(itemView);
        amount = itemView.findViewById(R.id.amount);
        title = itemView.findViewById(R.id.title);
    }

    @Override
    public void bindData(Object bean) {
        ApplyDetailBean.DataBean.DtComponentListBean bean1 = (ApplyDetailBean.DataBean.DtComponentListBean) bean;
        title.setText(bean1.getLabel());
        double bill_amount = AmountManager.getInstance().getAmount();
        // "##0.00" always keeps at least one integer digit and exactly two decimals. For example,
        // 0.5 becomes "0.50" and 1234 becomes "1234.00".
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        String amountStr = decimalFormat.format(bill_amount);
        String dataObj = bean1.getValue();
        // TextUtils.isEmpty is true for both null and "", so only a non-empty value reaches the
        // numeric comparison.
        if (!(TextUtils.isEmpty(dataObj) || dataObj.length() <= 0)) {
            // A non-numeric value makes Double.valueOf throw NumberFormatException here.
            double bill_value = Double.valueOf(dataObj);
            if (BigDecimalUtils.equalValue(bill_amount, bill_value)) {
                this.amount.setText(BigDecimalUtils.format(String.valueOf(bill_amount)));
                return;
            }
        }

        // Example: the manager holds 12.5 and the bean's value is "" or "10". Both value and data
        // become "12.50", so the bean now carries the amount shown on screen.
        bean1.setValue(amountStr);
        bean1.setData(amountStr);
        this.amount.setText(String.format(itemView.getContext().getString(R.string.label_amount), amountStr));

    }

}
