// Replacement for JsBridge (com.github.lzyzsd.jsbridge), written from the project's callers.
package com.github.lzyzsd.jsbridge;

/** Answers one named call from the page. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
