/*
 * Picks a view type for each Template row of a BaseAdapter list. On the first visit to a template,
 * it also attaches a FromBody that carries the row's position, componentId and third-party code.
 * View holders can then read that FromBody through the bound Template.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_bill;

import android.content.Context;

import com.jalbevia.trip.reimbursement.adapter.core.BaseAdapter;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.Template;

import java.util.List;

public class EditBillDetailsAdapter extends BaseAdapter<Template> {
    public EditBillDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    protected int convertItemViewType(int position, List<Template> dataList) {
        Template template = dataList.get(position);
        // Only a template without a FromBody gets one, so a value already stored there survives
        // later layout passes. The recorded position is the one from the first visit.
        if (template != null && template.getFromBody() == null) {
            FromBody fromBody = new FromBody();
            fromBody.setPosition(position);
            fromBody.setComponentId(template.getComponentId());
            fromBody.setThirdPartyCod(template.getThirdPartyCode());
            template.setFromBody(fromBody);
        }
        // The template's style is used directly as the view type; a null entry gets the default.
        if (template != null) {
            return template.getStyle();
        }
        return super.convertItemViewType(position, dataList);
    }
}
