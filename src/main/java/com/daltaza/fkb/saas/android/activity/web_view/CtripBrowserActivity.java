/*
 * Opens a travel booking site's mobile pages inside a WebView through a single sign-on form post.
 * initData parses the login JSON passed as the "C_TripTokenNew" extra. gotoCtripH5Page then builds
 * a key=value form body joined with "&" from that data and from intent extras, posts it to the
 * sign-on endpoint and installs the WebViewClient that routes phone, payment and callback URLs. A
 * tel link is stored in phoneNumber and confirmed through CallPhoneDialog, and both the
 * confirmation and the permission result dial that stored number. Back presses are delegated to a
 * page-side bridge function, which decides whether the activity closes.
 */
package com.daltaza.fkb.saas.android.activity.web_view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ViewUtils;

import com.google.gson.Gson;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.SingleLoginBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.view.CallPhoneDialog;

/**
 * 携程H5页面
 */
public class CtripBrowserActivity extends BaseActivity {
    private WebView webView;

    private static final String TAG = "CtripBrowserActivity";

    @Override
    public void initView(Bundle savedInstanceState) {
        webView = findViewById(R.id.ctrip_web_view);
        // Settings are applied before any page loads, and the loading dialog shown here stays up
        // until the first onPageFinished.
        initSetting();
        LoadingDialogHelper.showLoad(this);
    }

    @Override
    public void initData() {
        String ctripTokenNew = getIntent().getStringExtra("C_TripTokenNew");
        String initPage = getIntent().getStringExtra("InitPage");
        // The extra is JSON for a CtripLoginBean; its appKey, card, orderNo, token and sig fill
        // the sign-on fields.
        SingleLoginBean.DataBean.CtripLoginBean loginBean = new Gson().fromJson(ctripTokenNew, SingleLoginBean.DataBean.CtripLoginBean.class);
        gotoCtripH5Page(loginBean.getAppKey(),loginBean.getCard(),loginBean.getOrderNo(), initPage, loginBean.getToken(),
                "http://localhost/",loginBean.getSig());
    }

