/*
 * Same WBS picker as WBSSelectActivity, but with a white-themed layout and status bar styling
 * applied before creation.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import com.evtevia.trip.utils.StatusBarUtils;
import com.daltaza.fkb.saas.android.R;

public class WBSSelectForWhiteActivity extends WBSSelectActivity{

    @Override
    protected void preOnCreate() {
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wbs_select_for_white;
    }
}
