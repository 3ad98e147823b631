package com.daltaza.fkb.saas.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.quanotec.net.basemoudel.remote.utils.SPUtils;

import com.google.gson.Gson;
import com.daltaza.fkb.saas.android.GWYXApplication;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.authentication.NewLoginActivity;
import com.daltaza.fkb.saas.android.bean.LoginInfoBean;
import com.daltaza.fkb.saas.android.bean.UserSettingBean;
import com.daltaza.fkb.saas.android.common.SpKeys;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.service.UpdateService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    static final String USER = "{\"statusCode\":200,\"data\":{\"token\":\"t1\",\"userId\":1}}";
    static final String SETTING = "{\"statusCode\":200,\"data\":{\"user\":{\"userId\":1,\"orgId\":1,\"agreeProtocol\":1},"
            + "\"bizSetting\":{\"businessList\":[],\"functionModuleList\":[],\"featuresList\":[]}}}";

    private Application app;
    private SPUtils sp;

    @Before
    public void signedOut() {
        app = RuntimeEnvironment.getApplication();
        sp = new SPUtils(app);
        UserManager.getInstance(app).deleteUserAndSetting();
    }

    /** Stores a user the way the login screen does, through UserManager. */
    static void signIn(Application app) {
        new SPUtils(app).putBoolean(SpKeys.SP_IS_AGREE, true);
        UserManager userManager = UserManager.getInstance(app);
        userManager.setLoginInfo(new Gson().fromJson(USER, LoginInfoBean.class));
        userManager.setUserSetting(new Gson().fromJson(SETTING, UserSettingBean.class));
    }

    private Intent launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        // BaseActivity starts this action when the system recreates a screen.
        assertEquals(SplashActivity.class.getName(), app.getPackageManager()
                .resolveActivity(new Intent("com.jalbevia.splash"), 0).activityInfo.name);
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstStartAsksForAgreementThenGoesToLogin() {
        assertTrue(app instanceof GWYXApplication);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(app).getNextStartedActivity());
        splash.findViewById(R.id.window_at_agree_view).performClick();
        assertTrue(sp.getBoolean(SpKeys.SP_IS_AGREE, false));
        assertEquals(NewLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signedOutStartGoesToLogin() {
        sp.putBoolean(SpKeys.SP_IS_AGREE, true);
        assertEquals(NewLoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void signedInStartGoesToIndex() {
        signIn(app);
        assertEquals(IndexActivity.class.getName(), launch().getComponent().getClassName());
    }
}
