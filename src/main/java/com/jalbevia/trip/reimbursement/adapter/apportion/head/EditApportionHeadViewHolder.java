/*
 * Header cell of the apportion edit list, registered as the click listener for both the add-record
 * icon and the share-rule row. onClick tells the two views apart by view id. An RTSSelectListMenu
 * is built from the given context after the views are wired.
 */
package com.jalbevia.trip.reimbursement.adapter.apportion.head;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.view.RTSSelectListMenu;

public class EditApportionHeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    View apportionRegularView;
    RTSSelectListMenu rtsSelectListMenu;
    public EditApportionHeadViewHolder(Context context, View view) {
        super(view);
        initView(view);
        rtsSelectListMenu = new RTSSelectListMenu(context);
    }

    private void initView(View view) {
        view.findViewById(R.id.ivAddBillRecord).setOnClickListener(this);
        apportionRegularView = view.findViewById(R.id.ll_rts_apportion_regular);
        apportionRegularView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivAddBillRecord) {

        } else if (v.getId() == R.id.ll_rts_apportion_regular) {

        }
    }
}
