/*
 * Multi-style cost adapter that uses each Template's style number as the view type for its
 * position, so rows are told apart by template style.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details;

import android.content.Context;

import com.jalbevia.trip.reimbursement.adapter.core.BaseAdapter;
import com.jalbevia.trip.reimbursement.bean.Template;

import java.util.List;

/**
 * 费用多样式Adapter
 */

public class EditCostDetailsAdapter extends BaseAdapter<Template> {

    public EditCostDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    protected int convertItemViewType(int position, List<Template> datas) {

        Template template = datas.get(position);
        // A null template falls back to the base adapter's view type.
        if (template != null) {
            return template.getStyle();
        }

        return super.convertItemViewType(position, datas);
    }


}
