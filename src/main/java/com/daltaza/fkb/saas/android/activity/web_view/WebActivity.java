/*
 * Hosts a JavaScript-bridge web view that loads the "url" intent extra, shows load progress in a
 * bar, and can show a share button that opens a grid menu. Page scripts reach native code two
 * ways: the "customerCall" bridge handler, which saves a phone number and offers to call it once
 * CALL_PHONE is granted, and needLogin, exposed under the name "android". initData uses the views,
 * menu and url that initView sets, so initView must run first. Back navigation walks the page
 * history first, and when none is left an ad launch is routed through onCheckComplete instead of
 * simply closing.
 */
package com.daltaza.fkb.saas.android.activity.web_view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.SPUtils;
import app.quanotec.net.basemoudel.remote.utils.ViewUtils;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.ProductIntroductionActivity;
import com.daltaza.fkb.saas.android.bean.BannerDataBean;
import com.daltaza.fkb.saas.android.bean.QuickBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.listener.OnItemClickQuickBeanListener;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.SelectGridMenu;

import java.util.ArrayList;

public class WebActivity extends BaseActivity implements View.OnClickListener, OnItemClickQuickBeanListener {

    private BridgeWebView mWebView;
    private TextView titleView;
    private TextView mShareView;
    public static boolean isApp = true;
    private String url;
    private ProgressBar progressBarView;
    /**
     * Last number sent by the page through "customerCall", trimmed; onRequestPermissionsResult
     * reads it again, so callHandler stores it before checking the permission.
     */
    private String phone;
    private IOSDialog iosDialog;
    private SelectGridMenu listMenu;
    /**
     * Set from the "key_advertise" extra; when true, leaving the last page calls onCheckComplete
     * instead of finish.
     */
    private boolean isAd;

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setSystemUiVisibility(this);
        titleView = findViewById(R.id.title_bar);
        mShareView = findViewById(R.id.right_bar);
        mWebView = findViewById(R.id.vb_content);
        progressBarView = findViewById(R.id.progress_bar);
        mShareView.setVisibility(View.GONE);
        // Makes this activity's @JavascriptInterface methods, here only needLogin, callable from
        // page scripts as window.android.
        mWebView.addJavascriptInterface(this, "android");
        // The share button stays hidden unless "with_share" is true; its text is a one-space
        // string whose single character (span 0 to 1) is drawn as the share drawable.
        if (getIntent().hasExtra("with_share") && getIntent().getBooleanExtra("with_share", false)) {
            mShareView.setVisibility(View.VISIBLE);
            ImageSpan span = new ImageSpan(this, R.drawable.share);
            SpannableString spannableString = new SpannableString(" ");
            spannableString.setSpan(span, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mShareView.setText(spannableString);
        }
        isAd = getIntent().getBooleanExtra("key_advertise", false);
        url = getIntent().getStringExtra("url");
        MyLog.d("WebActivity", "isThird = " + getIntent().getBooleanExtra("isThird", true));
        if (getIntent().hasExtra("bannerItemBean")) {
            BannerDataBean.DataBean.ListByCityCodeBean bannerItemBean = getIntent().getParcelableExtra("bannerItemBean");
            MyLog.d("WebActivity", "shareTitle = " + bannerItemBean.getShareTitle() + ",shareDescribe = " + bannerItemBean.getShareDescribe() + ",sharePicture = " + bannerItemBean.getSharePicture());
        }
        // The menu starts with an empty item list; share() only shows it and picking an item only
        // dismisses it.
        listMenu = new SelectGridMenu(this);
        ArrayList<QuickBean> list = new ArrayList<>();
        listMenu.addList(list);
        listMenu.addListener(this);
        // Title and cancel button are set once here; the message and the call button are set each
        // time a call is offered.
        iosDialog = new IOSDialog(this);
        iosDialog.setTitle(getResources().getString(R.string.prompt));
        iosDialog.setNegativeButton(getResources().getString(R.string.cancel), null);
    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("title");
        titleView.setText(title);
        initSetting();
        mWebView.setFocusableInTouchMode(true);
        JsWebViewClient client = new JsWebViewClient(mWebView, listMenu);
        mWebView.setWebViewClient(client);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Hands the page title to Activity.setTitle; titleView keeps the "title" extra set
                // in initData.
                setTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again if hidden, so a new
                // page load brings it back.
                if (newProgress == 100) {
                    progressBarView.setVisibility(View.GONE);
                } else {
                    if (progressBarView.getVisibility() == View.GONE) {
                        progressBarView.setVisibility(View.VISIBLE);
                    }
                    progressBarView.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // Settings and both clients are applied above, before this call, so the first load already
        // uses them.
        mWebView.loadUrl(url);
        mWebView.registerHandler("customerCall", callHandler);
    }


    private void initSetting() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);

        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE sends every load to the network instead of reusing cached responses.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false);
        //安卓5.0开始会阻止掉部分数据的加载，所以使用WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE（仍阻止脚本等主动内容）
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }


    @Override
    public int getLayoutId() {

        return R.layout.activity_web;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Follows the CALL_PHONE request made from callHandler; on grant it shows the same confirm
        // dialog with the saved phone, on denial only a no-permission message.
        if (requestCode == ConstantInt.REQUEST_CALL_PHONE_PERMISSION) {
            if (AppUtils.hasSelfPermission(grantResults)) {
                iosDialog.setMessage(String.format(getResources().getString(R.string.call_customer_service), phone));
                iosDialog.setPositiveButton(R.string.positive, (dialog, which) -> AppUtils.call(phone, this, ConstantInt.REQUEST_CALL_PHONE_PERMISSION));
                iosDialog.show();
            } else {
                showText(R.string.no_permission_to_make_calls);
            }
        }
    }

    private void share() {
        listMenu.show();
    }

    /**
     * Handles "customerCall" from the page: data is the number to dial; the confirm button calls
     * AppUtils.call with the same request code used for the permission.
     */
    private final BridgeHandler callHandler = new BridgeHandler() {
        @Override
        public void handler(String data, CallBackFunction function) {
            // Empty or null data is ignored and the previously saved phone stays as it was.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            phone = data.trim();
            // When the permission is not yet held the handler stops here; the dialog then comes
            // from onRequestPermissionsResult if the user grants it.
            if (!AppUtils.checkSelfPermission(WebActivity.this, ConstantInt.REQUEST_CALL_PHONE_PERMISSION, Manifest.permission.CALL_PHONE)) {
                return;
            }
            iosDialog.setMessage(String.format(getResources().getString(R.string.call_customer_service), phone));
            iosDialog.setPositiveButton(R.string.positive, (dialog, which) -> AppUtils.call(phone, WebActivity.this, ConstantInt.REQUEST_CALL_PHONE_PERMISSION));
            iosDialog.show();
        }
    };

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        mShareView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Web history is used first; only on the first page does back leave, either
                // through onCheckComplete for ad launches or by finish.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    if (isAd) {
                        onCheckComplete(this);
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.right_bar:
                share();
                break;
            default:
                break;
        }
    }

    /**
     * 检测升级
     * <p>
     * 与不需要登录
     */
    public static void onCheckComplete(Activity activity) {
        // A saved "first_come_version" equal to the running version means the app has run on this
        // version before; a different or missing value (equals(null) is false) copies the user and
        // opens the product introduction.
        String versionName = new SPUtils(activity).getString("first_come_version", null);
        UserManager instance = UserManager.getInstance(activity);
        if (AppUtils.getVersion(activity).equals(versionName)) {
            if (instance.needLogin()) {//需要登录
                JumpActivityUtils.jumpLoginActivity(activity);
            } else if (instance.getProtocol() == 0) {
                JumpActivityUtils.jumpProtocolFromLogin(activity, "用户协议", true, BaseAPI.WEB_GROUP_URL + "questionList/userAgree");
            } else {
                if (instance.getNeedResetPwd() == 1) {
                    JumpActivityUtils.jumpResetPW(activity, 1);
                } else if (instance.getProtocol() == 1) {
                    JumpActivityUtils.jumpIndexActivity(activity);
                } else {
                    JumpActivityUtils.jumpLoginActivity(activity);
                }
            }
        } else {
            instance.copyUser();
            activity.startActivity(new Intent(activity, ProductIntroductionActivity.class));
        }
        // Runs after every branch, so the calling activity is always closed once the next screen
        // is started.
        activity.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewUtils.gcViews(mWebView);
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back button in onClick, so the system back key and the title-bar back
        // behave alike.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            if (isAd) {
                onCheckComplete(this);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onItemClick(View v, int position, QuickBean data) {
        listMenu.dismiss();
    }

    /**
     * Called from page scripts through the "android" interface to send the user to the login flow.
     */
    @JavascriptInterface
    public void needLogin() {
        JumpActivityUtils.jumpNeedLogin(this);
    }
}
