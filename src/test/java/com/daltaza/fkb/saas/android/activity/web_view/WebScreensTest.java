package com.daltaza.fkb.saas.android.activity.web_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.daltaza.fkb.saas.android.activity.IndexActivity;
import com.daltaza.fkb.saas.android.activity.authentication.NewLoginActivity;
import com.daltaza.fkb.saas.android.bean.SingleLoginBean;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Consumer;

/**
 * The web screens, each started as JumpActivityUtils starts it: the page they load, and what the
 * page's calls (the JsBridge handlers and the "android" object) make them do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WebScreensTest extends StandInScreens {

    /** The intent the jump sends from a plain screen. */
    private static Intent jump(Consumer<Activity> jump) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        jump.accept(host);
        return shadowOf(host).getNextStartedActivity();
    }

    /** The page calls a bridge handler, as WebViewJavascriptBridge.callHandler does. */
    private static void pageCalls(WebView webView, String handler, String data) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("__jsBridgeNative");
        java.lang.reflect.Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, handler, data, "cb_1");
        ShadowLooper.idleMainLooper();
    }

    /** Whether the laid-out screen gives the view some height (a bare View of wrap_content takes it all). */
    private static boolean roomFor(View view) {
        ShadowLooper.idleMainLooper();
        return view.getHeight() > 0;
    }

    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The plain web page shows its title and share button; the page asks to call a number. */
    @Test
    public void webPageLoadsAndOffersTheNumberThePageCalls() throws Exception {
        Intent intent = jump(host -> JumpActivityUtils.jumpWeb(host, "活动", "http://127.0.0.1/h5/a", true, true));
        WebActivity activity = launch(WebActivity.class, intent);
        WebView webView = activity.findViewById(R.id.vb_content);
        assertEquals("http://127.0.0.1/h5/a", shadowOf(webView).getLastLoadedUrl());
        assertEquals("活动", text(activity, R.id.title_bar));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.right_bar).getVisibility());
        assertTrue("title has no room", roomFor(activity.findViewById(R.id.title_bar)));

        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        pageCalls(webView, "customerCall", "");
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().isEmpty());
        pageCalls(webView, "customerCall", " 4008001234 ");
        IOSDialog dialog = shownDialog(IOSDialog.class);
        assertNotNullText(dialog.getWindow().getDecorView(), "4008001234");
    }

    private static void assertNotNullText(View root, String part) {
        assertTrue(part, containsText(root, part));
    }

    private static boolean containsText(View root, String part) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) return true;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsText(group.getChildAt(i), part)) return true;
            }
        }
        return false;
    }

    /** The fingerprint setting's agreement opens in the web screen from the app's own page. */
    @Test
    public void fingerprintAgreementOpensTheShippedPage() throws Exception {
        com.daltaza.fkb.saas.android.activity.safe.FingerPrintSetActivity safe = launch(
                com.daltaza.fkb.saas.android.activity.safe.FingerPrintSetActivity.class,
                intent(com.daltaza.fkb.saas.android.activity.safe.FingerPrintSetActivity.class));
        while (shadowOf(safe).getNextStartedActivity() != null) ;
        safe.findViewById(R.id.tv_sgcc_finger_print_agreement).performClick();
        WebActivity activity = launch(WebActivity.class, shadowOf(safe).getNextStartedActivity());
        String url = shadowOf((WebView) activity.findViewById(R.id.vb_content)).getLastLoadedUrl();
        assertEquals(safe.getString(R.string.label_finger_agreement), text(activity, R.id.title_bar));
        String asset = url.substring("file:///android_asset/".length());
        try (java.io.InputStream page = activity.getAssets().open(asset)) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains(safe.getString(R.string.label_finger_agreement)));
        }
    }

    /**
     * The white-bar page is a web page with its own layout; its "android" object's needLogin
     * sends the user to sign-in; an advertisement's back leaves for the next start screen.
     */
    @Test
    public void whitePageNeedLoginOpensSignIn() throws Exception {
        Intent intent = jump(host -> JumpActivityUtils.jumpWhiteWeb(host, "须知", "http://127.0.0.1/h5/w", true, false));
        WhiteActionBarActivity activity = launch(WhiteActionBarActivity.class, intent);
        WebView webView = activity.findViewById(R.id.vb_content);
        assertEquals("http://127.0.0.1/h5/w", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.right_bar).getVisibility());
        assertTrue("title has no room", roomFor(activity.findViewById(R.id.title_bar)));

        ((WebActivity) shadowOf(webView).getJavascriptInterface("android")).needLogin();
        assertEquals(NewLoginActivity.class.getName(), nextStarted(activity));

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * The full-screen page shows its share button only when the page says so, and the page
     * closes it.
     */
    @Test
    public void fullScreenPageShowsShareWhenThePageAsks() throws Exception {
        Intent intent = jump(host -> JumpActivityUtils.jumpFullWebActivity(host, "http://127.0.0.1/h5/f", "报告", true, 1));
        FullScreenWebActivity activity = launch(FullScreenWebActivity.class, intent);
        WebView webView = activity.findViewById(R.id.fs_web_view);
        assertEquals("http://127.0.0.1/h5/f", shadowOf(webView).getLastLoadedUrl());
        assertEquals("报告", text(activity, R.id.title_bar));
        assertTrue("title has no room", roomFor(activity.findViewById(R.id.title_bar)));
        View share = activity.findViewById(R.id.right_bar_image);
        int before = share.getVisibility();

        FullScreenWebActivity page = (FullScreenWebActivity) shadowOf(webView).getJavascriptInterface("android");
        page.pageLoadFinish(false, "");
        ShadowLooper.idleMainLooper();
        assertEquals(before, share.getVisibility());
        page.pageLoadFinish(true, "");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, share.getVisibility());
        page.goBackStack();
        assertTrue(activity.isFinishing());
    }

    /** The test-version page asks for this version; a file link opens only when it is a web address. */
    @Test
    public void greyReleasePageOpensOnlyWebFileLinks() {
        GreyReleaseWebActivity activity = launch(GreyReleaseWebActivity.class, intent(GreyReleaseWebActivity.class));
        WebView webView = activity.findViewById(R.id.grw_web_view);
        assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl()
                .endsWith("testVersion/testVersionPage?version=" + com.evtevia.trip.utils.AppUtils.getVersion(activity)));

        GreyReleaseWebActivity page = (GreyReleaseWebActivity) shadowOf(webView).getJavascriptInterface("android");
        page.setFileUrl("file:///sdcard/a.apk");
        assertNull(shadowOf(activity).getNextStartedActivity());
        page.setFileUrl("http://127.0.0.1/a.apk");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/a.apk", view.getDataString());
        activity.findViewById(R.id.grw_close_view).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * The agreement from sign-in shows its agree button once the page has loaded; agreeing tells
     * the server and opens the home screen.
     */
    @Test
    public void protocolAgreeTellsServerAndOpensHome() throws Exception {
        api.answer("/user/updateProtocolState", ok("{}"));
        Intent intent = jump(host -> JumpActivityUtils.jumpProtocolFromLogin(host, "用户协议", true, "http://127.0.0.1/h5/userAgree"));
        ProtocolActivity activity = launch(ProtocolActivity.class, intent);
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("用户协议", text(activity, R.id.title_bar));
        assertTrue("title has no room", roomFor(activity.findViewById(R.id.title_bar)));
        View agree = activity.findViewById(R.id.bottom_agree);
        assertEquals(View.GONE, agree.getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1/h5/userAgree");
        assertTrue(roomFor(agree));

        agree.performClick();
        assertEquals(1, new org.json.JSONObject(body("/user/updateProtocolState")).getInt("agreeProtocol"));
        await(activity::isFinishing);
        assertEquals(IndexActivity.class.getName(), nextStarted(activity));
    }

    /** The agreement opened from sign-in goes back to sign-in. */
    @Test
    public void protocolFromSignInGoesBackToSignIn() {
        Intent intent = jump(host -> JumpActivityUtils.jumpProtocolFromLogin(host, "用户协议", false, "http://127.0.0.1/h5/userAgree"));
        ProtocolActivity activity = launch(ProtocolActivity.class, intent);
        activity.findViewById(R.id.back).performClick();
        assertEquals(NewLoginActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    /** The question page loads its address and hides its progress bar once the page is in. */
    @Test
    public void questionPageHidesProgressWhenLoaded() {
        Intent intent = jump(host -> JumpActivityUtils.jumpToQuestion(host, "http://127.0.0.1/h5/question"));
        QuestionAboutActivity activity = launch(QuestionAboutActivity.class, intent);
        BridgeWebView webView = activity.findViewById(R.id.b_web_view);
        assertEquals("http://127.0.0.1/h5/question", shadowOf(webView).getLastLoadedUrl());
        View progress = activity.findViewById(R.id.progress_bar);
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());
    }

    /**
     * The booking page: a hotel number from the page is offered for a call; a place from the
     * page is routed in the chosen map app; asking for the position first asks for the
     * permission; an expired sign-in
     * from the page closes it and opens sign-in; an unknown code changes nothing; back is the
     * page's.
     */
    @Test
    public void bookingPageCallsAndSignsOut() throws Exception {
        Intent intent = jump(host -> JumpActivityUtils.jumpToTMCH5(host, "http://127.0.0.1/tmc/hotel"));
        TMCH5Activity activity = launch(TMCH5Activity.class, intent);
        BridgeWebView webView = activity.findViewById(R.id.b_web_view);
        assertEquals("http://127.0.0.1/tmc/hotel", shadowOf(webView).getLastLoadedUrl());

        pageCalls(webView, "customerCall", "02588886666");
        android.widget.PopupWindow pop = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.pop_call_confirm).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02588886666", dial.getDataString());

        pageCalls(webView, "customerNavigation", "{\"gd_lat\":\"32.04\",\"gd_lng\":\"118.78\",\"label\":\"酒店\"}");
        android.widget.PopupWindow guide = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(guide.isShowing());
        guide.getContentView().findViewById(R.id.tv_gaode).performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertTrue(route.getDataString(), route.getDataString().contains("dlat=32.04&dlon=118.78"));
        assertFalse(guide.isShowing());

        pageCalls(webView, "customerPosition", "{}");
        assertNotNullText(shownDialog(IOSDialog.class).getWindow().getDecorView(), "位置");

        activity.onBackPressed();
        pageCalls(webView, "needLogin", "{\"code\":12345}");
        assertFalse(activity.isFinishing());
        pageCalls(webView, "needLogin", "{\"code\":90001}");
        assertTrue(activity.isFinishing());
        assertEquals(NewLoginActivity.class.getName(), nextStarted(activity));
    }

    /**
     * The travel agency page signs in by posting the account it is given; its back asks the page,
     * which keeps it open with "100"; the page's return address closes it.
     */
    @Test
    public void agencyPageBackAsksThePage() {
        SingleLoginBean.DataBean login = new Gson().fromJson("{\"ctripLogin\":{\"appKey\":\"k\",\"card\":\"E1\","
                + "\"token\":\"t\",\"sig\":\"s\"}}", SingleLoginBean.DataBean.class);
        Intent intent = jump(host -> JumpActivityUtils.jumpCTrip(host, login, "O-1", 3));
        assertEquals("O-1", new Gson().fromJson(intent.getStringExtra("C_TripTokenNew"),
                SingleLoginBean.DataBean.CtripLoginBean.class).getOrderNo());
        CtripBrowserActivity activity = launch(CtripBrowserActivity.class, intent);
        WebView webView = activity.findViewById(R.id.ctrip_web_view);

        activity.onBackPressed();
        assertEquals("javascript:window.CorpCtripHybrid.BackBridge()", shadowOf(webView).getLastEvaluatedJavascript());
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"100\"");
        assertFalse(activity.isFinishing());
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://127.0.0.1/m/list"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://localhost/"));
        assertTrue(activity.isFinishing());
    }
}
