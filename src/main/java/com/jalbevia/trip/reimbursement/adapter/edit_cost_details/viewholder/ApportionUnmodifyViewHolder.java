/*
 * Read-only variant of the apportion row that shows only the Template label. A tap on the row
 * layout calls the action registered under 500014 with the integer 1 rather than a Message, so the
 * handler receives neither the Template nor its component id.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.core.BaseViewHolder;
import com.jalbevia.trip.reimbursement.adapter.core.IAction;
import com.jalbevia.trip.reimbursement.bean.Template;

public class ApportionUnmodifyViewHolder extends BaseViewHolder<Template> implements View.OnClickListener {

    private TextView tvLabel;

    public ApportionUnmodifyViewHolder() {
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.rts_item_costdetails_apportion_unmodify_style;

    }

    @Override
    protected void initView() {

        LinearLayout llApportionLayout = findViewById(R.id.llApportionLayout);
        llApportionLayout.setOnClickListener(this);
        tvLabel = findViewById(R.id.tvLabel);


    }

    @Override
    protected void bindData(Template bean, int position) {
        tvLabel.setText(bean.getLabel());
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.llApportionLayout) {
            // When no action is registered under 500014, the tap does nothing.
            IAction action = getAction(500014);
            if (action != null) {
                action.action(1);
            }

        }
    }

}
