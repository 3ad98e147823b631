/*
 * Shows a signed deduction amount and lets the user change it. Tapping the row opens one
 * AmountCNYDialog built per holder. Its completion callback writes the amount into the currently
 * bound component, updates the shared AmountManager deduction and reports code 4 to
 * deleteListener.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean.DataBean.DtComponentListBean;
import com.daltaza.fkb.saas.android.dialog.AmountCNYDialog;
import com.daltaza.fkb.saas.android.manager.AmountManager;

import java.text.DecimalFormat;

/**
 * Des:签单扣款
 */
public class SignDeductionViewHolder extends BaseApplyViewHolder implements View.OnClickListener {
    private TextView label;
    private TextView value;
    private DtComponentListBean bean;
    private OnItemClickListener listener;
    final AmountManager amountManager;
    private final AmountCNYDialog amountCNYDialog;

    public SignDeductionViewHolder(View itemView) {
        super(itemView);
        label = (TextView) itemView.findViewById(R.id.label);
        value = (TextView) itemView.findViewById(R.id.value);
        itemView.setOnClickListener(this);
        amountManager = AmountManager.getInstance();
        amountCNYDialog = new AmountCNYDialog(itemView.getContext());
        // Uses whatever bean was bound last, so the dialog must not complete before a bind. The
        // input is stored as a two-decimal string in both value and data, so 12.5 becomes "12.50".
        // AmountManager receives the same input as a float.
        amountCNYDialog.setOnInputCompleteListener(new AmountCNYDialog.OnInputCompleteListener() {
            @Override
            public void onInputComplete(double value) {
                DecimalFormat df = new DecimalFormat("##0.00");
                String amount = df.format(value);
                bean.setValue(amount);
                bean.setData(amount);
                amountManager.setDeduce(Double.valueOf(value).floatValue());
                if (deleteListener != null) {
                    deleteListener.onDelete(4);
                }
            }
        });
    }

    @Override
    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindData(Object object) {
        bean = (DtComponentListBean) object;
        label.setText(bean.getLabel());
        String data = bean.getValue();
        // A null or empty value clears the text, sets the placeholder as the hint and returns.
        if (data == null || data.length() <= 0) {
            value.setText(null);
            value.setHint(bean.getPlaceholder());
            return;
        }
        // A stored value is shown as it is, without reformatting.
        value.setText(data);
    }

    /**
     * Any tap on the row opens the amount dialog.
     */
    @Override
    public void onClick(View v) {
        amountCNYDialog.show();
    }
}
