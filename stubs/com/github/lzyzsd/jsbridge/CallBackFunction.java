// Replacement for JsBridge (com.github.lzyzsd.jsbridge), written from the project's callers.
package com.github.lzyzsd.jsbridge;

/** Sends a handler's answer back to the page's callback. */
public interface CallBackFunction {
    void onCallBack(String data);
}
