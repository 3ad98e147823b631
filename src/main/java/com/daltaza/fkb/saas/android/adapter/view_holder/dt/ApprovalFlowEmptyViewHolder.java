/*
 * Holds a row whose only child lookup is a public no-content text view, found once at
 * construction; this class binds no data itself.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;

public class ApprovalFlowEmptyViewHolder extends DTBaseViewHolder {
    public TextView noContentView;

    public ApprovalFlowEmptyViewHolder(@NonNull View view) {
        super(view);
        noContentView = view.findViewById(R.id.item_no_content_view);
    }
}
