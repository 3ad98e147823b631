/*
 * Shows a component's label and its amount, formatted by BigDecimalUtils.format from the bean's
 * value string.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.view.View;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;

public class AccountInfoDetailViewHolder extends BaseApplyViewHolder {
    private final TextView amount;
    final TextView title;
    private ApplyDetailBean.DataBean.DtComponentListBean bean;

    public AccountInfoDetailViewHolder(View itemView) {
        super(itemView);
        amount = itemView.findViewById(R.id.amount);
        title = itemView.findViewById(R.id.title);
    }

    @Override
    public void bindData(Object o) {
        // The argument must be a DtComponentListBean. Any other type makes this cast throw
        // ClassCastException.
        bean = (ApplyDetailBean.DataBean.DtComponentListBean) o;
        title.setText(bean.getLabel());
        String amountStr = bean.getValue();
        this.amount.setText(BigDecimalUtils.format(amountStr));

    }

}
