/*
 * Hosts a booking web page in a bridge WebView and answers named calls from its scripts. These
 * calls show or hide a loading dialog, log the user out, return the device location, dial a phone
 * number, close the page or open third-party map navigation. All handlers are registered in initJs
 * before the URL loads. MyWebViewClient shows the loading dialog when a page starts and dismisses
 * it when the page finishes or reports an error. A location reply goes back through the callback
 * kept from the latest customerPosition call. The hardware back key is swallowed, so the page
 * leaves only through customerBack or needLogin.
 */
package com.daltaza.fkb.saas.android.activity.web_view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.evtevia.trip.utils.MapUtil;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.evtevia.ui.window.ConfirmCallPop;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.BaseWebViewActivity;
import com.daltaza.fkb.saas.android.bean.MyLocationBean;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.LocationUtils;
import com.daltaza.fkb.saas.android.view.SelectGuideMethodPop;

import java.util.List;
import java.util.Map;

/**
 * TMC 预订 H5 页面。
 */
public class TMCH5Activity extends BaseWebViewActivity implements View.OnClickListener {


    private BridgeWebView b_web_view;
    private String url;
    /**
     * Reply channel saved from the latest customerPosition call. location() answers through it and
     * does nothing while it is null.
     */
    private CallBackFunction callBackFunction;
    private String customerCallNo = "";
    /**
     * Created on first use by showCallConfirmPop. Both popup buttons and onDestroy set it back to
     * null, so the next customerCall builds a popup with the new number.
     */
    private ConfirmCallPop callHotelPop;
    private View rootView;
    private SelectGuideMethodPop selectGuideMethodPop;
    /**
     * Destination and its label from the last customerNavigation call, read when the user picks a
     * map app.
     */
    public String gd_lat, gd_lng, label;

    @Override
    public void initView() {
        // The inflated root is kept so the call popup has a view to anchor to.
        rootView = View.inflate(this,R.layout.activity_h5_no_title,null);
        setContentView(rootView);
        b_web_view = findViewById(R.id.b_web_view);
        setWebView(b_web_view);
        url = getIntent().getStringExtra("url");
        initJs();
        b_web_view.setWebViewClient(new MyWebViewClient(b_web_view));
        b_web_view.loadUrl(url);
    }


    private void initJs() {
        b_web_view.registerHandler("showLoading", (data, function) -> {//显示加载中
            // Empty data is ignored, and no dialog is shown once the activity is finishing.
            if (TextUtils.isEmpty(data) || isFinishing()) {
                return;
            }
            LoadingDialogHelper.showLoad(TMCH5Activity.this);
        });
        b_web_view.registerHandler("loadingDismiss", (data, function) -> {
            if (TextUtils.isEmpty(data))
                return;
            LoadingDialogHelper.dismissDialog(0);
        });
        // Matching is by substring on the raw data, so any text containing 90001 or 1005006 logs
        // the user out fully, and that check takes priority over 90003.
        b_web_view.registerHandler("needLogin", (data, function) -> {
            if (TextUtils.isEmpty(data))
                return;
            // 90001/1005006：登录信息失效；90003：仅清除设置
            if (data.contains(String.valueOf(90001)) || data.contains(String.valueOf(1005006))) {
                needLogin(90001);
            } else if (data.contains(String.valueOf(90003))) {
                needLogin(90003);
            }
        });
        b_web_view.registerHandler("customerPosition", (data, function) -> {
            // The callback is saved before the empty check, so even an empty call replaces the
            // reply channel used by a later location result.
            callBackFunction = function;
            if (TextUtils.isEmpty(data)) {
                return;
            }
            requestLocation();
        });
        b_web_view.registerHandler("customerCall", (customerCallNo, function) -> {
            if (TextUtils.isEmpty(customerCallNo))
                return;
            // The lambda parameter has the same name as the field, so this. is needed to store it.
            this.customerCallNo = customerCallNo;
            showCallConfirmPop();
        });
        b_web_view.registerHandler("customerBack", (data, function) -> {
            finish();
        });
        b_web_view.registerHandler("customerNavigation", (data, function)->{
            if(data==null){
                return;
            }
            // Gson parses the data into a raw Map. The three casts need these fields to be JSON
            // strings or absent; an absent key gives null.
            Map dataMap = new Gson().fromJson(data,Map.class);
            gd_lat = (String) dataMap.get("gd_lat");
            gd_lng = (String) dataMap.get("gd_lng");
            label = (String) dataMap.get("label");
            // The navigation popup is built once and then reused, with guideMethodClick reading
            // the latest coordinates.
            if(selectGuideMethodPop ==null){
                selectGuideMethodPop = new SelectGuideMethodPop(this,guideMethodClick);
            }
            selectGuideMethodPop.showAtLocation(getWindow().getDecorView(),Gravity.BOTTOM,0,0);
        });
    }

