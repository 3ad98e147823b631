/*
 * Fallback row for unknown view types, which inflates a fixed layout and binds no data at all.
 */
package com.jalbevia.trip.reimbursement.adapter.core;

import com.jalbevia.trip.reimbursement.R;

public class DefaultViewHolder extends BaseViewHolder {
    @Override
    protected int getItemLayoutId() {
        return R.layout.rts_item_costdetails_default_style;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void bindData(Object data, int position) {

    }
}
