/*
 * Gesture-pattern login for the user stored in UserManager. It reads that user's saved pattern
 * string and path-display preference from SPUtils, restyles the PatternLockerView to match, and
 * compares each finished pattern with the saved one. On a match it logs a statistics event, shows
 * a loading dialog and requests the USER_SETTING task from LoginModel. The fragment is registered
 * as LoginModel's result callback and user-info listener, so onUserEvent stores the login data and
 * onSuccessBack opens the next screen. Wrong or too-short patterns vibrate and count down
 * maxTryCount. At zero, the saved pattern is cleared and the activity-scoped LoginViewModel is
 * switched to password login.
 */
package com.daltaza.fkb.saas.android.fragment.login;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.DigitUtil;
import app.quanotec.net.basemoudel.remote.utils.SPUtils;

import com.github.ihsg.patternlocker.DefaultLockerNormalCellView;
import com.github.ihsg.patternlocker.DefaultStyleDecorator;
import com.github.ihsg.patternlocker.OnPatternChangeListener;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.LoginInfoBean;
import com.daltaza.fkb.saas.android.bean.UserSettingBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.LoginModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.StringUtils;
import com.daltaza.fkb.saas.android.view.SelectListMenu;
import com.daltaza.fkb.saas.android.view.lock.GoneLineView;
import com.daltaza.fkb.saas.android.view.lock.GoneLockerHitCellView;
import com.daltaza.fkb.saas.android.view.lock.RippleLockerHitCellView;
import com.daltaza.fkb.saas.android.view.lock.UnlockCellView;
import com.daltaza.fkb.saas.android.viewmodel.LoginViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：手势登录
 */
public class GraphicFragment extends BaseFragment implements HttpResultCallBack, LoginModel.OnUserInfoEventListener {
    //输入框提示信息
    private TextView phoneHintView;
    //动作提示信息
    private TextView actionHintView;
    //手势密码view
    private PatternLockerView lockerView;
    //切换登录方式
    private TextView switchLoginTypeView;
    //最大尝试次数
    private int maxTryCount = 5;
    //下拉列表弹框
    private SelectListMenu selectListMenu;
    //登录ViewModel
    private LoginViewModel loginViewModel;
    //登录类型集合
    private ArrayList<String> loginValueList = new ArrayList<>();
    //本地保存的电话号码
    private String phoneStr = "";
    //本地保存的手势密码
    private String oldPath;
    //用于存放一些数据
    private SPUtils spUtils;
    //震动
    private Vibrator vibrator;
    //登录请求
    private LoginModel loginModel;

    @Override
    public void onFailureBack(int task) {
        // Only a failed settings request closes the loading dialog; failures of any other task are
        // ignored here.
        if (LoginModel.USER_SETTING == task) {
            LoadingDialogHelper.INSTANCE.dismissDialog(0);
        }
    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        phoneHintView = root.findViewById(R.id.gl_phone_hint_view);
        actionHintView = root.findViewById(R.id.gl_action_hint_view);
        lockerView = root.findViewById(R.id.gl_locker_view);
        switchLoginTypeView = root.findViewById(R.id.gl_switch_login_type_view);
        selectListMenu = new SelectListMenu(requireActivity());
    }

    @Override
    public void initData() {
        UserManager instance = UserManager.getInstance(requireActivity());
        spUtils = new SPUtils(requireActivity());
        loginModel = new LoginModel(requireActivity(), this);
        loginModel.setOnUserInfoEventListener(this);
        // LoginModel gets the locally stored user id, and this fragment is registered for both its
        // result callbacks and its user-info callbacks.
        loginModel.setLocalUserId(instance.getId());
        phoneStr = instance.getTel();
        // The saved pattern is keyed by phone number ("GRAPHIC_VALUE" + phone) and comes back as
        // an empty string when nothing is stored.
        oldPath = spUtils.getString("GRAPHIC_VALUE" + phoneStr, "");
        phoneHintView.setText(StringUtils.setSpace(DigitUtil.phoneHide(phoneStr)));
        loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        // The vibrator is used only by startVibrate, for error feedback.
        vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
        DefaultLockerNormalCellView normalCellView = (DefaultLockerNormalCellView) lockerView.getNormalCellView();
        // The cast assumes the library's default normal cell view. If that view is null, nothing
        // below runs and the locker keeps all of its default cell, hit and line views.
        if (normalCellView != null) {
            DefaultStyleDecorator styleDecorator = normalCellView.getStyleDecorator();
            // The replacement normal cell reuses the default decorator, so its colours stay
            // consistent with the hit cells built next.
            UnlockCellView newNormalCellView = new UnlockCellView(styleDecorator);
            lockerView.setNormalCellView(newNormalCellView);
            // This is a per-phone preference that defaults to true. True installs ripple hit cells
            // in the decorator's hit and error colours; false swaps in GoneLineView and
            // GoneLockerHitCellView.
            boolean showGraphicPath = spUtils.getBoolean("showGraphicPath" + phoneStr, true);

            if (showGraphicPath) {
                RippleLockerHitCellView hitCellView = new RippleLockerHitCellView()
                        .setHitColor(styleDecorator.getHitColor())
                        .setErrorColor(styleDecorator.getErrorColor());
                lockerView.setHitCellView(hitCellView);
            } else {
                GoneLineView linkedLineView = new GoneLineView(requireActivity());
                lockerView.setLinkedLineView(linkedLineView);
                GoneLockerHitCellView hitCellView = new GoneLockerHitCellView(requireActivity(), styleDecorator);
                lockerView.setHitCellView(hitCellView);
            }
        }
    }

