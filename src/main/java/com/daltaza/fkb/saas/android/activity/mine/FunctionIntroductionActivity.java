/*
 * Screen with no setup of its own: its three init hooks only call MyLog.emptyMethod, and
 * getLayoutId returns 0.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.os.Bundle;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

public class FunctionIntroductionActivity extends BaseActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        MyLog.emptyMethod(this);
    }

    @Override
    public void initData() {
        MyLog.emptyMethod(this);
    }

    @Override
    public void initOnClick() {
        MyLog.emptyMethod(this);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
