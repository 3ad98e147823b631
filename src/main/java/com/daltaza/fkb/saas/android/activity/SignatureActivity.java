/*
 * Shows a LinePathView drawing area for a signature, with a button that clears what has been
 * drawn.
 */
package com.daltaza.fkb.saas.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.view.LinePathView;

public class SignatureActivity extends BaseActivity {

    private LinePathView linpathView;
    private TextView clear;

    @Override
    public int getLayoutId() {
        return R.layout.layout_signature;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        linpathView = findViewById(R.id.linpathView);
        clear = findViewById(R.id.clear);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initOnClick() {
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the drawing area, so the user can start the signature again.
                linpathView.clear();
            }
        });
    }
}
