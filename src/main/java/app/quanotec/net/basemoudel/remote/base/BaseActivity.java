/*
 * Activity base that fixes font scale to 1, runs a fixed setup sequence from onCreate, and manages
 * one shared loading dialog. Subclasses supply the layout and setup hooks. They show the dialog
 * through showLoad, hide it with loadDismiss or loadNotDelayedDismiss, and send toasts through
 * showText.
 */
package app.quanotec.net.basemoudel.remote.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;
import app.quanotec.net.basemoudel.remote.view.LoadingDialog;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Shared by every showLoad and dismiss method; the CharSequence showLoad reuses it, the layout
     * variant always replaces it, and onPause clears it.
     */
    protected LoadingDialog loadingProgress;
    /**
     * Posts delayed dismissals on the looper of the thread that constructed the activity.
     */
    private Handler handler = new Handler();
    private InputMethodManager mMethodManager;
    /**
     * Read at each showLoad call, so setCanCancel must come before showing to affect that dialog.
     */
    private boolean canCancel = true;

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }


    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Example: a system scale of 1.3 is forced to 1, so with density 2.0 scaledDensity becomes
        // 2.0 × 1 = 2.0 and text ignores the system setting.
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // Builds a resource set from the modified configuration; scaledDensity is set on
                // the original metrics object.
                Context context = createConfigurationContext(configuration);
                resources = context.getResources();
                displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale;
            } else {
                resources.updateConfiguration(configuration, displayMetrics);
            }
        }
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system recreated the activity; the splash intent starts, but
        // the normal setup below still runs.
        if (savedInstanceState != null) {
            // 页面被系统重建时直接跳转到启动页
            Intent intent = new Intent("com.jalbevia.splash");
            startActivity(intent);
        }

        // Fixed order: preOnCreate runs before the layout is set, then initView, initData,
        // remoteData and initOnClick.
        preOnCreate();

        setContentView(getLayoutId());
        initView(savedInstanceState);
        initData();
        remoteData();
        initOnClick();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (loadingProgress != null) {

            // Only a dialog still showing is released; a hidden one stays referenced and is reused
            // by the next CharSequence showLoad.
            if (loadingProgress.isShowing()) {
                loadingProgress.dismiss();
                loadingProgress = null;
            }
        }

    }

    protected void preOnCreate() {
    }

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initOnClick();

    public abstract void initData();

    public void remoteData() {
    }

    public void hideKeyboard() {
        if (mMethodManager == null) {
            mMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        View view = getCurrentFocus();
        if (mMethodManager != null && view != null) {
            IBinder iBinder = view.getApplicationWindowToken();
            if (iBinder != null) {
                mMethodManager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public final LoadingDialog showLoad(Context context) {
        return showLoad(context, "正在加载...");
    }

    public final LoadingDialog showLoad(Context context, int resId) {
        String text = null;
        // -1 means no text resource, passing a null message on.
        if (resId != -1) {
            text = getString(resId);
        }
        return showLoad(context, text);
    }

    public final LoadingDialog showLoad(Context context, String text, int layoutResId) {

        // Always creates a new dialog with the given layout, replacing any earlier reference.
        loadingProgress = new LoadingDialog(context == null ? this : context, layoutResId, true);
        loadingProgress.setCancelable(canCancel);
        // Message and flags are set only with a non-null context and a live activity.
        if (context != null) {

            try {
                if (!isFinishing()) {
                    loadingProgress.setMessage(text);
                    loadingProgress.setCanceledOnTouchOutside(false);
                    loadingProgress.show();
                }
            } catch (Exception e) {
                // Failures while showing are logged, not rethrown, and the dialog is still
                // returned.
                MyLog.printStackTrace(e);
            }
        }


        return loadingProgress;
    }

    public final LoadingDialog showLoad(Context context, CharSequence text) {

        // Creates the dialog only once and reuses it while the field is set.
        if (loadingProgress == null) {
            loadingProgress = new LoadingDialog(context == null ? this : context);
        }
        loadingProgress.setCancelable(canCancel);
        if (context != null) {
            try {
                if (!isFinishing()) {
                    loadingProgress.setMessage(text);
                    loadingProgress.setCanceledOnTouchOutside(false);
                    loadingProgress.show();
                }
            } catch (Exception e) {
                MyLog.printStackTrace(e);
            }
        }


        return loadingProgress;
    }

    public final void loadDismiss() {

        // Waits a fixed 300 ms; the null and finishing checks run when the task fires, not when it
        // is posted.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingProgress != null) {
                    if (!isFinishing()) {
                        loadingProgress.dismiss();

                    }
                }
            }
        }, 300);
    }

    public final void loadDismiss(long delayMillis) {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingProgress != null) {
                    if (!isFinishing()) {
                        loadingProgress.dismiss();

                    }
                }
            }
        }, delayMillis);
    }

    /**
     * Same checks as loadDismiss but dismisses at once on the calling thread.
     */
    public final void loadNotDelayedDismiss() {
        if (loadingProgress != null) {
            if (!isFinishing()) {
                loadingProgress.dismiss();
            }
        }
    }

    /**
     * Resolves the string resource, then shows it through ToastUtils.
     */
    public final void showText(int resId) {
        showText(getString(resId));
    }

    public final void showText(int resId, Object... formatArgs) {
        showText(getString(resId, formatArgs));
    }

    public final void showText(CharSequence text) {
        ToastUtils.show(text);
    }

}
