/*
 * Fills one person row of a multi-person component: the name as given and the amount passed
 * through BigDecimalUtils.format.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.MuiltItemBean;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;

/**
 * One person of a multi-person component: the name and that person's amount.
 */
public class MoreItemViewHolder extends RecyclerView.ViewHolder {
    private final TextView name;
    private final TextView amount;

    public MoreItemViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.name);
        amount = itemView.findViewById(R.id.person_amount);
    }

    public void bindData(MuiltItemBean bean) {
        name.setText(bean.getName());
        // String.valueOf turns whatever numeric type getAmount returns into the text that format
        // takes.
        amount.setText(BigDecimalUtils.format(String.valueOf(bean.getAmount())));
    }
}
