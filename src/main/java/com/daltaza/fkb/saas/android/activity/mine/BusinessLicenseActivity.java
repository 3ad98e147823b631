/*
 * Displays a fixed licence screen: the base activity inflates the layout returned by getLayoutId,
 * initView sets the title text in code, and initOnClick routes the back view's clicks to this
 * class's onClick, which closes the screen.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;

import com.evtevia.trip.utils.StatusBarUtils;
import com.daltaza.fkb.saas.android.R;

/**
 * Shows the company's business licence under a title bar; it takes no extras.
 */
public class BusinessLicenseActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_license;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView titleView = findViewById(R.id.title_bar);
        titleView.setText("营业执照");
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // Only the back view closes the screen; a click from any other view using this listener
        // does nothing.
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
