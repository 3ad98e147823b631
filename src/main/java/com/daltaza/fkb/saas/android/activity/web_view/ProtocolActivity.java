/*
 * Shows an agreement page in a WebView, taking the address, title bar text, mode and agree-button
 * flag from the launching Intent. When the page finishes loading and "is_visible" is true, an
 * agree button appears. Tapping it shows a loading dialog and asks LoginModel to report
 * acceptance. LoginModel answers through onSuccessBack or onFailureBack, and a PROTOCOL_STATE
 * success records acceptance in UserManager, opens the home screen and closes this page. In mode
 * 1, leaving by either back path goes to the login screen instead of simply closing.
 */
package com.daltaza.fkb.saas.android.activity.web_view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ViewUtils;

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.authentication.NewLoginActivity;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.LoginModel;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

/**
 * 协议。
 */
public class ProtocolActivity extends BaseActivity implements View.OnClickListener, HttpResultCallBack {

    /**
     * Mode read from the "type" extra. Only the value 1 changes behaviour: both back paths then
     * open the login screen.
     */
    private int type;
    private WebView webView;
    private ProgressBar progress_bar;
    private View bottomAgree;

    /**
     * Built in initData with this activity as both context and result callback, so its request
     * results come back through onSuccessBack and onFailureBack.
     */
    private LoginModel loginModel;

    @Override
    public void initData() {
        loginModel = new LoginModel(this, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setSystemUiVisibility(ProtocolActivity.this);
        Intent intent = getIntent();
        // When the extra is missing, the default of -1 gives ordinary back behaviour.
        type = intent.getIntExtra("type", -1);
        TextView title_bar = findViewById(R.id.title_bar);//标题
        title_bar.setText(intent.getStringExtra("title"));
        String stringExtra = intent.getStringExtra("url");//地址
        MyLog.e(stringExtra);
        bottomAgree = findViewById(R.id.bottom_agree);//底部的同意按钮。
        webView = findViewById(R.id.webView);
        progress_bar = findViewById(R.id.progress_bar);
        initSetting();
        webView.loadUrl(stringExtra);
        // The client reads "is_visible" again on every finished page. When it is true the button
        // is shown; otherwise the button keeps whatever visibility the layout gives it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (intent.getBooleanExtra("is_visible", false)){
                    bottomAgree.setVisibility(View.VISIBLE);
                }
            }

        });

    }

    private void initSetting() {
        // Turns on JavaScript, multiple windows, wide viewport, DOM and database storage and
        // geolocation. Plain file and content access stay on, while both kinds of access from file
        // URLs are off.
        final WebSettings settings = webView.getSettings();
        // 允许JS自动打开新窗口。
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置WebView是否支持多窗口。
        settings.setSupportMultipleWindows(true);
        // 设置webview支持javascript脚本
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        // 调整图片至适合webview的大小
        settings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        // 设置 WebView 是否允许访问文件数据
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setAllowContentAccess(true);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启DOM存储
        settings.setDomStorageEnabled(true);
        // 设置布局算法。
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // Geolocation data goes into the app-private "database" directory, which getDir creates if
        // it does not exist.
        settings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {

            //监听加载进度。
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A value of 100 hides the bar. Any lower value shows it again if it was hidden,
                // then sets it. For example, 40 shows the bar at 40 and a later 100 hides it, and
                // a new navigation brings it back.
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.GONE);
                } else {
                    if (progress_bar.getVisibility() == View.GONE) {
                        progress_bar.setVisibility(View.VISIBLE);
                    }
                    progress_bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        // 应用可以有缓存
        settings.setDomStorageEnabled(true);
        // 数据库缓存
        settings.setDatabaseEnabled(true);
        // 保存表单数据。
        settings.setSaveFormData(true);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        // bottomAgree is looked up in initView, so this must run after initView or the call fails
        // on a null view.
        bottomAgree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            // Mode 1 opens login before finishing. For other modes the back button only closes the
            // page.
            if (type == 1) {//跳登录界面
                startActivity(new Intent(this, NewLoginActivity.class));
            }
            finish();
        } else if (id == R.id.bottom_agree) {//上传服务器 跳主页
            // The dialog stays up until LoginModel calls onSuccessBack or onFailureBack, and both
            // of those dismiss it.
            LoadingDialogHelper.showLoad(this);
            loginModel.updateProtocolState();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁时释放WebView。
        ViewUtils.gcViews(webView);
    }

    @Override
    public void onSuccessBack(Object data, int tag) {
        LoadingDialogHelper.dismissDialog();
        // Only PROTOCOL_STATE results are acted on. Results with any other tag only close the
        // dialog.
        if (tag == LoginModel.PROTOCOL_STATE) {//同意服务器返回结果
            UserManager.getInstance(ProtocolActivity.this).setProtocol();
            JumpActivityUtils.jumpIndexActivity(ProtocolActivity.this);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back button for mode 1, though here finish is called before login starts.
        // Either way, login replaces this page.
        if (type == 1) {//跳登录界面
            finish();
            startActivity(new Intent(this, NewLoginActivity.class));
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onFailureBack(int tag) {
        // On failure only the dialog closes. The page stays open, so the user can tap agree again.
        LoadingDialogHelper.dismissDialog();
    }
}
