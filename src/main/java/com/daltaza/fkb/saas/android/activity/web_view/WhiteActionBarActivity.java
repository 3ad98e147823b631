/*
 * Same web page screen with its own layout, and on API 23 and later preOnCreate sets
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR for dark status bar icons.
 */
package com.daltaza.fkb.saas.android.activity.web_view;

import android.os.Build;
import android.view.View;

import com.daltaza.fkb.saas.android.R;

public class WhiteActionBarActivity extends WebActivity {
    @Override
    protected void preOnCreate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_white_action_bar;
    }
}
