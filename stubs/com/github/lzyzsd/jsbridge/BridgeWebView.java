// Replacement for JsBridge (com.github.lzyzsd.jsbridge), written from the project's callers.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView whose pages can call native handlers by name: the page runs
 * WebViewJavascriptBridge.callHandler(name, data, callback); the handler registered under that
 * name gets the data, and what it passes to onCallBack reaches the page's callback.
 */
public class BridgeWebView extends WebView {
    private static final String NATIVE = "__jsBridgeNative";
    /**
     * The page-side init and registerHandler do nothing here, so native code cannot reach page
     * handlers, unlike JsBridge, whose page script keeps them for the Java side's callHandler.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var callbacks={},seq=0;"
            + "window.WebViewJavascriptBridge={"
            + "init:function(){},registerHandler:function(){},"
            + "callHandler:function(name,data,cb){var id='cb_'+(++seq);if(cb)callbacks[id]=cb;"
            + NATIVE + ".send(name,typeof data==='string'?data:JSON.stringify(data===undefined?null:data),id);},"
            + "_handleResponse:function(id,data){var cb=callbacks[id];delete callbacks[id];if(cb)cb(data);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void send(String name, String data, String callbackId) {
                mainHandler.post(() -> dispatch(name, data, callbackId));
            }
        }, NATIVE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    private void dispatch(String name, String data, String callbackId) {
        BridgeHandler handler = handlers.get(name);
        // A name with no handler gets no reply in this stub, where JsBridge hands it to the
        // default handler.
        if (handler == null) return;
        handler.handler(data, response -> evaluateJavascript("WebViewJavascriptBridge._handleResponse("
                + JSONObject.quote(callbackId) + "," + JSONObject.quote(response == null ? "" : response) + ");", null));
    }
}
