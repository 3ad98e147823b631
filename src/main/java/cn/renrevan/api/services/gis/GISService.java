/*
 * Forwards GIS HTTP requests and service setup to an AuthenticationClient that it creates itself.
 * Each call that does not receive a request id gets a fresh random UUID string as one. Results
 * come back through the OnNetworkRequestListener passed to each call. The doGet and doPost
 * variants catch any exception thrown while issuing the request and report it to the listener. The
 * sg variants let such exceptions propagate to the caller.
 */
package cn.renrevan.api.services.gis;

import android.content.Context;

import cn.renrevan.commons.auth.AuthenticationClient;
import cn.renrevan.commons.auth.OnNetworkRequestListener;

import java.util.UUID;

public class GISService {

    public Context mContext;
    /**
     * Public and reassignable; every method checks it for null and, if it is null, silently does
     * nothing, so the listener is never called.
     */
    public AuthenticationClient mAuthenticationClient;

    public GISService(Context context) {
        this.mContext = context;
        this.mAuthenticationClient = new AuthenticationClient();
    }

    public void doGet(String url, String params, OnNetworkRequestListener listener) {
        // A new random id is made for each call; the five-argument overloads further down let the
        // caller choose the id instead.
        String requestId = UUID.randomUUID().toString();
        try {
            if (mAuthenticationClient != null) {
                mAuthenticationClient.gisGetRequest(url, params, requestId, listener);
            }
        } catch (Exception e) {
            // A synchronous failure is turned into a callback with the exception message first, an
            // empty string second and false third, and only then is the stack trace printed.
            if (listener != null) {
                listener.onNetworkRequest(e.getMessage(), "", false);
            }

            e.printStackTrace();
        }
    }

    public void doPost(String url, String params, OnNetworkRequestListener listener) {
        String requestId = UUID.randomUUID().toString();

        try {
            if (mAuthenticationClient != null) {
                mAuthenticationClient.gisPostRequest(url, params, requestId, listener);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onNetworkRequest(e.getMessage(), "", false);
            }

            e.printStackTrace();
        }
    }

    /**
     * Passes the stored Context along with the three credentials; nothing in this class checks
     * that this ran before the request methods are used.
     */
    public void initGISService(String appid, String appkey, String appsecret, OnNetworkRequestListener listener) {

        if (mAuthenticationClient != null) {
            mAuthenticationClient.initGISService(mContext, appid, appkey, appsecret, listener);
        }
    }

    public void sgHttpGet(String url, String params, String token, String regionId, int flag, OnNetworkRequestListener listener) {
        String requestId = UUID.randomUUID().toString();

        // Unlike doGet and doPost, there is no try block here, so an exception from the client
        // reaches the caller and the listener is not told.
        if (mAuthenticationClient != null) {
            mAuthenticationClient.sgCommonHttpGet(url, params, token, requestId, regionId, flag, listener);
        }
    }

    public void sgHttpPost(String url, String params, String token, String regionId, String domain, int flag, OnNetworkRequestListener listener) {
        String requestId = UUID.randomUUID().toString();

        if (mAuthenticationClient != null) {
            mAuthenticationClient.sgCommonHttpPost(url, params, token, requestId, regionId, domain, flag, listener);
        }
    }

    /**
     * Token-carrying overload: it only generates the request id and delegates to the five-argument
     * form, which does the error handling.
     */
    public void doGet(String url, String params, String token, OnNetworkRequestListener listener) {
        String requestId = UUID.randomUUID().toString();
        doGet(url, params, token, requestId, listener);
    }

    public void doPost(String url, String params, String token, OnNetworkRequestListener listener) {
        String requestId = UUID.randomUUID().toString();
        doPost(url, params, token, requestId, listener);
    }

    /**
     * Takes a caller-chosen requestId and goes to getHttpRequest rather than gisGetRequest; the
     * failure handling matches the first doGet.
     */
    public void doGet(String url, String params, String token, String requestId, OnNetworkRequestListener listener) {
        try {
            if (mAuthenticationClient != null) {
                mAuthenticationClient.getHttpRequest(url, params, token, requestId, listener);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onNetworkRequest(e.getMessage(), "", false);
            }

            e.printStackTrace();
        }
    }

    public void doPost(String url, String params, String token, String requestId, OnNetworkRequestListener listener) {
        try {
            if (mAuthenticationClient != null) {
                mAuthenticationClient.postHttpRequest(url, params, token, requestId, listener);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onNetworkRequest(e.getMessage(), "", false);
            }

            e.printStackTrace();
        }
    }
}
