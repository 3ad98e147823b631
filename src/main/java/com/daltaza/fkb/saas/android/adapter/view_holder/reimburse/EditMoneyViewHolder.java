/*
 * Shows one person's amount row in an editable list. bindData stores the ActType and sets the user
 * name, then promptAmount asks the ReimbursementManager singleton for the current type to choose
 * which temporary amount field and which title to show. A tap on the amount area reports action
 * code 2 and the adapter position to the listener added via addListener; with no listener the tap
 * is ignored.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.reimburse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;

import java.text.DecimalFormat;

public class EditMoneyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final TextView amountTV;
    final TextView rem_name;
    final TextView amountTitle;
    ActType actType;
    private OnMoreItemClickListener listener;

    public EditMoneyViewHolder(View itemView) {
        super(itemView);
        amountTV = (TextView) itemView.findViewById(R.id.person_amount);
        rem_name = (TextView) itemView.findViewById(R.id.rem_name);
        itemView.findViewById(R.id.amount_layout).setOnClickListener(this);
        amountTitle = itemView.findViewById(R.id.amount_title);
    }

    public void addListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The singleton is captured once, but getType is read on every bind, so changing its type and
     * rebinding changes which amount appears.
     */
    final ReimbursementManager instance = ReimbursementManager.getInstance();

    public void bindData(ActType actType) {
        this.actType = actType;
        rem_name.setText(actType.getUserName());
        promptAmount();
    }

    private void promptAmount() {
        // "##0.00" always gives two decimals, at least one integer digit and no grouping: 5
        // becomes "5.00", 0.5 becomes "0.50", and 1234.5 becomes "1234.50".
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        String amount = "";
        // The subsidy title is set first as the default so that a recycled holder that last showed
        // type 4 drops that title; only case 4 overrides it.
        amountTitle.setText(R.string.edit_money_title_subsidy);
        // A type outside 1 to 5 matches no case, so amount stays empty and the amount text is
        // cleared.
        switch (instance.getType()) {
            case 5:
                amount = decimalFormat.format(actType.getEconomizeFeeTemp());
                break;
            case 1:
                amount = decimalFormat.format(actType.getFoodTempAmount());
                break;
            case 2:
                amount = decimalFormat.format(actType.getPublicTempAmount());
                break;
            case 4:
                amountTitle.setText(R.string.edit_money_title_dec);
                amount = decimalFormat.format(actType.getDeductionTempAmount());
                break;
            case 3:
                amount = decimalFormat.format(actType.getOtherTempAmount());
                break;
        }

        amountTV.setText(amount);
    }

    String standard;


    @Override
    public void onClick(View view) {
        if (null == listener) return;
        if (view.getId() == R.id.amount_layout) {
            // The code 2 and the position go to the listener unchanged. getAdapterPosition returns
            // RecyclerView.NO_POSITION (-1) while the holder is being removed.
            listener.onItemClick(2, getAdapterPosition());
        }
    }


}
