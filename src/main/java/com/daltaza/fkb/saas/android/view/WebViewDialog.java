/*
 * Shows a help web page in a dialog that spans the screen width, sits at the bottom edge and is
 * two thirds of the screen tall. The constructor builds a JavaScript-enabled WebView and sizes the
 * window. Every show() loads getUrl() again before displaying. Setting a plain WebViewClient keeps
 * link navigation inside this WebView instead of handing it to another app.
 */
package com.daltaza.fkb.saas.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.common.URL;

/**
 * Bottom dialog with the help page that tells why an order cannot be found for linking
 * (URL.H5.UNDERSTAND_REASON on the web server).
 */
public class WebViewDialog extends Dialog {
    private final WebView webView;

    public WebViewDialog(Context context) {
        super(context, R.style.bottom_menu);
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Integer math, multiplied before dividing so the fraction does not truncate: a
        // 2400-pixel-tall screen gives 2400 * 2 / 3 = 1600 pixels.
        int height = context.getResources().getDisplayMetrics().heightPixels * 2 / 3;
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // The window itself is set to full width and bottom gravity, so the dialog sits along
            // the bottom edge whatever the bottom_menu style gives it.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    public String getUrl() {
        return BaseAPI.WEB_GROUP_URL + URL.H5.UNDERSTAND_REASON;
    }

    @Override
    public void show() {
        // Loading here rather than in the constructor means each opening starts again from
        // getUrl().
        webView.loadUrl(getUrl());
        super.show();
    }
}
