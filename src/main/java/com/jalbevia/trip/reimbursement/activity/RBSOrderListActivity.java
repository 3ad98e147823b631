/*
 * Order list screen whose only behaviour is a white add icon in the action bar's right slot, which
 * opens the first fee-type selection flow when clicked.
 */
package com.jalbevia.trip.reimbursement.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.utils.StartActivityUtils;

public class RBSOrderListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView rightBar;

    @Override
    public int getLayoutId() {
        return R.layout.rts_activity_order_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rightBar = findViewById(R.id.right_bar_image);
        // The right bar image is presumably hidden by default in the layout, so it is given the
        // add icon and made visible here.
        rightBar.setImageDrawable(getResources().getDrawable(R.drawable.rts_add_white));
        rightBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void initOnClick() {
        rightBar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.right_bar_image) {
            StartActivityUtils.startFirstFeeType(this);
        }

    }
}
