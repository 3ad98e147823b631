/*
 * Each call that takes a listener answers at once, on the caller's thread, with the refusal: code
 * 401 and the message go to onFailure, or to onNetworkRequest with an empty first argument and
 * false, while initGISService reports through onInitNetworkRequest instead; a null listener gets
 * nothing, and setAuthParams and deleteAllAuthChild do nothing.
 */
package cn.renrevan.commons.auth;

import android.content.Context;

/**
 * Stand-in for the map service's key check client (the maker's sign-in library, not served).
 * It always refuses: no key passes, no token is ever handed out, and every request sent through
 * it is answered with the refusal.
 */
public class AuthenticationClient {

    public static final int CODE_REFUSED = 401;
    public static final String MESSAGE_REFUSED = "key check refused: no sign-in service on this machine";

    public boolean debug;
    public String baseUrl = "";

    public void enableDebug(boolean debug) {
        this.debug = debug;
    }

    public void setAuthBaseURL(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setAuthParams(String key, String value) {
    }

    public String getCommonVersion() {
        return "0";
    }

    public String getSdkVersion() {
        return "0";
    }

    public void init(Context context, String appKey, String appSecret, OnAuthenticationListener listener) {
        refuse(listener);
    }

    public void initMicroApp(Context context, String appKey, String appSecret, String appId, OnAuthenticationListener listener) {
        refuse(listener);
    }

    public void refresh(String appId, OnAuthenticationListener listener) {
        refuse(listener);
    }

    public void initGISService(Context context, String appId, String appKey, String appSecret, OnNetworkRequestListener listener) {
        if (listener != null) {
            listener.onInitNetworkRequest(MESSAGE_REFUSED, false);
        }
    }

    public void gisGetRequest(String url, String params, String requestId, OnNetworkRequestListener listener) {
        refuse(listener);
    }

    public void gisPostRequest(String url, String params, String requestId, OnNetworkRequestListener listener) {
        refuse(listener);
    }

    public void getHttpRequest(String url, String params, String token, String requestId, OnNetworkRequestListener listener) {
        refuse(listener);
    }

    public void postHttpRequest(String url, String params, String token, String requestId, OnNetworkRequestListener listener) {
        refuse(listener);
    }

    public void sgCommonHttpGet(String url, String params, String token, String requestId, String regionId, int flag, OnNetworkRequestListener listener) {
        refuse(listener);
    }

    public void sgCommonHttpPost(String url, String params, String token, String requestId, String regionId, String domain, int flag, OnNetworkRequestListener listener) {
        refuse(listener);
    }

    public String getMainAuthAccessToken() {
        return "";
    }

    public String getAuthAccessToken(String appId) {
        return "";
    }

    public String getAuthRefreshToken(String appId) {
        return "";
    }

    public long getAuthScopes(String appId) {
        return 0;
    }

    public boolean isWateMark(String appId) {
        return false;
    }

    public String[] getAppAuthIdList() {
        return new String[0];
    }

    public void deleteAllAuthChild() {
    }

    @Override
    public void finalize() {
    }

    private void refuse(OnAuthenticationListener listener) {
        if (listener != null) {
            listener.onFailure(CODE_REFUSED, MESSAGE_REFUSED);
        }
    }

    private void refuse(OnNetworkRequestListener listener) {
        if (listener != null) {
            listener.onNetworkRequest("", MESSAGE_REFUSED, false);
        }
    }
}
