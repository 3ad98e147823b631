/*
 * Sets up app-wide services, but only in the main process: toast placement, the shared OkHttp
 * client with version headers, a queued background init job, activity lifecycle tracking and the
 * DoKit tool, whose callbacks only log. Before onCreate, attachBaseContext installs MultiDex.
 * getResources pins the font scale at 1.0 on every call. The lifecycle callbacks count started
 * activities. When that count rises from zero after the app went to the background, HeaderManager
 * is asked to push, and each transition from zero to one triggers an environment check. The
 * network monitor is started on every resume and stopped on every pause.
 */
package com.daltaza.fkb.saas.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.header_manager.HeaderManager;
import app.quanotec.net.basemoudel.remote.model.PushHeaderModel;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;

import com.didichuxing.doraemonkit.DoKit;
import com.didichuxing.doraemonkit.DoKitCallBack;
import com.didichuxing.doraemonkit.kit.network.bean.NetworkRecord;
import com.jalbevia.trip.reimbursement.helper.RTSHeadHelper;
import com.jalbevia.trip.reimbursement.utils.BigDecimalUtils;
import com.hjq.toast.ToastUtils;
import com.evtevia.trip.utils.NetworkStateMonitor;
import com.daltaza.fkb.saas.android.common.ConfigureClass;
import com.daltaza.fkb.saas.android.greendao.DaoSession;
import com.daltaza.fkb.saas.android.helper.HeadHelper;
import com.daltaza.fkb.saas.android.interceptor.StatusInterceptor;
import com.daltaza.fkb.saas.android.service.InitService;
import com.daltaza.fkb.saas.android.utils.CoverageChecker;
import com.daltaza.fkb.saas.android.utils.EnvironmentSwitchUtils;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.greendao.query.QueryBuilder;

public class GWYXApplication extends Application {
    private static final String TAG = "GWYXApplication";
    private static final boolean isTest = false;
    private NetworkStateMonitor networkStateMonitor;

    /**
     * Two static session slots; getDaoSession picks between them by business type.
     */
    public static DaoSession mDaoSession;
    public static DaoSession mDaoSessionNew;
    public static final String DATA_NAME = "energyCity.db";
    public static final String DATA_BUSINESS_NAME = "energyInternationalCity.db";

    @Override
    public void onCreate() {
        super.onCreate();
        // Other processes of the app run this same Application class but skip all setup, so
        // networkStateMonitor and the lifecycle callbacks exist only in the main process.
        if (AppUtils.isMainProcess(this, Process.myPid())) {
            ConfigureClass.openDebug(this, false);
            //初始化toast
            initToast();
            // Turns off greenDAO's logging of SQL statements and bound values.
            QueryBuilder.LOG_SQL = false;
            QueryBuilder.LOG_VALUES = false;
            initRemote();
            InitService.enqueueWork(this);
            // The callbacks are registered before networkStateMonitor is assigned below; they only
            // use it on resume and pause, which come after onCreate returns.
            registerActivityCallBack();
            //初始化DoKit
            new DoKit.Builder(this)
                    .disableUpload()
                    .debug(false)
                    .alwaysShowMainIcon(false)
                    .callBack(new DoKitCallBack() {
                        @Override
                        public void onCpuCallBack(float cpuRatio, String usage) {
                            MyLog.i(TAG, "onCpuCallBack(), value = " + cpuRatio + ", filePath = " + usage);
                        }

                        @Override
                        public void onFpsCallBack(float fpsRatio, String filePath) {
                            MyLog.i(TAG, "onFpsCallBack(), value = " + fpsRatio + ", filePath = " + filePath);
                        }

                        @Override
                        public void onMemoryCallBack(float max, String used) {
                            MyLog.i(TAG, "onMemoryCallBack(), value = " + max + ", filePath = " + used);
                        }

                        @Override
                        public void onNetworkCallBack(NetworkRecord mData) {
                            MyLog.i(TAG, "onNetworkCallBack() networkRecord.startTime = " + mData.startTime);
                            MyLog.i(TAG, "onNetworkCallBack() networkRecord.endTime = " + mData.endTime);
                        }
                    })
                    .build();

            // Used by the lifecycle callbacks, which start it on resume and stop it on pause.
            networkStateMonitor = new NetworkStateMonitor(this);
        }
    }

