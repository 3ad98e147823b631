/*
 * Shows a fixed version page in a WebView with a close button. The URL is BaseAPI.WEB_GROUP_URL
 * followed by "testVersion/testVersionPage?version=" and the app's version from AppUtils, so the
 * page receives the running version. Page script reaches the activity through the "android"
 * interface, either to close it or to open an http(s) file link in another app.
 */
package com.daltaza.fkb.saas.android.activity.web_view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.evtevia.trip.utils.AppUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.common.BaseAPI;

public class GreyReleaseWebActivity extends AppCompatActivity {
    private static final String TAG = "GreyReleaseWebActivity";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and later, the light status bar flag makes the status bar icons dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //API level 23
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_gray_release_web);
        ImageView closeView = findViewById(R.id.grw_close_view);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.grw_web_view);
        String str = BaseAPI.WEB_GROUP_URL + "testVersion/testVersionPage?version=" + AppUtils.getVersion(this);
        MyLog.d(TAG, "url = " + str);
        webView.loadUrl(str);
        initSetting();
        // Exposes goBackStack and setFileUrl to page script under the name "android".
        webView.addJavascriptInterface(GreyReleaseWebActivity.this,"android");
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initSetting() {
        WebSettings settings = webView.getSettings();
        //设置默认打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //是否启用 js
        settings.setJavaScriptEnabled(true);
        //是否启用 Database 存储 api
        settings.setDatabaseEnabled(true);
        //是否启用地理位置
        settings.setGeolocationEnabled(false);
        //是否启用 dom storage,需要和 database同时使用
        settings.setDomStorageEnabled(true);
        //是否加载任意宽度的网页
        settings.setUseWideViewPort(true);
        //缩小内容以适应屏幕宽度
        settings.setLoadWithOverviewMode(true);
        //是否启用文件访问
        settings.setAllowFileAccess(false);
        //设置 WebView 缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //是否启用自动加载图像
        settings.setLoadsImagesAutomatically(true);
        //设置是否保存密码
        settings.setSavePassword(false);
        //是否屏蔽网络图片
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //https 页面只混合加载 http 的图片等被动内容，不加载脚本等主动内容
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }
    @JavascriptInterface
    public void goBackStack() {
        finish();
    }
    @JavascriptInterface
    public void setFileUrl(String fileUrl) {
        MyLog.d(TAG, "fileUrl = " + fileUrl);
        // Only URLs beginning with "http", which includes "https", are opened, through ACTION_VIEW
        // in whichever app handles them; anything else is only logged.
        if (fileUrl.startsWith("http") || fileUrl.startsWith("https")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fileUrl));
            startActivity(intent);
        } else {
            MyLog.e(TAG, "无效的URL");
        }
    }
}
