/*
 * Shows the security menu with fingerprint, face and gesture login rows, each labelled open or not
 * open from per-user preference flags. A tap counts a statistics record with its own event id and
 * name, then opens the matching settings screen through JumpActivityUtils. onResume re-reads the
 * phone number and every flag, so the labels reflect changes made on those screens. It relies on
 * spUtils being created in initData.
 */
package com.daltaza.fkb.saas.android.activity.safe;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.SPUtils;

import com.evtevia.trip.utils.StatusBarUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.utils.FingerprintUtil;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

public class SecurityActivity extends BaseActivity {
    private RelativeLayout fingerLayout;
    private RelativeLayout graphicLayout, faceLayout;
    private TextView fingerView, faceView, graphicView;
    private SPUtils spUtils;
    private String tel;

    @Override
    protected void preOnCreate() {
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_security;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_bar)).setText(R.string.label_security_manager);
        fingerLayout = (RelativeLayout) findViewById(R.id.rela_finger_login);
        faceLayout = (RelativeLayout) findViewById(R.id.rela_liveness_login);
        graphicLayout = (RelativeLayout) findViewById(R.id.graphic_login_layout);
        fingerView = (TextView) findViewById(R.id.tv_open_finger);
        faceView = (TextView) findViewById(R.id.tv_open_liveness);
        graphicView = (TextView) findViewById(R.id.open_graphic_view);
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        // tel is the suffix of each flag key that onResume reads.
        tel = UserManager.getInstance(this).getTel();
        // Devices without fingerprint support never see that row, and onResume repeats the check.
        if (FingerprintUtil.isSupportFinger(this)) {
            fingerLayout.setVisibility(View.VISIBLE);
        } else {
            fingerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(view -> finish());
        // Each of the three rows counts a new Record with its own event id and name before
        // navigating.
        fingerLayout.setOnClickListener(view -> {
            Record record = new Record();
            record.setEventId("s_my_login_finger");
            record.setEventName("指纹登录");
            StatisticsUtils.count(record);
            JumpActivityUtils.jumpFingerPrintSet(this);
        });
        graphicLayout.setOnClickListener(view -> {
            Record record = new Record();
            record.setEventId("s_my_login_graphic");
            record.setEventName("手势登录");
            StatisticsUtils.count(record);
            JumpActivityUtils.jumpGraphicSetting(this);
        });
        faceLayout.setOnClickListener(view -> {
            Record record = new Record();
            record.setEventId("s_my_login_face");
            record.setEventName("刷脸登录");
            StatisticsUtils.count(record);
            JumpActivityUtils.jumpLiveness(this);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so the flag keys match the current user's phone number.
        tel = UserManager.getInstance(this).getTel();
        // Missing flags default to false, so a user with no saved settings sees every option as
        // not open.
        boolean openLiveness = spUtils.getBoolean("OPEN_LIVENESS" + tel, false);
        faceView.setText(openLiveness ? R.string.label_open : R.string.label_un_open);
        boolean fingerRegister = spUtils.getBoolean("FINGER_PRINT_REGISTER" + tel, false);
        fingerView.setText(fingerRegister ? R.string.label_open : R.string.label_un_open);
        if (FingerprintUtil.isSupportFinger(this)) {
            fingerLayout.setVisibility(View.VISIBLE);
        } else {
            fingerLayout.setVisibility(View.GONE);
        }
        // OPEN_GRAPHIC is the flag the gesture screen sets to true when a pattern is saved.
        boolean openGraphic = spUtils.getBoolean("OPEN_GRAPHIC" + tel, false);
        graphicView.setText(openGraphic ? R.string.label_open : R.string.label_un_open);
    }
}
