package com.daltaza.fkb.saas.android.adapter.dtviewholder;

import android.view.View;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;

/**
 * Empty-state row; callers set the message through the public noContentView.
 */
public class ApprovalFlowEmptyViewHolder extends DTBaseViewHolder {

    public TextView noContentView;

    public ApprovalFlowEmptyViewHolder(View view) {
        super(view);
        noContentView = (TextView) view.findViewById(R.id.item_no_content_view);
    }



}
