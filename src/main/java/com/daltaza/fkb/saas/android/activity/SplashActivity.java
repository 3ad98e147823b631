package com.daltaza.fkb.saas.android.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.quanotec.net.basemoudel.remote.utils.SPUtils;

import com.lxj.xpopup.XPopup;
import com.daltaza.fkb.saas.android.common.SpKeys;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.service.UpdateService;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.window.AgreementTipsWindow;

/**
 * Launch screen: the manifest's launcher and the target of the action "com.jalbevia.splash" that
 * BaseActivity starts when a screen is recreated. Until the user has agreed to the service
 * agreement (SpKeys.SP_IS_AGREE) it shows AgreementTipsWindow; then it starts the update check
 * (UpdateService, which acts when the login or index screen resumes) and goes on to the login
 * screen or, for a signed-in user, the index screen.
 */
public class SplashActivity extends AppCompatActivity {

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
        if (UserManager.getInstance(this).needLogin()) {
            JumpActivityUtils.jumpLoginActivity(this);
        } else {
            JumpActivityUtils.jumpIndexActivity(this);
        }
        finish();
    }
}