    @Override
    public void initOnClick() {
        lockerView.setOnPatternChangedListener(new OnPatternChangeListener() {
            @Override
            public void onStart(PatternLockerView view) {

            }

            @Override
            public void onChange(PatternLockerView view, List<Integer> hitList) {

            }

            @Override
            public void onComplete(PatternLockerView view, List<Integer> completedPositions) {
                // A pattern with fewer than four cells is rejected without comparing it. For
                // example, a 3-cell pattern shows the error state and costs one try.
                boolean error = completedPositions.size() < 4;
                view.updateStatus(error);
                if (error) {
                    startVibrate();
                    // Worked count: starting from 5, the first wrong try leaves 4 and the hint
                    // reports 4 tries left. The fifth wrong try leaves 0, which triggers the reset
                    // below.
                    --maxTryCount;
                    actionHintView.setTextColor(getResources().getColor(R.color.color_d94646, requireActivity().getTheme()));
                    actionHintView.setText(String.format("手势密码不正确 剩余尝试次数%s次", maxTryCount));
                } else {
                    // The hit positions are converted by StringUtils.integerList2String and
                    // compared as a string with the saved value.
                    String newValue = StringUtils.integerList2String(completedPositions);
                    if (oldPath.equals(newValue)) {
                        // The statistics event is recorded only for a matching pattern, before the
                        // settings request is sent.
                        StatisticsUtils.count(new Record().setEventId("s_login_graphic")
                                .setEventName("登录_登录_手势登录事件"));
                        LoadingDialogHelper.INSTANCE.showLoad(requireActivity());
                        loginModel.getSetting(null, LoginModel.USER_SETTING);
                    } else {
                        startVibrate();
                        --maxTryCount;
                        actionHintView.setTextColor(getResources().getColor(R.color.color_d94646, requireActivity().getTheme()));
                        actionHintView.setText(String.format("手势密码不正确 剩余尝试次数%s次", maxTryCount));
                    }
                }
                // This check runs after every completed pattern, valid or not. When the tries
                // reach exactly 0, the saved pattern and the OPEN_GRAPHIC flag for this phone are
                // reset, and the shared login type is set to the password-login label so its
                // observers switch screens.
                if (maxTryCount == 0 && loginViewModel != null) {
                    clearGraphicValue();
                    loginViewModel.getLoginTypeLiveData().setValue("账号密码登录");
                }
            }

            @Override
            public void onClear(PatternLockerView view) {
            }
        });
        /*
         * 获取登录方式集合
         */
        loginViewModel.getLoginValueListLiveData().observe(this, loginValueList -> {
            if (loginValueList == null || loginValueList.size() <= 0) return;
            this.loginValueList = loginValueList;
        });

        switchLoginTypeView.setOnClickListener(view -> {
            // The current list is handed to the menu each time it opens, so later updates from the
            // ViewModel are shown.
            selectListMenu.addAll(loginValueList);
            selectListMenu.show();
        });
        /*
         * 设置登录类型监听
         */
        selectListMenu.addListener((view, position) -> {
            selectListMenu.dismiss();
            // The menu is dismissed before the null check, so it closes even when no ViewModel is
            // available.
            if (loginViewModel == null) return;
            // The position indexes the list last handed to the menu, so the chosen label itself
            // becomes the new login type.
            loginViewModel.getLoginTypeLiveData().setValue(loginValueList.get(position));
        });
    }

    /**
     * describe：清除本地手势密码数据
     */
    private void clearGraphicValue() {
        // Both keys are scoped by phone number, so only the current user's gesture data is reset.
        spUtils.putString("GRAPHIC_VALUE" + phoneStr, "");
        spUtils.putBoolean("OPEN_GRAPHIC" + phoneStr, false);
    }

    /**
     * describe：开始震动
     */
    private void startVibrate() {
        // API 26 and later use a 500 ms one-shot VibrationEffect at the default amplitude. Older
        // releases use the long-duration overload for the same 500 ms.
        if (Build.VERSION.SDK_INT >= 26) {
            VibrationEffect effect = VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE);
            vibrator.vibrate(effect);
        } else {
            vibrator.vibrate(500);
        }
    }

    @Override
    public void onSuccessBack(Object o, int task) {
        // Only the settings request finishes login. An agreeProtocol value of 0 opens the
        // user-agreement page and any other value opens the index screen. The login activity is
        // then finished, so Back does not return to the gesture screen.
        if (LoginModel.USER_SETTING == task) {
            LoadingDialogHelper.INSTANCE.dismissDialog(0);
            if(UserManager.getInstance(getContext()).getAgreeProtocol() == 0){
                JumpActivityUtils.jumpProtocolFromLogin(requireActivity(),"用户协议",true, BaseAPI.WEB_GROUP_URL+"questionList/userAgree");
            }else {
                JumpActivityUtils.jumpIndexActivity(requireActivity());
            }
            // This flag is written after either branch, so it is set whichever screen opens.
            spUtils.putBoolean("app_user_protocol", true);
            requireActivity().finish();
        }
    }

    @Override
    public void onUserEvent(LoginInfoBean infoBean, UserSettingBean settingBean) {
        UserManager manager = UserManager.getInstance(requireActivity());
        // The token and login info are replaced only when a login bean arrives. The settings are
        // stored even when settingBean is null, and an update event is sent afterwards.
        if (null != infoBean) {
            manager.setToken(infoBean.getData().getToken());
        }
        if (null != infoBean) {
            manager.setLoginInfo(infoBean);
        }
        manager.setUserSetting(settingBean);
        EventBusUtils.upDate();
    }

    @Override
    public void updateToken(String token) {
        // A refreshed token from LoginModel overwrites the one kept in UserManager.
        UserManager.getInstance(requireActivity()).setToken(token);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_graphic;
    }

}
