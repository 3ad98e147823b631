/*
 * Shows one read-only amount row. bindData writes a bean's name and amount into the row and picks
 * the amount label from the static FeeDetailActivity.TYPE, so that static must hold the intended
 * value before rows are bound.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.reimburse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.reimburse.FeeDetailActivity;
import com.daltaza.fkb.saas.android.bean.MuiltItemBean;

public class EditMoneyDetailViewHolder extends RecyclerView.ViewHolder {
    final TextView amount;
    final TextView rem_name;
    final TextView amountTitle;
    MuiltItemBean actType;

    public EditMoneyDetailViewHolder(View itemView) {
        super(itemView);
        amount = (TextView) itemView.findViewById(R.id.person_amount);
        rem_name = (TextView) itemView.findViewById(R.id.rem_name);
        amountTitle = itemView.findViewById(R.id.amount_title);
    }


    public void bindData(MuiltItemBean actType) {
        this.actType = actType;
        rem_name.setText(actType.getName());
        // String concatenation turns whatever getAmount returns into its default string form, so
        // no two-decimal formatting is applied here.
        amount.setText(actType.getAmount() + "");
        // Only a TYPE of exactly 4 gets the edit_money_title_dec label. Every other value,
        // including an unset 0, falls to the subsidy title.
        if (FeeDetailActivity.TYPE == 4) {
            amountTitle.setText(R.string.edit_money_title_dec);
        } else {
            amountTitle.setText(R.string.edit_money_title_subsidy);

        }
    }


}