    @Override
    public void initOnClick() {
        MyLog.emptyMethod(this);
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initSetting() {
        WebSettings settings = webView.getSettings();
        //设置支持多窗口
        settings.setSupportMultipleWindows(true);
        //设置默认打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //是否启用 js
        settings.setJavaScriptEnabled(true);
        //打开任意宽度的网页
        settings.setUseWideViewPort(true);
        //缩小内容以适应屏幕宽度
        settings.setLoadWithOverviewMode(true);
        //开启 file scheme
        settings.setAllowFileAccess(true);
        //关闭内置缩放控件
        settings.setBuiltInZoomControls(false);
        //支持内容访问，内容提供者
        settings.setAllowContentAccess(true);
        //不支持缩放
        settings.setSupportZoom(false);
        //隐藏缩放按钮
        settings.setDisplayZoomControls(false);
        //允许 file URL 中的 js 访问其他本地文件
        settings.setAllowFileAccessFromFileURLs(true);
        //允许 file URL 中的 js 访问任意来源
        settings.setAllowUniversalAccessFromFileURLs(true);
        //默认缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置 dom storage 可用,需要和 database 同时使用
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //启用 Database 存储
        settings.setDatabaseEnabled(true);
        //设置定位数据库存放路径
        settings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        //支持定位
        settings.setGeolocationEnabled(true);
        //自动授予网页定位权限
        webView.setWebChromeClient(new WebChromeClient() {
            /**
             * 定位
             */
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // 第一个参数：提示请求定位权限的源
                // callback.invoke(String origin, boolean allow, boolean retain)方法，3个参数：
                //第一个参数指定允许某个源访问地理位置信息；
                //第二个参数表示是否允许地理位置权限，
                //第三个参数如果设置为true,浏览器会记住当前设置。这样地理位置权限请求弹窗会在下次打开页面时失效。
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        //设置数据库存放路径
        settings.setDatabasePath(getDir("database", Context.MODE_PRIVATE).getPath());
        //保存表单数据
        settings.setSaveFormData(true);
        //不保存密码
        settings.setSavePassword(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //允许混合加载 http 和 https 内容
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //添加额外的 User-Agent
        String userAgentString = settings.getUserAgentString();
        // Appends a fixed token to the platform user agent, so every request from this WebView
        // carries it.
        userAgentString = userAgentString + " gwtravel.project.com.cn.Android";
        settings.setUserAgentString(userAgentString);
    }


    private void gotoCtripH5Page(String appKey, String empNo, String endorsementID, String pageTrip, String ctripTokenNew, String numCheckPhoneKey, String signature) {
        Intent intent = getIntent();
        String corpPayType = intent.getStringExtra("CorpPayType");
        String orderNumber = intent.getStringExtra("orderNumber");
        // A missing or empty CorpPayType extra defaults to "public".
        if (TextUtils.isEmpty(corpPayType)) {
            corpPayType = "public";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // AccessUserId and Appid both take appKey, and EmployeeId takes the card value; each value
        // is appended exactly as given.
        stringBuilder
                .append("AccessUserId=")
                .append(appKey)
                .append("&EmployeeId=")
                .append(empNo)
                .append("&Token=")
                .append(ctripTokenNew)
                .append("&Appid=")
                .append(appKey)
                .append("&Signature=")
                .append(signature);
        // EndorsementID is sent only when the login bean carries an order number. A null value
        // omits the field, while an empty string still sends "EndorsementID=".
        if (endorsementID != null) {
            stringBuilder.append("&EndorsementID=")
                    .append(endorsementID);
        }
        stringBuilder
                .append("&CorpPayType=")
                .append(corpPayType);
        // With an orderNumber extra, the page value is sent as site together with orderNumber;
        // without it, the page value is sent as InitPage. For example, orderNumber "A1" and page
        // "flight" give "&site=flight&orderNumber=A1".
        if (!TextUtils.isEmpty(orderNumber)) {
            stringBuilder
                    .append("&site=")
                    .append(pageTrip)
                    .append("&orderNumber=")
                    .append(orderNumber);
        } else {
            stringBuilder.append("&InitPage=")
                    .append(pageTrip);
        }
        // OnError is always the literal ErrorCode.
        stringBuilder.append("&Callback=").append(numCheckPhoneKey).append("&OnError=ErrorCode");

        byte[] postData = stringBuilder.toString().getBytes();
        // postUrl sends these bytes as the body of a POST to the sign-on endpoint.
        webView.postUrl("https://ct.ctrip.com/m/SingleSignOn/H5SignInfo", postData);
        webView.setWebViewClient(
                new WebViewClient() {
                    /**
                     * 当网页发生跳转时触发此功能
                     */
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (url.startsWith("tel://")) {//拨打电话
                            phoneNumber = url.replace("tel://", "");
                            CallPhoneDialog dialog = new CallPhoneDialog();
                            dialog.callPhone(view, CtripBrowserActivity.this, phoneNumber, phoneCallback);
                            return true;
                        } else if (url.startsWith("tel:")) {//拨打电话
                            phoneNumber = url.replace("tel:", "");
                            CallPhoneDialog dialog = new CallPhoneDialog();
                            dialog.callPhone(view, CtripBrowserActivity.this, phoneNumber, phoneCallback);
                            return true;
                        }
                        // Matches only the exact callback value passed in initData.
                        if ("http://localhost/".equals(url)) {
                            finish();
                            return true;
                        }
                        // Payment-app schemes are handed to the system; a false result, meaning no
                        // app could take the URL, lets the WebView try to load it itself.
                        if (url.startsWith("weixin://wap/pay")) {
                            return awakenThirdApp(url);
                        }
                        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                            return awakenThirdApp(url);
                        }
                        // Every other URL loads normally in this WebView.
                        return false;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Fires for every finished page, so after the first page these dismiss
                        // calls run with no dialog showing.
                        LoadingDialogHelper.dismissDialog();
                        super.onPageFinished(view, url);
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        MyLog.e(TAG, "url = " + url);
                    }
                }
        );
    }

    /**
     * 唤醒第三方应用支付
     */
    private boolean awakenThirdApp(String url) {
        // Builds an ACTION_VIEW intent for the raw URL; true means an activity was started, and
        // false means none could handle it.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MyLog.printStackTrace(e);
            return false;
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ctrip_browser;
    }

    @Override
    public void onBackPressed() {
        // 由H5页面处理返回，返回 "100" 时不关闭当前页，否则关闭当前页
        String backToListPageUrl = "javascript:window.CorpCtripHybrid.BackBridge()";
        // The callback receives the script result JSON-encoded, so a string "100" arrives with its
        // quotes. Any other value closes the activity, including "null" when the bridge is absent.
        // The default back behavior is never invoked, so the activity closes only inside this
        // callback.
        webView.evaluateJavascript(backToListPageUrl, value -> {
            MyLog.e(TAG, "value = " + value);
            if ("\"100\"".equals(value)) {
                return;
            }
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewUtils.gcViews(webView);

    }

    /**
     * Holds the number from the last tel link; the dialog callback and the permission result both
     * dial it.
     */
    private String phoneNumber = "";
    /**
     * A declined dialog does nothing. On confirmation the call is placed with
     * REQUEST_CALL_PHONE_PERMISSION as its request code, and onRequestPermissionsResult answers
     * that code.
     */
    private final CallPhoneDialog.Callback phoneCallback = confirmed ->{
        if (!confirmed)return;
        AppUtils.call(phoneNumber, CtripBrowserActivity.this, ConstantInt.REQUEST_CALL_PHONE_PERMISSION);
    };
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case ConstantInt.REQUEST_CALL_PHONE_PERMISSION:
                // Re-checks CALL_PHONE after the permission prompt and dials the stored number if
                // granted; otherwise it shows a message.
                if(AppUtils.checkSelfPermission(this, requestCode, Manifest.permission.CALL_PHONE)){
                    AppUtils.call(phoneNumber,this,requestCode);
                }else {
                    showText("无拨打电话的权限");
                }
                break;
            default:
                break;
        }
    }
}
