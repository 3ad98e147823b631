/*
 * Shows one payee row in an approval list: the name, the amount and an optional bank and card
 * line. When canEdit is true, tapping the amount opens AmountCNYDialog, and the value entered is
 * written both to the amount text and to the bound PayeeBean, so edits change that bean directly.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.PayeeBean;
import com.daltaza.fkb.saas.android.dialog.AmountCNYDialog;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.utils.DigitUtil;

import java.text.DecimalFormat;

public class PayeeApproveItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final TextView userName;
    final TextView payeeAmount;
    final TextView mode;
    PayeeBean payeeBean;
    final ReimbursementManager reimbursementManager;
    final AmountCNYDialog amountCNYDialog;

    public PayeeApproveItemViewHolder(View itemView,boolean canEdit) {
        super(itemView);
        userName = itemView.findViewById(R.id.user_name);
        payeeAmount = itemView.findViewById(R.id.payee_amount);
        mode = itemView.findViewById(R.id.bank_mode);
        itemView.setOnClickListener(this);
        // One dialog per holder, reused across binds; its callback writes to whichever bean was
        // bound last.
        amountCNYDialog = new AmountCNYDialog(itemView.getContext());
        reimbursementManager = ReimbursementManager.getInstance();
        if(canEdit){
            payeeAmount.setOnClickListener(this);
        }
        // payeeBean is read only when input completes, so bindData must run before the dialog is
        // shown.
        amountCNYDialog.setOnInputCompleteListener(new AmountCNYDialog.OnInputCompleteListener() {
            @Override
            public void onInputComplete(double money) {
                // "##0.00" keeps at least one integer digit and exactly two decimals with no
                // grouping; 1234.5 shows as "1234.50" and 0.5 as "0.50".
                DecimalFormat decimalFormat = new DecimalFormat("##0.00");//格式化
                String p = decimalFormat.format(money);//format 返回的是字符串
                payeeAmount.setText(p);
                // The bean keeps the unrounded double, while the view shows the two-decimal text.
                payeeBean.setAmount(money);
            }
        });
    }

    public void bindData(PayeeBean bean) {
        this.payeeBean=bean;
        userName.setText(bean.getUserName());
        double amount = bean.getAmount();
        payeeAmount.setText(DigitUtil.bigTwo(amount));
        // The mode line is hidden when there is no selected bank or the bank has no bank-and-card
        // text.
        if(bean.getSelectBank()!=null){
            if (bean.getSelectBank().getBankAndCard()==null) {
                mode.setVisibility(View.GONE);
            } else {
                mode.setVisibility(View.VISIBLE);
                mode.setText(bean.getSelectBank().getBankAndCard());
            }
        }else {
            mode.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the amount view opens the dialog, and it is wired to this handler only when
            // canEdit is true.
            case R.id.payee_amount:
                amountCNYDialog.show();
        }

    }
}
