/*
 * Checks for a new app version in the background and shows a forced-update dialog on the login or
 * index screen. onCreate registers for activity lifecycle events and starts the requests through
 * IndexModel; with no header data yet, the HEADLIST response triggers the UPDATE request. The
 * UPDATE result is only stored, and onActivityResumed acts on it when a NewLoginActivity or
 * IndexActivity resumes. The service stops itself on request failure, on no-update or unknown
 * results, and when such a screen resumes before a result is stored.
 */
package com.daltaza.fkb.saas.android.service;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.header_manager.HeaderManager;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.lxj.xpopup.XPopup;
import com.evtevia.trip.utils.AppUtils;
import com.daltaza.fkb.saas.android.activity.IndexActivity;
import com.daltaza.fkb.saas.android.activity.authentication.NewLoginActivity;
import com.daltaza.fkb.saas.android.bean.UpdateBean;
import com.daltaza.fkb.saas.android.model.IndexModel;
import com.daltaza.fkb.saas.android.view.dialog.AppUpdaterDialog;

public class UpdateService extends Service implements HttpResultCallBack, Application.ActivityLifecycleCallbacks {
    private static final String TAG = "UpdateService";
    private UpdateBean updateBean;
    private IndexModel indexModel;
    /**
     * Kept so that repeated resumes do not stack a second dialog over one still showing.
     */
    private AppUpdaterDialog dialog;

    public static void start(Context context) {
        // Started, not bound: onBind returns null, and the service runs until a stopSelf call or
        // the system ends it.
        context.startService(new Intent(context, UpdateService.class));
    }


    @Override
    public void onCreate() {
        super.onCreate();
        MyLog.d(TAG, "UpdateService onCreate()");
        getApplication().registerActivityLifecycleCallbacks(this);
        indexModel = new IndexModel(this, this);
        // If there is no header data yet, headers are fetched first, and their response then
        // starts the update request.
        if (HeaderManager.getInstance().getFirstString().isEmpty()) {
            indexModel.getHeadList();
        } else {
            getUpdateInfo();
        }
    }

    private void getUpdateInfo() {
        // The current app version from AppUtils is the request's only argument.
        String version = AppUtils.getVersion(this);
        indexModel.getUpdate(version);
    }

    @Override
    public void onDestroy() {
        MyLog.d(TAG, "UpdateService onDestroy()");
        getApplication().unregisterActivityLifecycleCallbacks(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 强制更新弹窗
     */
    private void showForceUpdateDialog(Activity activity) {
        dialog = new AppUpdaterDialog(activity, this);
        dialog.setData(updateBean);
        // Touching outside and pressing back both leave the dialog open, so the forced update
        // cannot be skipped that way.
        new XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(dialog)
                .show();
    }

    @Override
    public void onSuccessBack(Object data, int type_id) {
        // The update result is only stored here. It is handled at the next resume of a
        // qualifying screen.
        if (type_id == IndexModel.UPDATE) {
            updateBean = (UpdateBean) data;
        } else if (type_id == IndexModel.HEADLIST) {
            getUpdateInfo();
        }
    }

    @Override
    public void onFailureBack(int type_id) {
        // Either request failing ends the service, so no dialog is shown.
        MyLog.e(TAG, "请求失败");
        stopSelf();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        MyLog.d(TAG, activity.getClass().getSimpleName() + " onCreate()");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        MyLog.d(TAG, activity.getClass().getSimpleName() + " onStart()");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MyLog.d(TAG, activity.getClass().getSimpleName() + " onResumed()");
        // Only these two screens act on the result; resumes of other activities are just logged.
        if (activity instanceof NewLoginActivity || activity instanceof IndexActivity) {
            // No stored result yet ends the check: a qualifying screen resuming before the UPDATE
            // response arrives stops the service.
            if (updateBean == null) {
                stopSelf();
                return;
            }
            UpdateBean.Data1 data = updateBean.getData();
            // A response without data leaves the service running, so a later resume checks again.
            if (data == null) {
                return;
            }
            // An empty type counts as 3, meaning no update; for example "1" parses to 1 and shows
            // the dialog.
            int type = TextUtils.isEmpty(data.getType()) ? 3 : Integer.parseInt(data.getType());
            switch (type) {
                case 1: //强制更新
                    // The service is not stopped in this case, so each later resume shows the
                    // dialog again once it is closed.
                    if (dialog == null || !dialog.isShow()) {
                        showForceUpdateDialog(activity);
                    }
                    break;
                case 3: //正常使用
                    MyLog.d(TAG, "无需更新");
                    stopSelf();
                    break;
                default:    //未知类型
                    MyLog.e(TAG, "未知的Type = " + type);
                    stopSelf();
                    break;
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MyLog.d(TAG, activity.getClass().getSimpleName() + " onPaused()");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        MyLog.d(TAG, activity.getClass().getSimpleName() + " onStop()");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        MyLog.d(TAG, activity.getClass().getSimpleName() + " onDestroy()");
    }
}
