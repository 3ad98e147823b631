package com.daltaza.fkb.saas.android.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.SPUtils;

import com.lxj.xpopup.XPopup;
import com.daltaza.fkb.saas.android.activity.web_view.WebActivity;
import com.daltaza.fkb.saas.android.bean.SplashInfoBean;
import com.daltaza.fkb.saas.android.common.SpKeys;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.SplashModel;
import com.daltaza.fkb.saas.android.service.UpdateService;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.window.AgreementTipsWindow;

/**
 * Launch screen: the manifest's launcher and the target of the action "com.jalbevia.splash" that
 * BaseActivity starts when a screen is recreated. Until the user has agreed to the service
 * agreement (SpKeys.SP_IS_AGREE) it shows AgreementTipsWindow; then it starts the update check
 * (UpdateService, which acts when the login or index screen resumes) and asks for the splash
 * (SplashModel). An ad in the answer opens the ad page, whose back goes on; without one it goes on
 * as WebActivity.onCheckComplete does: the intro for a new version, else login, the agreement,
 * the password reset or the index screen.
 */
public class SplashActivity extends AppCompatActivity implements HttpResultCallBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SPUtils spUtils = new SPUtils(this);
        if (spUtils.getBoolean(SpKeys.SP_IS_AGREE, false)) {
            goOn();
            return;
        }
        final AgreementTipsWindow window = new AgreementTipsWindow(this);
        window.setAgreeAction(v -> {
            spUtils.putBoolean(SpKeys.SP_IS_AGREE, true);
            window.dismiss();
            goOn();
        });
        new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(window).show();
    }

    private void goOn() {
        UpdateService.start(this);
        new SplashModel(this).getSplashInfo(UserManager.getInstance(this).getOrgIdStart());
    }

    @Override
    public void onSuccessBack(Object response, int task) {
        SplashInfoBean.DataBean ad = ((SplashInfoBean) response).getData();
        if (ad == null || TextUtils.isEmpty(ad.getUrl())) {
            onFailureBack(task);
            return;
        }
        JumpActivityUtils.jumpAdvertiseWeb(this, ad.getTitle(), ad.getUrl());
        finish();
    }

    @Override
    public void onFailureBack(int task) {
        WebActivity.onCheckComplete(this);
    }
}
