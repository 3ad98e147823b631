/*
 * Screen that only inflates its layout and sets the action bar title from
 * rts_choose_farm_service_bill; it loads no data and registers no click handlers, so it returns
 * nothing to a caller.
 */
package com.jalbevia.trip.reimbursement.activity;

import android.os.Bundle;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.viewutils.ActionBarUtils;

public class ChooseFarmServiceBillActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.rts_activity_choose_farm_service_bill;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //初始化顶部标题栏
        ActionBarUtils.initActionBarTitle(this, getString(R.string.rts_choose_farm_service_bill));

    }

    @Override
    public void initData() {

    }

    @Override
    public void initOnClick() {

    }
}
