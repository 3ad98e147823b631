/*
 * Reuses ViewDetailsActivity and makes its list-refresh hook post the app-wide list update through
 * EventBusUtils.
 */
package com.daltaza.fkb.saas.android.activity.approve;

import com.jalbevia.trip.reimbursement.activity.ViewDetailsActivity;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;

public class RTSActivity extends ViewDetailsActivity {

    @Override
    public void upDateList() {
        EventBusUtils.upDateList();
    }
}
