/*
 * Drives the splash screen through its start paths: a first start that asks for the agreement, a
 * returning signed-out start, a signed-in start and a start whose splash answer carries an ad.
 * Each test begins signed out with an ad-free answer, then writes the preferences and the stored
 * user through the same SPUtils and UserManager the app reads. launch checks that the manifest
 * routes to the splash before starting it, and next waits for the asynchronous answer and returns
 * the screen it led to.
 */
package com.daltaza.fkb.saas.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.SPUtils;

import com.google.gson.Gson;
import com.daltaza.fkb.saas.android.BusinessStandIn;
import com.daltaza.fkb.saas.android.GWYXApplication;
import com.daltaza.fkb.saas.android.ShadowBaseAPI;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.authentication.NewLoginActivity;
import com.daltaza.fkb.saas.android.activity.web_view.WebActivity;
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
    /**
     * A minimal login answer with a token and user id 1, parsed into LoginInfoBean the same way a
     * login reply is.
     */
    static final String USER = "{\"statusCode\":200,\"data\":{\"token\":\"t1\",\"userId\":1}}";
    /**
     * A user setting with the protocol already agreed and empty business, module and feature
     * lists, which is enough for the signed-in start to reach the index.
     */
    static final String SETTING = "{\"statusCode\":200,\"data\":{\"user\":{\"userId\":1,\"orgId\":1,\"agreeProtocol\":1},"
            + "\"bizSetting\":{\"businessList\":[],\"functionModuleList\":[],\"featuresList\":[]}}}";

    private Application app;
    private SPUtils sp;

    @Before
    public void signedOut() {
        app = RuntimeEnvironment.getApplication();
        sp = new SPUtils(app);
        // Clears any user left stored by an earlier test so that every test starts signed out.
        UserManager.getInstance(app).deleteUserAndSetting();
        // The splash answer has no ad unless a test gives one.
        ShadowBaseAPI.standIn().answer("/example/splash/check", "{\"statusCode\":200}");
    }

    /** An earlier start of this version: the agreement accepted and the intro seen. */
    static void startedBefore(Application app) {
        new SPUtils(app).putBoolean(SpKeys.SP_IS_AGREE, true);
        // With both the agreement and this version stored, the splash skips the agreement window
        // and the intro, as the signed-out and signed-in starts show.
        new SPUtils(app).putString("first_come_version", AppUtils.getVersion(app));
    }

    /** Stores a user the way the login screen does, through UserManager. */
    static void signIn(Application app) {
        startedBefore(app);
        UserManager userManager = UserManager.getInstance(app);
        userManager.setLoginInfo(new Gson().fromJson(USER, LoginInfoBean.class));
        userManager.setUserSetting(new Gson().fromJson(SETTING, UserSettingBean.class));
    }

    private Intent launch() {
        // Starts the splash from the manifest's launcher intent; the two assertions make a
        // manifest routing change fail here rather than later in the flow.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        // BaseActivity starts this action when the system recreates a screen.
        assertEquals(SplashActivity.class.getName(), app.getPackageManager()
                .resolveActivity(new Intent("com.jalbevia.splash"), 0).activityInfo.name);
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        return next();
    }

    /** The screen started next, once the splash answer has come. */
    private Intent next() {
        // A one-element array lets the lambda keep the intent; getNextStartedActivity removes what
        // it returns, so once an intent is found it must not be asked for again.
        Intent[] next = new Intent[1];
        BusinessStandIn.await("no screen started",
                () -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void firstStartAsksForAgreementThenShowsTheIntro() {
        assertTrue(app instanceof GWYXApplication);
        // With no agreement stored, the splash waits on its agreement window and starts nothing.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(app).getNextStartedActivity());
        splash.findViewById(R.id.window_at_agree_view).performClick();
        // Accepting stores the agreement flag and starts UpdateService before the intro screen
        // opens.
        assertTrue(sp.getBoolean(SpKeys.SP_IS_AGREE, false));
        assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(ProductIntroductionActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signedOutStartGoesToLogin() {
        startedBefore(app);
        assertEquals(NewLoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void signedInStartGoesToIndex() {
        signIn(app);
        assertEquals(IndexActivity.class.getName(), launch().getComponent().getClassName());
    }

    /** A splash answer with an ad opens the ad page; its back goes on to the next start screen. */
    @Test
    public void adAnswerOpensTheAdAndItsBackGoesOn() {
        // An answer with data supplies the ad's title and address, which WebActivity then shows as
        // its title and loads.
        ShadowBaseAPI.standIn().answer("/example/splash/check",
                "{\"statusCode\":200,\"data\":{\"title\":\"新功能\",\"url\":\"http://127.0.0.1/ad\"}}");
        startedBefore(app);
        Intent ad = launch();
        assertEquals(WebActivity.class.getName(), ad.getComponent().getClassName());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, ad).setup().get();
        assertEquals("新功能", ((android.widget.TextView) page.findViewById(R.id.title_bar)).getText().toString());
        assertEquals("http://127.0.0.1/ad", shadowOf((android.webkit.WebView) page.findViewById(R.id.vb_content)).getLastLoadedUrl());
        // No user is stored, so leaving the ad page continues to the login screen.
        page.findViewById(R.id.back).performClick();
        assertEquals(NewLoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
