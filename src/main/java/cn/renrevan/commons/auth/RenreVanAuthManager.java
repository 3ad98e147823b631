/*
 * Keeps one process-wide authentication manager that gets an app key and secret, either from
 * arguments or from the manifest meta-data, sets up the service base URL and local logging, and
 * hands the key pair to an AuthenticationClient on a background thread. Each initialize or refresh
 * task first stores the caller's listener in mOnAuthenticationListener; the client then reports
 * through the shared authCallback. That callback updates the mIsExpired and mIsHasAuth flags,
 * wraps the token data in Credentials, and notifies the stored listener and then every listener
 * added through addOnAuthenticationListener. Token, scope and watermark queries ask the client
 * about the current mAppId, which the micro-app initializers and switchMicroApp replace.
 * refreshToken reports to the listener saved by the last initialize or initializeMicroApp call, so
 * one of those should run first.
 */
package cn.renrevan.commons.auth;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import cn.renrevan.commons.Constants;
import cn.renrevan.commons.logger.LocalLogUtil;
import cn.renrevan.commons.logger.LogManager;
import cn.renrevan.commons.utils.LocalLogUitl;
import cn.renrevan.commons.utils.SharedPreferencesUtil;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;

public final class RenreVanAuthManager {
    public static final String TAG = RenreVanAuthManager.class.getSimpleName();

    public static final String META_APP_KEY = "com.epgis.android.APP_KEY";
    public static final String META_APP_SECRET = "com.epgis.android.APP_SECRET";

    /**
     * Holds only a weak reference, so once no caller keeps the manager it can be collected, and
     * the next getInstance builds a new one with default flags and empty key fields.
     */
    public static final AtomicReference<WeakReference<RenreVanAuthManager>> mRefInstance
            = new AtomicReference<>(new WeakReference<RenreVanAuthManager>(null));

    public AuthenticationClient mAuthenticationClient;
    /**
     * Single listener that receives the next callback result; processAuthority and processRefresh
     * overwrite it on the worker thread, so the most recently run task decides who is told.
     */
    public final AtomicReference<RenreVanAuthListener> mOnAuthenticationListener = new AtomicReference<>(null);
    /**
     * Copy-on-write list, so the callbacks iterate over a snapshot while other threads add or
     * remove listeners.
     */
    public final CopyOnWriteArrayList<RenreVanAuthListener> mOnRenreVanAuthListenerList = new CopyOnWriteArrayList<>();

    /**
     * Static and overwritten by every getInstance call with the context exactly as passed. The
     * constructor does not store its argument, so this field is the context the rest of the class
     * uses.
     */
    public static Context mContext;
    public RenreVanAuthListener RenreVanAuthListener;
    public RenreVanAuthListener mRenreVanAuthListener;

    /* App Authentication Info */
    public String mAppKey = "";
    public String mAppSecret = "";
    public String mBaseURL = "";
    public String mAppId = "";


    public boolean mEnableDebug = false;
    /**
     * Starts as expired and not authenticated; authCallback changes both flags, and finalize
     * resets them to these values.
     */
    public boolean mIsExpired = true;
    public boolean mIsHasAuth = false;


    /* sdk登录验证回调接口 */
    public OnAuthenticationListener authCallback = new OnAuthenticationListener() {
        @Override
        public void onSuccess(String accessToken, String refreshToken, Date expiresAt, double expiresIn) {
            Log.d(TAG, "authCallback onsuccess");
            LocalLogUtil.saveLocalLog("auth onsuccess");
            LogManager.writeProgramLog(0, "Auth Success", "", "");
            RenreVanAuthManager.this.mIsHasAuth = true;
            RenreVanAuthManager.this.mIsExpired = false;

            // expiresIn is narrowed from double to int by truncation, e.g. 7199.9 becomes 7199.
            Credentials credentials = convertCredentials(accessToken, refreshToken, expiresAt, (int) expiresIn);

            // The stored single listener is notified before the registered list, and all of them
            // receive the same Credentials object.
            if (RenreVanAuthManager.this.mOnAuthenticationListener != null && mOnAuthenticationListener.get() != null) {
               RenreVanAuthManager.this.mOnAuthenticationListener.get().onSuccess(credentials);
            }


            if(mOnRenreVanAuthListenerList != null && mOnRenreVanAuthListenerList.size() > 0){
                Iterator<RenreVanAuthListener> iterator = mOnRenreVanAuthListenerList.iterator();
                while (iterator.hasNext()) {
                    RenreVanAuthListener listener = iterator.next();
                    listener.onSuccess(credentials);
                }
            }
        }

        @Override
        public void onFailure(final int code, final String message) {
            Log.d(TAG, "auth onFailure code:" + code + " " + message);
            LocalLogUtil.saveLocalLog("auth onFailure code:" + code + " " + message);
            RenreVanAuthManager.this.mIsExpired = true;
            RenreVanAuthManager.this.mIsHasAuth = true;
            LogManager.writeProgramLog(code, message, "auth onFailure code:" + code + " " + message, OnAuthenticationListener.class.getSimpleName());
            if (RenreVanAuthManager.this.mOnAuthenticationListener.get() != null) {
                // Each listener gets its own AuthenticationException whose code is the number as
                // text, e.g. 401 becomes "401".
                mOnAuthenticationListener.get().onFailure(new AuthenticationException(code + "", message));
            }


            if(mOnRenreVanAuthListenerList != null && mOnRenreVanAuthListenerList.size() > 0){
                Iterator<RenreVanAuthListener> iterator = mOnRenreVanAuthListenerList.iterator();
                while (iterator.hasNext()) {
                    RenreVanAuthListener listener = iterator.next();
                    listener.onFailure(new AuthenticationException(code + "", message));
                }
            }

        }

        // A refresh success reported through this method changes no flags and notifies no
        // listener.
        @Override
        public void onRefreshSuccess(String refreshToken, String accessToken) {

        }
    };

