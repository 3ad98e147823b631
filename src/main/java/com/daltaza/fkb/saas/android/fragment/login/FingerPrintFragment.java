/*
 * Fingerprint login for the user already stored in UserManager: it shows that user's masked phone
 * number and starts fingerprint listening through FingerprintUtil. A matched fingerprint shows a
 * loading dialog and asks LoginModel for the USER_SETTING task. The fragment registers itself with
 * LoginModel as both the HTTP result callback and the user-info listener. Its onUserEvent stores
 * the token, login info and settings in UserManager, and its onSuccessBack opens the next screen
 * and finishes the activity. Login-type switching goes through the activity-scoped LoginViewModel:
 * its list fills the SelectListMenu, and its type LiveData receives the user's choice.
 */
package com.daltaza.fkb.saas.android.fragment.login;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.DigitUtil;
import app.quanotec.net.basemoudel.remote.utils.SPUtils;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.LoginInfoBean;
import com.daltaza.fkb.saas.android.bean.UserSettingBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.LoginModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.FingerprintUtil;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.StringUtils;
import com.daltaza.fkb.saas.android.view.SelectListMenu;
import com.daltaza.fkb.saas.android.viewmodel.LoginViewModel;

import java.util.ArrayList;

/**
 * describe：指纹登录
 */
public class FingerPrintFragment extends BaseFragment implements HttpResultCallBack, LoginModel.OnUserInfoEventListener {
    //手机号码
    private TextView phoneView;
    //切换登录方式
    private TextView switchLoginTypeView;
    //下拉列表弹框
    private SelectListMenu selectListMenu;
    //登录ViewModel
    private LoginViewModel loginViewModel;
    //登录类型集合
    private ArrayList<String> loginValueList = new ArrayList<>();
    //登录请求
    private LoginModel loginModel;
    //用于存放一些数据
    private SPUtils spUtils;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_finger_print;
    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        phoneView = root.findViewById(R.id.fl_employee_code_view);
        switchLoginTypeView = root.findViewById(R.id.fl_switch_login_type_view);
        selectListMenu = new SelectListMenu(requireActivity());
    }

    @Override
    public void initData() {
        UserManager userManager = UserManager.getInstance(requireActivity());
        // LoginModel gets the locally stored user id, and this fragment is registered for both its
        // result callbacks and its user-info callbacks.
        loginModel = new LoginModel(requireActivity(), this);
        loginModel.setOnUserInfoEventListener(this);
        loginModel.setLocalUserId(userManager.getId());
        // The ViewModel is scoped to the activity, so this fragment shares the same LoginViewModel
        // instance with the activity and its other fragments, and any observers of the login type
        // see the value set here.
        loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        String phoneStr = UserManager.getInstance(requireActivity()).getTel();
        phoneView.setText(StringUtils.setSpace(DigitUtil.phoneHide(phoneStr)));
        spUtils = new SPUtils(requireActivity());
    }

    @Override
    public void initOnClick() {
        // Fingerprint listening starts as soon as the listeners are set. The cast requires the
        // host to be a BaseActivity, and the success path relies on initData having already
        // created loginModel.
        setFingerListener((BaseActivity) requireActivity());
        switchLoginTypeView.setOnClickListener(view -> {
            if (selectListMenu == null) return;
            selectListMenu.addAll(loginValueList);
            selectListMenu.show();
        });
        /*
         * 获取登录方式集合
         */
        loginViewModel.getLoginValueListLiveData().observe(getViewLifecycleOwner(), loginValueList -> {
            // A null or empty list is ignored, so the menu keeps the last non-empty list it got,
            // which starts out empty.
            if (loginValueList == null || loginValueList.size() <= 0) return;
            this.loginValueList = loginValueList;
        });
        /*
         * 设置登录类型监听
         */
        selectListMenu.addListener((view, position) -> {
            selectListMenu.dismiss();
            // The position indexes the list last handed to the menu, so the chosen label itself
            // becomes the new login type.
            loginViewModel.getLoginTypeLiveData().setValue(loginValueList.get(position));
        });
    }

    private void setFingerListener(BaseActivity baseActivity) {
        // Only the help and success outcomes do anything; the other callbacks are left empty.
        FingerprintUtil.callFingerPrint(baseActivity, new FingerprintUtil.OnCallBackListener() {
            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                ToastUtils.show(helpString);
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {

            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                // The loading dialog stays up until onSuccessBack or onFailureBack dismisses it.
                LoadingDialogHelper.INSTANCE.showLoad(requireContext());
                loginModel.getSetting(null, LoginModel.USER_SETTING);
            }

            @Override
            public void onAuthenticationFailed() {

            }


            @Override
            public void onAuthenticationStart() {

            }

            @Override
            public void onEnrollFailed() {

            }

            @Override
            public void onSupportFailed() {

            }

            @Override
            public void onInsecurity() {

            }
        });
    }

    @Override
    public void onSuccessBack(Object o, int task) {
        // Only the settings request finishes login. An agreeProtocol value of 0 opens the
        // user-agreement page and any other value opens the index screen. The login activity is
        // finished either way.
        if (task == LoginModel.USER_SETTING) {
            LoadingDialogHelper.INSTANCE.dismissDialog(0);
            if (UserManager.getInstance(getContext()).getAgreeProtocol() == 0) {
                JumpActivityUtils.jumpProtocolFromLogin(requireActivity(), "用户协议", true, BaseAPI.WEB_GROUP_URL + "questionList/userAgree");
            } else {
                JumpActivityUtils.jumpIndexActivity(requireActivity());
            }
            // This flag is written after either branch, so it is set whichever screen opens.
            spUtils.putBoolean("app_user_protocol", true);
            requireActivity().finish();
        }
    }

    @Override
    public void onFailureBack(int task) {
        // Any failed request, whatever its task, closes the dialog and registers a new fingerprint
        // callback so the user can try again.
        LoadingDialogHelper.INSTANCE.dismissDialog(0);
        setFingerListener((BaseActivity) getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Listening runs only while this fragment is shown: hiding it cancels the scan, and
        // showing it again starts a new one.
        if (hidden) {
            FingerprintUtil.cancel();
        } else {
            setFingerListener((BaseActivity) getActivity());
        }
    }

    @Override
    public void onUserEvent(LoginInfoBean infoBean, UserSettingBean settingBean) {
        UserManager manager = UserManager.getInstance(getActivity());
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
        UserManager.getInstance(getActivity()).setToken(token);
    }
}
