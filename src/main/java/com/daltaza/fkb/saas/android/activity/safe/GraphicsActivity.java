/*
 * Runs the gesture-pattern screen in two phases. When started with the isModify extra, it first
 * checks each drawing against the pattern stored for the current phone number. Five failures open
 * a dialog that cannot be cancelled; it records a lockout time and closes the screen. After
 * verification, or right away otherwise, the user must draw a new pattern of at least four points
 * twice, the same both times. The pattern is then saved with an enabled flag, and isFirst and
 * pathStr carry the first drawing between the two onComplete calls.
 */
package com.daltaza.fkb.saas.android.activity.safe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.SPUtils;

import com.github.ihsg.patternlocker.DefaultLockerNormalCellView;
import com.github.ihsg.patternlocker.DefaultStyleDecorator;
import com.github.ihsg.patternlocker.OnPatternChangeListener;
import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.utils.StringUtils;
import com.daltaza.fkb.saas.android.view.lock.GoneIndicatorLinkedLineView;
import com.daltaza.fkb.saas.android.view.lock.GoneLineView;
import com.daltaza.fkb.saas.android.view.lock.GoneLockerHitCellView;
import com.daltaza.fkb.saas.android.view.lock.RippleLockerHitCellView;
import com.daltaza.fkb.saas.android.view.lock.UnlockCellView;

import java.util.ArrayList;
import java.util.List;

public class GraphicsActivity extends BaseActivity {

