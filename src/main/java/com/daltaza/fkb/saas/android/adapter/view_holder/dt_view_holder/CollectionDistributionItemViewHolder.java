/*
 * Shows one payee line in the collection distribution list: the user's name and the total amount
 * that ReimbursementManager holds for the act type's code. The double is formatted through
 * BigDecimalUtils from its string form, so 12.5 is passed as "12.5".
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;

public class CollectionDistributionItemViewHolder extends RecyclerView.ViewHolder {
    private final TextView name;
    final TextView amount;
    private final ReimbursementManager instance;

    public CollectionDistributionItemViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.name);
        amount = itemView.findViewById(R.id.person_amount);
        // The manager singleton is fetched once per holder and reused on every bind.
        instance = ReimbursementManager.getInstance();
    }


    public void bindData(ActType actType) {
        name.setText(actType.getUserName());
        double allMount = instance.getAllMount(actType.getCode());
        amount.setText(BigDecimalUtils.format(String.valueOf(allMount)));
    }
}
