package com.jalbevia.trip.reimbursement.viewutils;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.jalbevia.trip.reimbursement.R;

/**
 * List divider of the module: the platform divider drawn with the module's divider line.
 */
public class RTSDividerItemDecoration extends DividerItemDecoration {

    public RTSDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
        setDrawable(ContextCompat.getDrawable(context, R.drawable.rts_divider));
    }
}
