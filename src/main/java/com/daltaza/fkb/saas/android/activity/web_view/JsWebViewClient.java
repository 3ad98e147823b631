package com.daltaza.fkb.saas.android.activity.web_view;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.daltaza.fkb.saas.android.view.SelectGridMenu;

/**
 * WebActivity's page client: the JS bridge's client, which also closes the share menu when the
 * page navigates, so a menu opened for one page is not left over the next.
 */
public class JsWebViewClient extends BridgeWebViewClient {
    private final SelectGridMenu shareMenu;

    public JsWebViewClient(BridgeWebView webView, SelectGridMenu shareMenu) {
        super(webView);
        this.shareMenu = shareMenu;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (shareMenu != null) {
            shareMenu.dismiss();
        }
    }
}
