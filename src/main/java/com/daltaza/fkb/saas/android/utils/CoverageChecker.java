/*
 * Shows a toast when the app appears to have gone to the background from a sensitive screen.
 * delayNotify sets a flag and posts a check 300 ms later on the main thread; removeNotify clears
 * the flag and cancels the check. The toast therefore appears only when removeNotify is not called
 * within that delay. A single shared instance holds the flag, the handler and the task.
 */
package com.daltaza.fkb.saas.android.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.hjq.toast.ToastUtils;

/**
 *检测应用是否被覆盖
 */

public class CoverageChecker {

    private static final String TAG = "CoverageChecker";

    private Context mContext;
    private Handler handler;
    private Runnable coverageCheckTask;
    private static CoverageChecker INSTANCE;
    private boolean isQuit = false;

    /**
     * Keeps the application context rather than the one passed in, so the shared instance does not
     * hold an Activity.
     */
    private CoverageChecker(Context context) {
        mContext = context.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        // The task rechecks the flag when it runs, so a flag cleared after posting still
        // suppresses the toast.
        coverageCheckTask = new Runnable() {
            @Override
            public void run() {
                if (isQuit()) {
                    Log.d(TAG, "app is covered, show notify");
                    showCoveredHint();
                }
            }
        };
    }

    /**
     * Creates the single instance lazily with double-checked locking. Later calls use the passed
     * context only when the stored one is null.
     */
    public static CoverageChecker getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (CoverageChecker.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CoverageChecker(context);
                }
            }

        }
        if (INSTANCE.mContext == null) {
            INSTANCE.mContext = context.getApplicationContext();
        }
        return INSTANCE;
    }

    public boolean isQuit() {
        return isQuit;
    }

    public void setQuit(boolean quit) {
        isQuit = quit;
    }

    /**
     * 延时300毫秒显示提示，如果在300毫秒内返回本应用，则不显示提示，反之，则显示提示
     * @param activity
     */
    public synchronized void delayNotify(Activity activity){
        if(!isNeedNotify(activity)){
            //不需要显示提示
            return;
        }
        setQuit(true);
        // Removing the pending task before posting keeps at most one check queued, and each
        // repeated call restarts the 300 ms delay.
        handler.removeCallbacks(coverageCheckTask);
        handler.postDelayed(coverageCheckTask, 300);
    }

    /**
     * 移除提示
     */
    public synchronized void removeNotify(){
        if (isQuit()) {
            setQuit(false);
            handler.removeCallbacks(coverageCheckTask);
        }
    }

    public synchronized boolean isNeedNotify(Activity activity){
        boolean isNeedNotify = false;
        if(activity == null){
            Log.w(TAG,"activity == null, not notify");
            return isNeedNotify;
        }
        // Matching tests whether the fully qualified class name contains one of the listed names.
        // Any Activity whose name includes one qualifies; for example, AddBankCardActivity also
        // passes the BankCardActivity test.
        String className  = activity.getClass().getName();
        if(TextUtils.isEmpty(className)){
            Log.w(TAG,"activity name is null, not notify");
            return isNeedNotify;
        }
        //需要显示提示的界面
        //登陆，注册界面，忘记密码
        if(className.contains("NewLoginActivity") ||className.contains("RegisterActivity")||className.contains("ForgetPWActivity")){
            isNeedNotify = true;
        }
        //银行卡管理、新增/编辑银行卡
        if(className.contains("BankCardActivity")||className.contains("AddBankCardActivity")){
            isNeedNotify = true;
        }
        //个人信息管理，修改密码
        if(className.contains("MyInfoActivity")||className.contains("ModifyPWActivity")){
            isNeedNotify = true;
        }
        //证照管理、新增证照信息
        if(className.contains("CertificateActivity")||className.contains("AddCertificateActivity")){
            isNeedNotify = true;
        }
        return isNeedNotify;
    }

    /**
     * 展示提示信息
     */
    public void showCoveredHint() {
        if (mContext == null) {
            Log.d(TAG, "showCoveredHint---mContext == null");
            return;
        }
        ToastUtils.show("国网易行已切换到后台运行");
    }

}