    public static DaoSession getDaoSession(int businessType) {
        // Only 0 selects mDaoSession; any other value, for example 1 or -1, returns
        // mDaoSessionNew.
        return businessType == 0 ? mDaoSession : mDaoSessionNew;
    }

    private void initRemote() {
        // Every request passes through StatusInterceptor, with 30-second connect and read limits;
        // a call timeout of 0 means OkHttp applies no overall per-call limit.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new StatusInterceptor(this))
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .callTimeout(0, TimeUnit.SECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);

        String version = AppUtils.getVersion(this);
        // The same app version string is sent under both the version and version-code header
        // names, and also through RTSHeadHelper.
        HeadHelper.getInstance().addHead("version", version);
        HeadHelper.getInstance().addHead("version-code", version);
        RTSHeadHelper.getInstance().addHead("version", version);
        PushHeaderModel pushHeaderModel = new PushHeaderModel();
        pushHeaderModel.getHeadList();
    }


    private void initToast() {
        int screenHeight = ScreenUtils.getScreenHeight(this);
        ToastUtils.init(this);
        // Integer division sets the bottom offset, e.g. a 2400 px screen places toasts 240 px
        // above the bottom.
        ToastUtils.setGravity(Gravity.BOTTOM, 0, screenHeight / 10);
    }

    // 启用分包
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs here, before onCreate, so classes in secondary dex files can be loaded by the setup
        // code.
        MultiDex.install(base);
    }

    @Override
    public Resources getResources() {
        // Keeps user font-size settings from scaling text: anything other than 1.0 is reset to
        // 1.0.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Already 1.0, so the resources are returned unchanged and nothing is rebuilt.
        if (BigDecimalUtils.compare(configuration.fontScale, 1.0) == 0) {
            return resources;
        }
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        //修改比例
        configuration.fontScale = 1.0f;
        //比较高的安卓版本，修改后需要从新创建上下文
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // API 25 and up returns the resources of a new configuration context. scaledDensity on
            // the old metrics becomes density times 1.0, e.g. 3.0 × 1.0 = 3.0 instead of 3.0 ×
            // 1.3.
            Context target = createConfigurationContext(configuration);
            Resources resources1 = target.getResources();
            displayMetrics.scaledDensity =
                    BigDecimal.valueOf(displayMetrics.density).multiply(BigDecimal.valueOf(configuration.fontScale)).floatValue();
            return resources1;
        } else {
            //低版本更新
            resources.updateConfiguration(configuration, displayMetrics);
        }
        return resources;
    }

    public static boolean isTestModel() {
        // Always false, because isTest is a false constant.
        return isTest;
    }

    /**
     * Number of activities started but not yet stopped; isForeground starts true, so the first
     * launch does not trigger a push.
     */
    private int activityAccount = 0;
    private boolean isForeground = true;

    private void registerActivityCallBack() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                MyLog.d(TAG, activity.getClass().getSimpleName() + "onCreate()");
                // CoverageChecker's removeNotify runs on create and on resume, pairing with
                // delayNotify on pause.
                CoverageChecker.getInstance(activity).removeNotify();
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                MyLog.d(TAG, activity.getClass().getSimpleName() + "onStart()");
                activityAccount += 1;
                // True only after the count fell to zero on a stop, so needPush fires once per
                // return from the background.
                if (!isForeground) {
                    isForeground = true;
                    HeaderManager.getInstance().needPush();
                }
                // In a normal switch between screens the new activity starts before the old one
                // stops, so the count goes 1→2→1. It hits exactly 1 on a start only at launch or
                // after a return from the background.
                if (activityAccount == 1) {
                    //启动第一个
                    EnvironmentSwitchUtils.checkStatus(activity);
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                MyLog.d(TAG, activity.getClass().getSimpleName() + "onResumed()");
                networkStateMonitor.startNetworkCallback();
                CoverageChecker.getInstance(activity).removeNotify();

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                MyLog.d(TAG, activity.getClass().getSimpleName() + "onPaused()");
                networkStateMonitor.stopNetworkCallback();
                CoverageChecker.getInstance(activity).delayNotify(activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                MyLog.d(TAG, activity.getClass().getSimpleName() + "onStop()");
                activityAccount -= 1;
                // With no started activities left, the next start is treated as coming back to the
                // foreground.
                if (activityAccount == 0) {
                    isForeground = false;
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                MyLog.d(TAG, activity.getClass().getSimpleName() + "onDestroy()");
            }
        });
    }
}
