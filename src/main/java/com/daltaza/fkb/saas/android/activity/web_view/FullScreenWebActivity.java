/*
 * Shows a titled web page full screen, with a progress bar and a back action that steps through
 * the WebView's history first. onCreate binds views, applies settings and wires listeners, then
 * loads the "url" extra and exposes this activity to page script as "android". The page can call
 * pageLoadFinish to reveal the share button and hand over a Base64 image, goBackStack to close the
 * screen, and needLogin to open the login screen. The share button opens a SelectGridMenu, which
 * is filled from an empty list and closes on any item click.
 */
package com.daltaza.fkb.saas.android.activity.web_view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.QuickBean;
import com.daltaza.fkb.saas.android.listener.OnItemClickQuickBeanListener;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.SelectGridMenu;

import java.util.ArrayList;

public class FullScreenWebActivity extends AppCompatActivity {
    private static final String TAG = "FullScreenWebActivity";
    private View returnView;
    private TextView titleView;
    private ImageView shareView;
    private WebView webView;
    private ProgressBar progress_bar;
    private SelectGridMenu selectGridMenu;
    /**
     * Decoded by the last pageLoadFinish call; null before that call, or when the bytes are not a
     * decodable image.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_web);
        initView();
        initSetting();
        initListener();
        String title = getIntent().getStringExtra("title");
        titleView.setText(title);
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
        // Script reaches this activity only through the @JavascriptInterface methods below, and
        // those calls arrive on a background thread rather than the main thread.
        webView.addJavascriptInterface(FullScreenWebActivity.this, "android");
    }

    private void initView() {
        returnView = findViewById(R.id.back);
        titleView = findViewById(R.id.title_bar);
        shareView = findViewById(R.id.right_bar_image);
        webView = findViewById(R.id.fs_web_view);
        progress_bar = findViewById(R.id.progress_bar);
        // The menu starts with no items.
        ArrayList<QuickBean> quickBeans = new ArrayList<>();
        selectGridMenu = new SelectGridMenu(this);
        selectGridMenu.addList(quickBeans);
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
        settings.setAllowFileAccess(true);
        //设置 WebView 缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //是否启用自动加载图像
        settings.setLoadsImagesAutomatically(true);
        //是否屏蔽网络图片
        settings.setBlockNetworkImage(false);
        //设置是否保存密码
        settings.setSavePassword(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //https 页面只混合加载 http 的图片等被动内容，不加载脚本等主动内容
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware back and the back view follow the same rule: step back in history while
        // possible, otherwise close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
            super.onBackPressed();
        }
    }

    private void initListener() {
        returnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectGridMenu.show();
            }
        });
        selectGridMenu.addListener(new OnItemClickQuickBeanListener() {
            @Override
            public void onItemClick(View view, int position, QuickBean bean) {
                selectGridMenu.dismiss();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value shows it again if it is hidden, so each
                // new page load brings it back.
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.GONE);
                } else {
                    if (progress_bar.getVisibility() == View.GONE)
                        progress_bar.setVisibility(View.VISIBLE);
                    progress_bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @JavascriptInterface
    public void pageLoadFinish(boolean finalIsShow, String imgData) {
        // Script calls do not run on the main thread, so the view change is posted to it; the
        // decoding below stays on the calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (finalIsShow) {
                    shareView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null for bytes that are not an image.
        byte[] bitmapArray = Base64.decode(imgData, Base64.DEFAULT);
        bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }

    @JavascriptInterface
    public void goBackStack() {
        finish();
    }
    @JavascriptInterface
    public void needLogin() {
        // Called by the page when it needs a signed-in user.
        JumpActivityUtils.jumpNeedLogin(this);
    }
}
