/*
 * Settings screen for gesture login, backed by preferences whose keys end with the user's phone
 * number. onResume rebuilds the screen from OPEN_GRAPHIC and showGraphicPath, and shows the three
 * extra rows only while gesture login is on. Turning the main switch on opens the gesture screen,
 * and the resulting state is read back when this screen resumes. Turning it off asks for
 * confirmation, then clears the stored gesture and the lockout. The change-gesture row checks the
 * lockout time first, and the forgot row opens identity verification.
 */
package com.daltaza.fkb.saas.android.activity.safe;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.SPUtils;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import ch.ielse.view.SwitchView;

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

public class GraphicSettingActivity extends BaseActivity {

    private View backView;
    private SwitchView switchView1;
    /**
     * Drives the showGraphicPath flag, which counts as true when it has never been stored.
     */
    private SwitchView switchView2;
    /**
     * These rows are visible only while gesture login is on. Row 3 changes the gesture and row 4
     * opens the forgot-gesture check.
     */
    private FrameLayout lineLayout2;
    private FrameLayout lineLayout3;
    private FrameLayout lineLayout4;

    private IOSDialog iosDialog;

    private SPUtils spUtils;

    private String phoneStr;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_graphic_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_bar)).setText("手势登录");
        backView = findViewById(R.id.left_title);
        switchView1 = findViewById(R.id.gs_switch_1);
        switchView2 = findViewById(R.id.gs_switch_2);
        lineLayout2 = findViewById(R.id.gs_line_layout_2);
        lineLayout3 = findViewById(R.id.gs_line_layout_3);
        lineLayout4 = findViewById(R.id.gs_line_layout_4);

        iosDialog = new IOSDialog(this);
        iosDialog.setTitle("确定关闭？");
        iosDialog.setMessage("确认关闭手势登录？");
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);

        phoneStr = UserManager.getInstance(this).getTel();

    }

    @Override
    public void initOnClick() {
        backView.setOnClickListener(view -> finish());

        // Confirming turns gesture login off and empties the stored gesture. It also sets
        // showGestureDialog and resets graphic_time to -1, so no lockout carries over to a later
        // gesture. The rows hide at once instead of waiting for onResume.
        iosDialog.setPositiveButton("确认", (dialog, which) -> {
            spUtils.putBoolean("OPEN_GRAPHIC" + phoneStr, false);
            spUtils.putString("GRAPHIC_VALUE" + phoneStr, "");
            spUtils.putBoolean("showGestureDialog" + phoneStr, true);
            spUtils.putLong("graphic_time" + phoneStr, -1);
            lineLayout2.setVisibility(View.GONE);
            lineLayout3.setVisibility(View.GONE);
            lineLayout4.setVisibility(View.GONE);
        });

        // Cancelling puts the switch back on, because the switch reads off whenever this dialog
        // opens.
        iosDialog.setNegativeButton("取消", (dialog, which) -> {
            switchView1.setOpened(true);
            iosDialog.dismiss();
        });

        switchView1.setOnClickListener(view -> {
            // Turning on is not saved here. onResume later sets the switch from whatever
            // OPEN_GRAPHIC then holds, so leaving the gesture screen without setting a gesture
            // shows the switch off again.
            if (switchView1.isOpened()) {
                spUtils.putBoolean("showGraphicPath" + phoneStr, true);
                JumpActivityUtils.jumpGraphicsActivity(this, false);
            } else {
                iosDialog.show();
            }
        });

        switchView2.setOnClickListener(view -> {
            switchView2.setOpened(!switchView2.isOpened());
        });

        switchView2.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView switchView) {
                spUtils.putBoolean("showGraphicPath" + phoneStr, true);
            }

            @Override
            public void toggleToOff(SwitchView switchView) {
                spUtils.putBoolean("showGraphicPath" + phoneStr, false);
            }
        });

        lineLayout3.setOnClickListener(view -> {
            // A value of -1 means no failure time is stored. For example, a time stored 20 minutes
            // ago gives 1,200,000 ms elapsed, which is under 1,800,000, so the toast is shown.
            // After 31 minutes, 1,860,000 ms is over the limit, so the change screen opens.
            long lastTime = spUtils.getLong("graphic_time" + phoneStr, -1);

            // after too many wrong attempts, changing the gesture is locked for 30 minutes
            if (-1 == lastTime)
                JumpActivityUtils.jumpGraphicsActivity(this, true);
            else if (System.currentTimeMillis() - lastTime > 1800000)
                JumpActivityUtils.jumpGraphicsActivity(this, true);
            else
                ToastUtils.show("手势密码错误次数已达上限，请稍候再试");
        });

        lineLayout4.setOnClickListener(view -> JumpActivityUtils.jumpForgetGraphicActivity(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // spUtils and phoneStr are assigned in initData, and this read depends on both.
        boolean switch1Status = spUtils.getBoolean("OPEN_GRAPHIC" + phoneStr, false);
        switchView1.setOpened(switch1Status);

        if (switch1Status) {
            lineLayout2.setVisibility(View.VISIBLE);
            lineLayout3.setVisibility(View.VISIBLE);
            lineLayout4.setVisibility(View.VISIBLE);
        } else {
            // While gesture login is off, each resume clears any leftover gesture value, so a
            // disabled gesture does not stay in storage.
            spUtils.putString("GRAPHIC_VALUE" + phoneStr, "");
            lineLayout2.setVisibility(View.GONE);
            lineLayout3.setVisibility(View.GONE);
            lineLayout4.setVisibility(View.GONE);
        }

        boolean switch2Status = spUtils.getBoolean("showGraphicPath" + phoneStr, true);
        switchView2.setOpened(switch2Status);
    }
}