    /**
     * A single worker thread runs the init and refresh tasks one at a time, in the order they were
     * submitted.
     */
    public ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    public ScheduledExecutorService mScheduledExecutorServicePool = Executors.newSingleThreadScheduledExecutor();

    /**
     * Client debug output is on by default; enableDebug can switch it off later.
     */
    public RenreVanAuthManager(Context context) {
        mAuthenticationClient = new AuthenticationClient();
        mAuthenticationClient.enableDebug(true);
        mIsExpired = true;
        mIsHasAuth = false;
    }


    private Credentials convertCredentials(String accessToken, String refreshToken,
                                           Date expiresAt, int expiresIn) {

        return new Credentials(accessToken, refreshToken, expiresAt, expiresIn);
    }


    /**
     * Example: the first call finds the weak reference empty, builds a manager and stores it;
     * later calls return that same object until it is collected. Every call still replaces the
     * static mContext.
     */
    public static RenreVanAuthManager getInstance(Context context) {
        mContext = context;
        RenreVanAuthManager instance = mRefInstance.get().get();
        if (instance == null) {
            instance = new RenreVanAuthManager(context.getApplicationContext());
            mRefInstance.set(new WeakReference<>(instance));
        }
        return instance;
    }


    /**
     * Reads mAppKey and mAppSecret at call time, so each initialize runs it after the key fields
     * are set. It runs on the caller's thread while processAuthority runs on the worker.
     */
    private void initLog(){
        SharedPreferencesUtil.init(mContext);
        LogManager.init(mContext,mAppKey,mAppSecret);
        LogManager.writeDeviceLog();
    }

    public void initialize(final RenreVanAuthListener listener) {
        initialize(listener,"");
    }