    private void showCallConfirmPop() {
        if (callHotelPop == null) {
            // The number is passed in when the popup is built, which is why the field is cleared
            // after each use.
            callHotelPop = new ConfirmCallPop(TMCH5Activity.this, negativeCallPopClick, positiveCallPopClick, customerCallNo,"拨打酒店电话");
        }
        callHotelPop.showAtLocation(rootView, Gravity.FILL,0,0);
    }

    class MyWebViewClient extends BridgeWebViewClient {
        MyWebViewClient(BridgeWebView b_web_view) {
            super(b_web_view);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A finishing activity gets no new loading dialog.
            if (!isFinishing()) {
                LoadingDialogHelper.showLoad(TMCH5Activity.this);
            }
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The dialog is also dismissed on load errors, so a failed page does not leave it
            // showing.
            LoadingDialogHelper.dismissDialog();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            LoadingDialogHelper.dismissDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LoadingDialogHelper.dismissDialog();
        }

    }

    @Override
    protected void onDestroy() {
        if (callHotelPop != null) {
            if (callHotelPop.isShowing()) {
                callHotelPop.dismiss();
            }
            callHotelPop = null;
        }
        // Resets the shared LocationUtils instance that location() initialises and starts.
        LocationUtils.getInstance().reset();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    private final View.OnClickListener negativeCallPopClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (callHotelPop != null) {
                if (callHotelPop.isShowing()) {
                    callHotelPop.dismiss();
                }
                callHotelPop = null;
            }
        }
    };

    private final View.OnClickListener positiveCallPopClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The dialer opens before the popup is dismissed and released.
            doCallIntent();
            if (callHotelPop != null) {
                if (callHotelPop.isShowing()) {
                    callHotelPop.dismiss();
                }
                callHotelPop = null;
            }
        }
    };

    private final View.OnClickListener guideMethodClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each choice passes the saved destination and label, with the my-location text as the
            // start label, and then closes the popup.
            int id = v.getId();
            // 最后一个参数：0 高德，1 百度
            if (id == R.id.tv_gaode) {
                MapUtil.extThirdRoute(TMCH5Activity.this, null, null, String.valueOf(gd_lat), String.valueOf(gd_lng), getString(R.string.label_my_location), label, 0);
            } else if (id == R.id.tv_baidu) {
                MapUtil.extThirdRoute(TMCH5Activity.this, null, null, String.valueOf(gd_lat), String.valueOf(gd_lng), getString(R.string.label_my_location), label, 1);
            }
            // selectGuideMethodPop cannot be null here, because this listener is only given to the
            // popup that field holds.
            selectGuideMethodPop.dismiss();
        }
    };

    private void doCallIntent() {
        // ACTION_DIAL opens the dialer with the number filled in. It needs no call permission, and
        // the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerCallNo));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void requestLocation() {
        // Location starts at once only when both the coarse and fine permissions are already
        // granted. Otherwise an explanation dialog asks first.
        if (XXPermissions.isGranted(this, Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)) {
            location();
        } else {
            IOSDialog dialog = new IOSDialog(this);
            dialog.setTitle("提示");
            dialog.setMessage("我们需要您授权“位置”权限，用于支持预订交通工具及酒店时当前位置定位、获取周边酒店信息,请您同意");
            dialog.setPositiveButton("确定", (di, i) -> XXPermissions.with(this)
                    .permission(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Location starts only when every requested permission was granted.
                            if (all) {
                                location();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            ToastUtils.show("您拒绝了定位权限，将无法使用定位功能");
                        }
                    }));
            dialog.setNegativeButton("取消", (di, i) -> di.dismiss());
            dialog.show();
        }
    }


    private void location() {
        // With no saved reply channel, nothing is started.
        if (callBackFunction != null) {
            LocationUtils.getInstance().init(getApplicationContext())
                    .onLocationChanged(location -> {
                        // 错误码 0 表示定位成功
                        if (location.getErrorCode() == 0) {
                            // On success the city code, area code, coordinates and address are
                            // packed into a MyLocationBean and sent to the page as JSON.
                            MyLocationBean locationBean = new MyLocationBean();
                            locationBean.setCitycode(location.getCityCode());
                            locationBean.setAdcode(location.getAdCode());
                            locationBean.setLng(location.getLongitude());
                            locationBean.setLat(location.getLatitude());
                            locationBean.setAddress(location.getAddress());
                            String result = new Gson().toJson(locationBean);
                            callBackFunction.onCallBack(result);
                        } else {
                            ToastUtils.show("定位失败");
                        }
                    }).start();
        }
    }

    /**
     * The empty body swallows the back key, so only the page can close this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Closes the page, cancels all pending OkHttp requests and opens login. Code 90001 then clears
     * the user and settings, 90003 clears only settings, and any other code changes no stored
     * data.
     */
    void needLogin(int code) {
        finish();
        OkHttpUtils.getInstance().cancelAll();
        JumpActivityUtils.jumpLoginActivity(this);//跳到登录页面
        if (code == 90001) {//登录信息失效
            UserManager.getInstance(this).deleteUserAndSetting();
        }
        if (code == 90003) {//登录信息失效
            UserManager.getInstance(this).deleteSetting();
        }
    }
}
