/*
 * Adapts a list of templates, giving each row the template's style value as its view type and
 * leaving everything else to BaseAdapter.
 */
package com.jalbevia.trip.reimbursement.adapter;

import android.content.Context;

import com.jalbevia.trip.reimbursement.adapter.core.BaseAdapter;
import com.jalbevia.trip.reimbursement.bean.Template;

import java.util.List;

public class RTSCreateReimbursementAdapter extends BaseAdapter<Template> {

    public RTSCreateReimbursementAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int convertItemViewType(int position, List<Template> data) {
        return data.get(position).getStyle();
    }

}