    private TextView titleView;
    private View backView;
    private TextView hintView;
    private TextView renderingView;
    //九宫格验证
    private PatternLockerView lockerView;
    //指示器
    private PatternIndicatorView indicatorView;
    private Vibrator vibrator;//震动工具类
    /**
     * Phone number of the current user, appended to every preference key used here so each account
     * keeps its own pattern, flags and lockout time.
     */
    private String tel = "";
    private boolean isFirst = true;//是否第一次绘制标识
    /**
     * Holds the first drawing until the second is compared with it; the restart text clears it.
     */
    private String pathStr = "";//确定后的路径
    private SPUtils spUtils;
    private boolean isModify = false;//判断修改手势密码
    private String oldLockerPath;
    /**
     * Remaining verification attempts; each mismatch lowers it by one, and reaching 0 shows the
     * lockout dialog.
     */
    private int modifyCount = 5;//验证修改次数
    private IOSDialog iosDialog;


    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_graphics;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.title_bar);
        backView = findViewById(R.id.left_title);
        hintView = (TextView) findViewById(R.id.ag_graphic_hint_view);
        indicatorView = (PatternIndicatorView) findViewById(R.id.ag_indicator_view);
        lockerView = (PatternLockerView) findViewById(R.id.ag_locker_view);
        renderingView = (TextView) findViewById(R.id.ag_rendering_view);

        hintView.setTextColor(getResources().getColor(R.color.color_949999));
        hintView.setText("绘制手势密码");
        renderingView.setText(R.string.str_rendering);

        // Built here but shown only from onComplete when attempts run out; its button stores the
        // current time under graphic_time plus tel, then finishes. Cancel and outside touch are
        // disabled, so that button is the only way out.
        iosDialog=new IOSDialog(this);
        iosDialog.setTitle("提示");
        iosDialog.setMessage("手势密码错误次数已达到上限，请稍后再试");
        iosDialog.setNegativeButtonTextColor(getResources().getColor(R.color.color_217cf0));
        iosDialog.setNegativeButton("知道了",(dialog, which) -> {
            spUtils.putLong("graphic_time"+tel,System.currentTimeMillis());
            finish();
        });
        iosDialog.setCancelable(false);
        iosDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        tel = UserManager.getInstance(this).getTel();
        // Read once, before any drawing, so verify mode has a value to compare with; the isModify
        // extra picks the starting phase.
        oldLockerPath = spUtils.getString("GRAPHIC_VALUE" + tel, "");
        isModify = getIntent().getBooleanExtra("isModify", false);
        // Defaults to true; when false, the hit cells and linking line are replaced with Gone
        // views so the drawn path stays hidden.
        boolean showPath = spUtils.getBoolean("showGraphicPath" + tel, true);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // The custom cells reuse the default style decorator's colors, so the swap happens only
        // while the locker still has a normal cell view.
        DefaultLockerNormalCellView normalCellView = (DefaultLockerNormalCellView) lockerView.getNormalCellView();
        if (normalCellView != null) {
            DefaultStyleDecorator styleDecorator = normalCellView.getStyleDecorator();
            UnlockCellView unlockCellView = new UnlockCellView(styleDecorator);
            lockerView.setNormalCellView(unlockCellView);
            if (showPath) {
                RippleLockerHitCellView hitCellView = new RippleLockerHitCellView().setHitColor(styleDecorator.getHitColor())
                        .setErrorColor(styleDecorator.getErrorColor());
                lockerView.setHitCellView(hitCellView);
            } else {
                lockerView.setLinkedLineView(new GoneLineView(this));
                lockerView.setHitCellView(new GoneLockerHitCellView(this, styleDecorator));
            }
        }
        // The indicator never draws connecting lines, whatever showPath is.
        indicatorView.setLinkedLineView(new GoneIndicatorLinkedLineView(this));
        // Uses titleView and indicatorView, so initView must have run first.
        initSetting();
    }

    /**
     * Shared by initData and onActivityResult. It hides the indicator and shows the verify title
     * while isModify is true, and otherwise shows the indicator with the set title.
     */
    public void initSetting() {
        indicatorView.setVisibility(isModify ? View.GONE : View.VISIBLE);
        if (isModify) {
            titleView.setText("验证身份");
        } else {
            titleView.setText("设置手势密码");
        }
    }


    @Override
    public void initOnClick() {
        backView.setOnClickListener(view -> finish());

        lockerView.setOnPatternChangedListener(new OnPatternChangeListener() {
            @Override
            public void onStart(PatternLockerView view) {
                MyLog.emptyMethod(this);
            }

            @Override
            public void onChange(PatternLockerView view, List<Integer> hitIndexList) {
                MyLog.emptyMethod(this);
            }

            @Override
            public void onComplete(PatternLockerView view, List<Integer> hitIndexList) {
                // Patterns are compared as strings built from the hit cell indices, both against
                // the stored value and between the two drawings.
                String path = StringUtils.integerList2String(hitIndexList);
                if (isModify) {
                    titleView.setText("设置手势密码");
                    indicatorView.setVisibility(View.VISIBLE);
                    // A match clears isModify, so the next drawing goes to setNewGraphic as the
                    // first of two.
                    if (oldLockerPath.equals(path)) {
                        isModify = false;
                        hintView.setTextColor(getResources().getColor(R.color.color_949999));
                        hintView.setText("绘制手势密码");
                    } else {
                        startVibrate();
                        // Example: after three wrong drawings the count goes 5, 4, 3, 2 and the
                        // hint shows 2 tries left; the fifth brings it to 0 and opens the dialog.
                        modifyCount--;
                        hintView.setTextColor(getResources().getColor(R.color.color_d94646));
                        hintView.setText(String.format("手势密码不正确，剩余尝试次数%s次", modifyCount));
                        indicatorView.updateState(hitIndexList, true);
                        lockerView.updateStatus(true);
                        if (modifyCount == 0) {
                            iosDialog.show();
                        }
                    }
                } else {
                    setNewGraphic(hitIndexList, path);
                }
            }

            @Override
            public void onClear(PatternLockerView view) {
                indicatorView.updateState(new ArrayList<>(), false);
            }
        });

        // Restart link: discards the first drawing so the next one counts as first again, and
        // hides itself until a new first drawing is accepted.
        renderingView.setOnClickListener(view -> {
            isFirst = true;
            pathStr = "";
            renderingView.setVisibility(View.INVISIBLE);
            hintView.setTextColor(getResources().getColor(R.color.color_949999));
            hintView.setText("绘制手势密码");
            indicatorView.updateState(new ArrayList<>(), false);
        });
    }

    private void setNewGraphic(List<Integer> hitIndexList, String path) {
        // True for patterns under four points, and passed to updateStatus as the error state. A
        // 3-point drawing is shown as an error and is neither stored nor taken as the first
        // drawing.
        boolean result = hitIndexList.size() < 4;
        lockerView.updateStatus(result);
        if (result) {
            startVibrate();
            hintView.setTextColor(getResources().getColor(R.color.color_d94646));
            hintView.setText("至少连接4个点，请重试");
            return;
        }

        // The first valid drawing is only remembered and mirrored on the indicator; nothing is
        // saved until the second one matches.
        if (isFirst) {
            pathStr = path;
            isFirst = false;
            hintView.setTextColor(getResources().getColor(R.color.color_949999));
            hintView.setText("请再绘制一次");
            renderingView.setVisibility(View.VISIBLE);
            indicatorView.updateState(hitIndexList, false);
        } else {
            if (pathStr.equals(path)) {
                spUtils.putBoolean("OPEN_GRAPHIC" + tel, true);
                spUtils.putString("GRAPHIC_VALUE" + tel, path);
                // Checks the launch extra rather than the field, which verification clears. So
                // showGraphicPath is reset to true only when the screen was opened to set a
                // pattern, not to change one.
                if (!getIntent().getBooleanExtra("isModify", false)) {
                    spUtils.putBoolean("showGraphicPath" + tel, true);
                }

                indicatorView.updateState(hitIndexList, false);
                showText("手势密码设置成功！");
                finish();
            } else {
                startVibrate();
                hintView.setTextColor(getResources().getColor(R.color.color_d94646));
                hintView.setText("与上次绘制不一致，请重新绘制");
                // On a mismatch isFirst stays false and pathStr keeps the first drawing. The user
                // redraws only the second one unless they tap the restart link.
                lockerView.updateStatus(true);
            }
        }
    }

    private void startVibrate() {
        // Vibrates for 500 ms, using VibrationEffect from API 26 and the millisecond overload on
        // older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect effect = VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE);
            vibrator.vibrate(effect);
        } else {
            vibrator.vibrate(500);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A successful result for request code 200 leaves verify mode and refreshes the title and
        // indicator.
        if (200 == requestCode) {
            isModify = false;
            initSetting();
        }
    }
}
