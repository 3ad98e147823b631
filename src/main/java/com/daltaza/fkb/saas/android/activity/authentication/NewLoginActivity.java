/*
 * Hosts the login screen, showing one of four login pages (account and password, SMS code,
 * gesture, fingerprint) in a single container and keeping a list of the other methods on offer.
 * Fingerprint and gesture are offered only when per-employee-code flags in SPUtils enable them and
 * the user does not need a real login. LoginViewModel links this activity with its pages: its
 * login type LiveData switches the page, its employee code LiveData reloads the options, and its
 * value list LiveData receives the method names. In test builds, two labels let the developer
 * switch the base URL and the encryption mode through EnvironmentSwitchUtils.
 */
package com.daltaza.fkb.saas.android.activity.authentication;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.quanotec.net.basemoudel.remote.EncrypType;
import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.utils.SPUtils;

import com.leon.lfilepickerlibrary.utils.StatusBarHelper;
import com.evtevia.trip.utils.StatusBarUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.common.LoginItem;
import com.daltaza.fkb.saas.android.fragment.login.AccountFragment;
import com.daltaza.fkb.saas.android.fragment.login.FingerPrintFragment;
import com.daltaza.fkb.saas.android.fragment.login.GraphicFragment;
import com.daltaza.fkb.saas.android.fragment.login.SmsLoginFragment;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.utils.EnvironmentSwitchUtils;
import com.daltaza.fkb.saas.android.utils.FingerprintUtil;
import com.daltaza.fkb.saas.android.viewmodel.LoginViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewLoginActivity extends BaseActivity implements EnvironmentSwitchUtils.OnUpdateListener {
    /**
     * These names serve both as the values matched in loginTypeChange and as entries in the
     * published list, so changing one changes both.
     */
    public static final String LOGIN_ACCOUNT = "账号密码登录";
    public static final String LOGIN_SMS = "短信验证码登录";
    public static final String LOGIN_GRAPHIC = "手势登录";
    public static final String LOGIN_FINGER = "指纹登录";
    /**
     * Employee code whose preference flags decide whether fingerprint and gesture are offered. It
     * starts from the stored tel value and is replaced by non-empty codes from the ViewModel.
     */
    private String inputEmployeeCodeStr = "";


    private View topLayout;
    private TextView switchBaseUrlView;
    private TextView switchEncryptionModeView;
    private AccountFragment accountFragment;
    private SmsLoginFragment smsFragment;
    private FingerPrintFragment fingerPrintFragment;
    private GraphicFragment graphicFragment;
    private LoginViewModel loginViewModel;
    private UserManager userManager;
    private SPUtils spUtils;
    private boolean hasFinger;
    private boolean isOpenGraphic;
    /**
     * The page now in the container, set by showFragment and used by updateList to leave that
     * page's method out of the list.
     */
    private BaseFragment currentFragment = null;

    private LoginItem accountItem;
    private LoginItem smsItem;
    private LoginItem fingerItem;
    private LoginItem graphicItem;

    /**
     * Holds the names from loginItemList in the same order, and is the object set on the
     * ViewModel. Both lists are cleared and refilled in place.
     */
    private final ArrayList<String> loginValueList = new ArrayList<>();
    private final List<LoginItem> loginItemList = new ArrayList<>();

    @Override
    protected void preOnCreate() {
        StatusBarUtils.transparencyBarWhiteText(this);
        StatusBarHelper.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        topLayout = findViewById(R.id.nl_top_layout);
        switchBaseUrlView = findViewById(R.id.nl_switch_base_url_view);
        switchEncryptionModeView = findViewById(R.id.nl_switch_encryption_mode_view);

        if (savedInstanceState != null) {
            // Restored login pages are dropped, since fresh instances are created and added below.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment.getId() == R.id.nl_fragment_container) {
                    transaction.remove(fragment);
                }
            }
            transaction.commit();
        }

        // Fresh page instances are made on each initView, and initData wraps them in LoginItems,
        // so it needs these to exist first.
        accountFragment = new AccountFragment();
        smsFragment = new SmsLoginFragment();
        fingerPrintFragment = new FingerPrintFragment();
        graphicFragment = new GraphicFragment();
        // The switch labels appear only when BaseAPI.isTest() is true, showing the current URL
        // mode name and the encryption state.
        if (BaseAPI.isTest()) {
            switchBaseUrlView.setVisibility(View.VISIBLE);
            switchEncryptionModeView.setVisibility(View.VISIBLE);
            switchBaseUrlView.setText(BaseAPI.getUrlMode().getName());
            String encryption = EncrypType.getTypeValue() == 2 ? "非加密" : "加密";
            switchEncryptionModeView.setText(encryption);
        } else {
            switchBaseUrlView.setVisibility(View.GONE);
            switchEncryptionModeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        userManager = UserManager.getInstance(this);
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        inputEmployeeCodeStr = userManager.getTel();

        loadLoginConfig();

        accountItem = new LoginItem(2, LOGIN_ACCOUNT).setFragment(accountFragment);
        smsItem = new LoginItem(3, LOGIN_SMS).setFragment(smsFragment);
        fingerItem = new LoginItem(6, LOGIN_FINGER).setFragment(fingerPrintFragment);
        graphicItem = new LoginItem(5, LOGIN_GRAPHIC).setFragment(graphicFragment);

        // The order matters: initLoginList needs the flags from loadLoginConfig, and updateList
        // needs currentFragment, which selectLoginPage sets; otherwise the current page's method
        // would stay in the list.
        initLoginList();
        selectLoginPage();
        updateList();

        loginViewModel.getLoginValueListLiveData().setValue(loginValueList);
    }

    @Override
    public void initOnClick() {
        EnvironmentSwitchUtils environmentSwitchUtils = new EnvironmentSwitchUtils(this, this);
        loginViewModel.getLoginTypeLiveData().observe(this, this::loginTypeChange);
        // Empty codes are ignored, so clearing the field keeps the options of the last code.
        loginViewModel.getEmployeeCodeLiveData().observe(this, code -> {
            if (TextUtils.isEmpty(code)) {
                return;
            }
            inputEmployeeCodeStr = code;
            loadLoginConfig();
            initLoginList();
            updateList();
            loginViewModel.getLoginValueListLiveData().setValue(loginValueList);
        });

        switchBaseUrlView.setOnClickListener(v -> environmentSwitchUtils.showSwitchUrl(this));
        switchEncryptionModeView.setOnClickListener(v -> environmentSwitchUtils.showSwitchEncryptionMode(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Switches to the named page and then rebuilds the options so the new page's method is left
     * out. An unknown name switches nothing but still rebuilds.
     */
    private void loginTypeChange(String type) {
        if (type == null || TextUtils.isEmpty(type)) {
            return;
        }
        switch (type) {
            case LOGIN_ACCOUNT:
                topLayout.setVisibility(View.VISIBLE);
                showFragment(accountFragment);
                break;
            case LOGIN_SMS:
                topLayout.setVisibility(View.VISIBLE);
                showFragment(smsFragment);
                break;
            case LOGIN_GRAPHIC:
                topLayout.setVisibility(View.VISIBLE);
                showFragment(graphicFragment);
                break;
            case LOGIN_FINGER:
                topLayout.setVisibility(View.VISIBLE);
                showFragment(fingerPrintFragment);
                break;
            default:
                break;
        }

        loadLoginConfig();
        initLoginList();
        updateList();
        loginViewModel.getLoginValueListLiveData().setValue(loginValueList);
        // Setting the employee code notifies the observer from initOnClick, which rebuilds the
        // list once more when the code is non-empty.
        loginViewModel.getEmployeeCodeLiveData().setValue(inputEmployeeCodeStr);
    }

    private void loadLoginConfig() {
        if (TextUtils.isEmpty(inputEmployeeCodeStr)) {
            hasFinger = false;
            isOpenGraphic = false;
        } else {
            // Fingerprint needs both the per-code registration flag and device support, while
            // gesture needs only its flag. Each key is a fixed prefix followed by the code, so
            // every code keeps its own flags.
            hasFinger = spUtils.getBoolean("FINGER_PRINT_REGISTER" + inputEmployeeCodeStr, false) && FingerprintUtil.isSupportFinger(this);
            isOpenGraphic = spUtils.getBoolean("OPEN_GRAPHIC" + inputEmployeeCodeStr, false);
        }
    }

    private void selectLoginPage() {
        // Priority: needRealLogin forces the account page. Otherwise, when needLogin holds,
        // fingerprint wins over gesture, and every other case falls back to the account page.
        if (userManager.needRealLogin()) {
            showFragment(accountFragment);
            return;
        }

        if (userManager.needLogin()) {
            if (hasFinger) {
                showFragment(fingerPrintFragment);
                return;
            }
            if (isOpenGraphic) {
                showFragment(graphicFragment);
                return;
            }
        }
        showFragment(accountFragment);
    }

    private void initLoginList() {
        boolean real = userManager.needRealLogin();
        loginItemList.clear();
        // SMS and account are always added, so the list holds 2 to 4 items before updateList.
        // Example: with fingerprint registered, gesture off and no real login needed, it holds
        // fingerprint, SMS and account. With the fingerprint page shown, updateList leaves only
        // SMS and account.
        if (hasFinger && !real) {
            loginItemList.add(fingerItem);
        }
        if (isOpenGraphic && !real) {
            loginItemList.add(graphicItem);
        }
        loginItemList.add(smsItem);
        loginItemList.add(accountItem);

        // The order comes from LoginItem's own comparison, not from the order of insertion.
        Collections.sort(loginItemList);
        loginValueList.clear();
        for (LoginItem item : loginItemList) {
            loginValueList.add(item.getName());
        }
    }

    private void updateList() {
        // Before any page has been shown, nothing is removed and every offered method stays
        // listed.
        if (currentFragment == null) {
            return;
        }
        if (currentFragment instanceof AccountFragment) {
            // Removing an item that is absent does nothing, for example fingerItem when
            // fingerprint isn't offered.
            loginItemList.remove(accountItem);
        }
        if (currentFragment instanceof SmsLoginFragment) {
            loginItemList.remove(smsItem);
        }
        if (currentFragment instanceof FingerPrintFragment) {
            loginItemList.remove(fingerItem);
        }
        if (currentFragment instanceof GraphicFragment) {
            loginItemList.remove(graphicItem);
        }

        Collections.sort(loginItemList);
        loginValueList.clear();
        for (LoginItem item : loginItemList) {
            loginValueList.add(item.getName());
        }
    }

    private void showFragment(BaseFragment showFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The current page is hidden rather than removed, so a page shown earlier is kept and
        // later just shown again instead of being re-added.
        if (currentFragment != null && currentFragment.isAdded()) {
            transaction.hide(currentFragment);
        }

        if (showFragment.isAdded()) {
            transaction.show(showFragment);
        } else {
            transaction.add(R.id.nl_fragment_container, showFragment);
        }

        // currentFragment is set before commit, which runs asynchronously, so an updateList right
        // after already treats this page as current.
        currentFragment = showFragment;
        transaction.commit();
    }

    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        // 连续按两次退出程序
        if ((System.currentTimeMillis() - exitTime) > 3000) {
            showText(R.string.click_again_to_exit);
            exitTime = System.currentTimeMillis();
        } else {
            this.finish();
        }
    }

    @Override
    public void onUpdateUrl(String urlName) {
        // These callbacks from the EnvironmentSwitchUtils listener registered in initOnClick only
        // refresh the two test labels.
        switchBaseUrlView.setText(urlName);
    }

    @Override
    public void onUpdateEncryption(String typeName) {
        switchEncryptionModeView.setText(typeName);
    }
}
