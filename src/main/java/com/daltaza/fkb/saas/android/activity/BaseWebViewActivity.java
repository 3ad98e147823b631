/*
 * Base for WebView screens. onCreate locks portrait and then calls the subclass's initView.
 * Subclasses pass their BridgeWebView to setWebView to get the shared settings: JavaScript, DOM
 * storage, databases and geolocation stored in an app-private "database" directory, file access
 * allowed but not from file URLs, no cache, zoom off, text fixed at 100% and a transparent
 * background.
 */
package com.daltaza.fkb.saas.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public abstract class BaseWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁止横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();

    }

    public abstract void initView();

    public void setWebView(BridgeWebView mWebView) {
        initWebViewSetting(mWebView);
    }

    private void initWebViewSetting(BridgeWebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); //允许加载JS
        settings.setDatabaseEnabled(true);  //启用数据库

        //设置定位的数据库路径
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dir);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(dir);

        settings.setDomStorageEnabled(true);

        settings.setAllowFileAccess(true); // 允许访问文件

        settings.setAllowFileAccessFromFileURLs(false);

        //设置缓存模式：不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setTextZoom(100);

        settings.setBuiltInZoomControls(false); //缩放按钮
        // This later call replaces the true set above, so wide viewport ends up off.
        settings.setUseWideViewPort(false);

        settings.setDisplayZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        //获取焦点
        webView.requestFocus();
        //背景透明
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
    }
}
