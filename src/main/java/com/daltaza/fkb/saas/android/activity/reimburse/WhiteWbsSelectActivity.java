/*
 * Runs CodeSelectActivity with the white-themed WBS layout. On API 23 and above it sets only the
 * light-status-bar flag so the status icons draw dark, and on older versions it does nothing.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import android.os.Build;
import android.view.View;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.apply.CodeSelectActivity;

public class WhiteWbsSelectActivity extends CodeSelectActivity {
    @Override
    protected void preOnCreate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            // This call replaces every system UI flag with this single flag.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wbs_select_for_white;
    }
}
