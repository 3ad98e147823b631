/*
 * Picks each details-page row's view type from the Template's style. As a side step, it attaches a
 * FromBody to any template that has none yet.
 */
package com.jalbevia.trip.reimbursement.adapter.viewdetails;

import android.content.Context;

import com.jalbevia.trip.reimbursement.adapter.core.BaseAdapter;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.Template;

import java.util.List;

public class ViewDetailsAdapter extends BaseAdapter<Template> {
    public ViewDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    protected int convertItemViewType(int position, List<Template> datas) {
        Template bean = datas.get(position);
        // The FromBody is created only when missing, so it keeps the position, component id and
        // third-party code from the first lookup: a template first typed at position 4 keeps
        // position 4.
        if (bean != null && bean.getFromBody() == null) {
            FromBody bodyBean = new FromBody();
            bodyBean.setPosition(position);
            bodyBean.setComponentId(bean.getComponentId());
            bodyBean.setThirdPartyCod(bean.getThirdPartyCode());
            bean.setFromBody(bodyBean);
        }

        // The style value is the view type the base adapter uses to choose a holder.
        return bean.getStyle();

    }
}