    /**
     * 初始化 SDK
     *
     * @param listener 登录验证接口
     * @param baseURL  根域名，通过这种方式，可以设置不同的请求环境
     */
    public void initialize(final RenreVanAuthListener listener, String baseURL) {
        setBaseUrl(baseURL);
        mRenreVanAuthListener = listener;

        // The manifest is consulted only when both key and secret are empty; if either was already
        // set, neither is read. getString yields null for a missing entry.
        if (mAppKey.length() == 0 && mAppSecret.length() == 0) {
            try {
                ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                if (ai.metaData != null) {
                    mAppKey = ai.metaData.getString(META_APP_KEY);
                    mAppSecret = ai.metaData.getString(META_APP_SECRET);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A lookup error is reported to the listener but does not stop the method; the
                // auth task is still submitted with whatever key values remain.
                if (listener != null) {
                    listener.onFailure(new AuthenticationException(e.getLocalizedMessage()));
                }
            } catch (Exception e) {
                if (listener != null) {
                    listener.onFailure(new AuthenticationException(e.getMessage()));
                }
            }
        }

        // The network-bound client init runs on the worker thread, so initialize returns before
        // any callback fires.
        mExecutorService.submit(new Runnable() {
            @Override
                public void run() {
                processAuthority(listener,false);
            }
        });

        initLog();
    }


    /**
     * 初始化 SDK
     *
     * @param mAppKey    AppKey
     * @param mAppSecret AppSecret
     * @param listener   登录验证接口
     * @param baseURL    根域名，通过这种方式，可以设置不同的请求环境
     */
    public void initialize(String mAppKey, String mAppSecret, final RenreVanAuthListener listener, String baseURL) {
        setBaseUrl(baseURL);
        mRenreVanAuthListener = listener;
        this.mAppKey = mAppKey;
        this.mAppSecret = mAppSecret;
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                processAuthority(listener,false);
            }
        });

        initLog();
    }

    /**
     * Refuses with a failure callback when the client holds no main-app access token (null counts
     * as empty), so the main app must authenticate first. The base URL and logging are left as
     * they are.
     */
    public void initializeMicroApp(String appId, final RenreVanAuthListener listener) {
        if(mAuthenticationClient != null){
            if(TextUtils.isEmpty(mAuthenticationClient.getMainAuthAccessToken())){
                if (listener != null) {
                    listener.onFailure(new AuthenticationException("主应用未鉴权成功"));
                }
                return;
            }
        }

        mRenreVanAuthListener = listener;
        this.mAppId = appId;
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                processAuthority(listener, true, appId);
            }
        });

    }

    /**
     * Skips the main-token check and assigns mBaseURL directly instead of calling setBaseUrl, so
     * the log collectors and Constants service URL are not reset; processAuthority still applies
     * this URL to the client.
     */
    public void initializeMicroApp(String appId, final RenreVanAuthListener listener, String baseURL) {
        this.mBaseURL = baseURL;
        this.mRenreVanAuthListener = listener;
        this.mAppId = appId;
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                processAuthority(listener, true, appId);
            }
        });
    }


    /**
     * 初始化 SDK
     *
     * @param mAppKey  AppKey
     * @param mAppSecret   AppSecret
     * @param appId   应用id，子应用id
     * @param listener 登录验证接口
     * @param baseURL  根域名，通过这种方式，可以设置不同的请求环境
     */
    public void initialize(String mAppKey, String mAppSecret, String appId, final RenreVanAuthListener listener, String baseURL) {
        // Same as the four-argument variant, but takes the micro-app path with the given appId and
        // also makes it the current mAppId.
        setBaseUrl(baseURL);
        mRenreVanAuthListener = listener;
        this.mAppKey = mAppKey;
        this.mAppId = appId;
        this.mAppSecret = mAppSecret;
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                processAuthority(listener, true, appId);
            }
        });
        initLog();
    }

    /**
     * Besides storing the URL, creates the local log file and collectors and passes the URL to
     * Constants.initServiceUrl; every initialize variant except the micro-app ones calls it before
     * submitting work.
     */
    private void setBaseUrl(String baseURL){
        this.mBaseURL = baseURL;
        LocalLogUitl.createSGFile(mContext);
        LocalLogUitl.createLogCollector();
        LocalLogUitl.createCommonLogCollector();
        Constants.initServiceUrl(mBaseURL);
    }

    public void enableDebug(boolean debug) {
        if (mAuthenticationClient != null) {
            mAuthenticationClient.enableDebug(debug);
        }
    }


    private void processAuthority(RenreVanAuthListener listener,boolean isMicroApp){
        processAuthority(listener,isMicroApp,"");
    }

    /**
     * 授权检查
     */
    private void processAuthority(RenreVanAuthListener listener, boolean isMicroApp, String appId) {
        // Set before the client call, so whichever listener is current when authCallback fires
        // receives the result.
        mOnAuthenticationListener.set(listener);
        if (mAuthenticationClient != null) {

            String version = mAuthenticationClient.getCommonVersion();
            String editon = mAuthenticationClient.getSdkVersion();
            Log.i("SGCommon", "commonVersion: " + version);
            Log.i("SGCommon", "sdkVersion: " + editon);

            // A null or empty base URL falls back to Constants.getApiBaseUrl();
            // initialize(listener) takes this branch because it passes "".
            if (mBaseURL != null && !mBaseURL.isEmpty()) {
                mAuthenticationClient.setAuthBaseURL(mBaseURL);
            } else {
                mAuthenticationClient.setAuthBaseURL(Constants.getApiBaseUrl());
            }

            if (isMicroApp){
                mAuthenticationClient.initMicroApp(mContext, mAppKey,
                    mAppSecret, appId, authCallback);
            }else{
                mAuthenticationClient.init(mContext, mAppKey,
                    mAppSecret, authCallback);
            }
        }
    }

    /**
     * Only changes which app id later token, scope, watermark and refresh calls use; no request is
     * sent.
     */
    public void switchMicroApp(String appId){
        Log.i(TAG, "switchMicroApp appId:" + appId);
        this.mAppId = appId;
    }

    public void setAuthParams(String key, String value) {
        mAuthenticationClient.setAuthParams(key, value);
    }


    /**
     * 刷新Token
     */
    public void refreshToken() {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                processRefresh(mRenreVanAuthListener);
            }
        });
    }

    /**
     * Uses mAppId as it is when the task runs on the worker, not when refreshToken was called.
     */
    private void processRefresh(RenreVanAuthListener listener) {
        mOnAuthenticationListener.set(listener);
        if (mAuthenticationClient != null) {
            mAuthenticationClient.refresh(mAppId, authCallback);
        }
    }

    public void addOnAuthenticationListener(RenreVanAuthListener listener){
        if(listener != null){
            mOnRenreVanAuthListenerList.add(listener);
        }
    }

    public void removeOnAuthenticationListener(RenreVanAuthListener listener){
        if(listener != null){
            mOnRenreVanAuthListenerList.remove(listener);
        }
    }



    /**
     * 释放SDK资源
     */
    @Override
    public void finalize() {
       mIsExpired = true;
       mIsHasAuth = false;
        if (mAuthenticationClient != null) {
            mAuthenticationClient.finalize();
        }
    }


    public String getAccessToken() {
        Log.i(TAG, "getAccessToken");
        return getAccessToken(mAppId);
    }

    /**
     * Returns "" when there is no client rather than null.
     */
    public String getAccessToken(String appId){
        Log.i(TAG, "getAccessToken appId:" + appId);
        if (mAuthenticationClient != null) {
            return mAuthenticationClient.getAuthAccessToken(appId);
        }
        return "";
    }

    public String getRefreshToken() {
        return getRefreshToken(mAppId);
    }

    public String getRefreshToken(String appId) {
        if (mAuthenticationClient != null) {
            return mAuthenticationClient.getAuthRefreshToken(appId);
        }
        return "";
    }


    public String getAppKey() {
        return this.mAppKey;
    }

    public void setAppKey(String appKey) {
        this.mAppKey = appKey;
    }

    public String getAppSecret() {
        return this.mAppSecret;
    }

    public void setAppSecret(String appSecret) {
        this.mAppSecret = appSecret;
    }

    /**
     * Without a client the result stays 0, which makes every scope check below return false.
     */
    public long getAuthScopes(){
        long scopes = 0;
        if(mAuthenticationClient != null) {
            Log.i(TAG, "mAppId:" + mAppId);
            scopes = mAuthenticationClient.getAuthScopes(mAppId);
            Log.i(TAG, "scopes:" + scopes);
            return scopes;
        }
        return scopes;

    }

    /**
     * 授权范围中 bds 位 (0x10) 是否开启
     */
    public boolean isBdsAuthEnable() {
        // Reads the scopes through the singleton, which is this object while it is still
        // referenced. Example: scopes 0x16 (binary 10110) masked with 0x10 gives 0x10, so true;
        // scopes 0x06 gives 0, so false.
        long scopes = RenreVanAuthManager.getInstance(mContext).getAuthScopes();
        long bdsScope = (scopes & 0x0010);
        Log.i(TAG, "bdsScope:" + bdsScope);
        return bdsScope == 0 ? false : true;
    }

    /**
     * Reports the last callback outcome: true until a success arrives, and true again after a
     * failure or finalize.
     */
    public boolean isExpired(){
        return mIsExpired;
    }




    /**
     * 授权范围中 gcj02 转 SG 位 (0x02) 是否开启
     */
    public boolean isGcj02ToSGAuthEnable() {
        long scopes = RenreVanAuthManager.getInstance(mContext).getAuthScopes();
        // Example: scopes 0x16 masked with 0x02 gives 2, so true; scopes 0x10 gives 0, so false.
        long gcj02ToSGScope = (scopes & 0x0002);
        Log.i(TAG, "gcj02ToSGScope:" + gcj02ToSGScope);
        return gcj02ToSGScope == 0 ? false : true;
    }

    /**
     * 授权范围中 SG 转 gcj02 位 (0x04) 是否开启
     */
    public boolean isSGToGcj02AuthEnable() {
        long scopes = RenreVanAuthManager.getInstance(mContext).getAuthScopes();
        // Example: scopes 0x16 masked with 0x04 gives 4, so true; scopes 0x12 gives 0, so false.
        long sgToGcj02 = (scopes & 0x0004);
        Log.i(TAG, "sgToGcj02:" + sgToGcj02);
        return sgToGcj02 == 0 ? false : true;
    }

    /**
     * Asks the client about the current mAppId and returns false when there is no client.
     */
    public boolean isWateMark(){
        Log.i("333333","isWateMark appId:" + mAppId);
        if(mAuthenticationClient != null){
            boolean isWateMark = mAuthenticationClient.isWateMark(mAppId);
            Log.i("333333","isWateMark:" + isWateMark);
            return isWateMark;
        }

        return false;
    }

    /**
     * Returns null rather than an empty array when there is no client, so callers must check for
     * null.
     */
    public String[] getAppIdList(){
        if(mAuthenticationClient != null){
            return mAuthenticationClient.getAppAuthIdList();
        }else {
            return null;
        }

    }

    /**
     * Clears the child-app authorizations kept by the client; mAppId is left unchanged, so queries
     * keep using the old id.
     */
    public void deleteAllAppIds(){
        if(mAuthenticationClient != null){
             mAuthenticationClient.deleteAllAuthChild();
        }

    }

    public String getAppId(){
        return mAppId;
        }

}
