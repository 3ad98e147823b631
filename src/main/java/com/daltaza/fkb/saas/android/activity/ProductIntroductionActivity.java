/*
 * Shows the introduction pager, with a page indicator and a start area that appears only on the
 * last page. Permission checks start when the data is set up. Tapping skip or start saves the
 * current app version under "first_come_version", opens login and closes this screen.
 */
package com.daltaza.fkb.saas.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.SPUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.SplashAdapter;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

public class ProductIntroductionActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Permissions passed together to AppUtils.checkSelfPermission, with request code 1.
     */
    private String[] permissions = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CALL_PHONE"};

    ViewPager viewPager;
    SPUtils spUtils;
    RelativeLayout start_app_rela;
    View startApp;
    ImageView pointLeft, pointCenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_introduction;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        AppUtils.checkSelfPermission(this, 1, permissions);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        pointLeft = findViewById(R.id.point_1);
        pointCenter = findViewById(R.id.point_2);
        start_app_rela = findViewById(R.id.start_app_rela);
        startApp = findViewById(R.id.start_app);
        viewPager = findViewById(R.id.viewPager);
        SplashAdapter mAdapter = new SplashAdapter(this);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Position 2 hides both indicator dots and shows the start area; position 1 shows
                // only the centre dot; any other position shows only the left dot.
                if (position == 2) {
                    pointLeft.setVisibility(View.GONE);
                    pointCenter.setVisibility(View.GONE);
                    start_app_rela.setVisibility(View.VISIBLE);
                    // The start button's click listener is set again here each time the last page
                    // is selected.
                    startApp.setOnClickListener(ProductIntroductionActivity.this);
                } else if (position == 1) {
                    pointLeft.setVisibility(View.GONE);
                    pointCenter.setVisibility(View.VISIBLE);
                    start_app_rela.setVisibility(View.GONE);
                } else {
                    pointLeft.setVisibility(View.VISIBLE);
                    pointCenter.setVisibility(View.GONE);
                    start_app_rela.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.pass_tv).setOnClickListener(this);
        findViewById(R.id.start_app).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pass_tv:
            case R.id.start_app:
                // Both skip and start take the same path: they save the current version string,
                // open login and finish.
                spUtils.putString("first_come_version", AppUtils.getVersion(this));
                JumpActivityUtils.jumpLoginActivity(this);
                finish();
                break;
        }
    }
}
