/*
 * Loading dialog with debounced visibility. showDialog only schedules the real show on a
 * main-looper Handler after MIN_DELAY, so work that ends within that delay never flashes the
 * dialog. Once the dialog is visible, hideDialog keeps it up until MIN_SHOW_TIME has passed since
 * it appeared, posting a delayed dismiss for the remainder. The public calls and the two Runnables
 * share mPostedShow, mPostedHide, mDismissed and mStartTime. showDialog cancels a pending hide,
 * and hideDialog cancels a pending show.
 */
package app.quanotec.net.basemoudel.remote.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.quanotec.net.basemodule.R;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

@SuppressWarnings("all")
public class LoadingDelayDialog extends Dialog implements LifecycleObserver {
    private static final String TAG = "LoadingDelayDialog";
    private static final int MIN_SHOW_TIME = 500; // ms
    private static final int MIN_DELAY = 500; // ms
    /**
     * Time the dialog actually appeared, or -1 while it is not shown or its show is only pending;
     * hideDialog reads -1 as "dismiss at once".
     */
    private long mStartTime = -1;
    private boolean mPostedHide = false;
    private boolean mPostedShow = false;
    private boolean mDismissed = false;
    /**
     * Bound to the main looper so the delayed Runnables call show and dismiss on the UI thread,
     * whatever thread the caller is on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView messageView;//加载信息

    public LoadingDelayDialog(@NonNull Context context) {
        this(context, R.style.quanotec_theme);
    }

    public LoadingDelayDialog(@NonNull Context context, int themeResId) {
        this(context, themeResId, true);
    }

    /**
     * @param context     上下文(不能传入ApplicationContext)
     * @param themeResId  自定义样式
     * @param isDarkColor 是否是暗色
     */
    public LoadingDelayDialog(@NonNull Context context, int themeResId, boolean isDarkColor) {
        super(context, themeResId);
        // The light-status-bar flag only exists from API 23, and the window may be null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getWindow() != null) {
            if (isDarkColor) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        //初始化
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.dialog_loading_layout, null);
        messageView = view.findViewById(R.id.dl_message_view);
        setContentView(view);
        //手机上的返回按钮是否能点击
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        final Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * 设置加载信息
     *
     * @param messageId 加载信息资源id
     */
    public void setMessage(int messageId) {
        setMessage(getContext().getResources().getString(messageId));
    }

    /**
     * 设置加载信息
     *
     * @param message 加载信息内容
     */
    public void setMessage(CharSequence message) {
        if (messageView == null) {
            MyLog.e("LoadingDelayDialog", "messageView is null");
            return;
        }
        if (TextUtils.isEmpty(message)) {
            MyLog.e("LoadingDelayDialog", "message is null");
            return;
        }
        messageView.setText(message);
    }

    /**
     * 显示不带提示信息加载菊花
     */
    public void showDialog() {
        showDialog("正在加载...");
    }

    /**
     * 显示带提示信息加载菊花
     */
    public void showDialog(CharSequence message) {
        // An empty message is ignored by setMessage, so the previous text stays. Cancelling a
        // pending hide lets a hide followed quickly by a show keep the dialog up. The mPostedShow
        // guard stops repeated calls from queueing several shows, so the delay counts from the
        // first call.
        setMessage(message);
        mStartTime = -1;
        mDismissed = false;
        mHandler.removeCallbacks(mDelayedHide);
        mPostedHide = false;

        if (!mPostedShow) {
            mHandler.postDelayed(mDelayedShow, MIN_DELAY);
            mPostedShow = true;
        }
    }

    /**
     * 显示带提示信息加载菊花
     */
    public void showDialog(int message) {
        setMessage(message);
        mStartTime = -1;
        mDismissed = false;
        mHandler.removeCallbacks(mDelayedHide);
        mPostedHide = false;

        if (!mPostedShow) {
            mHandler.postDelayed(mDelayedShow, MIN_DELAY);
            mPostedShow = true;
        }
    }

    /**
     * 隐藏加载菊花
     */
    public void hideDialog() {
        // Example: shown at t=1000 ms and hidden at t=1200 ms gives diff 200, so dismiss is posted
        // 300 ms later. If the show was still pending, mStartTime is -1, the queued show is
        // removed and dismiss runs now.
        mDismissed = true;
        mHandler.removeCallbacks(mDelayedShow);
        mPostedShow = false;
        long diff = System.currentTimeMillis() - mStartTime;
        if (diff < MIN_SHOW_TIME && mStartTime != -1) {
            if (!mPostedHide) {
                mHandler.postDelayed(mDelayedHide, MIN_SHOW_TIME - diff);
                mPostedHide = true;
            }
        } else {
            dismiss();
        }
    }


    private final Runnable mDelayedHide = new Runnable() {
        @Override
        public void run() {
            mPostedHide = false;
            mStartTime = -1;
            LoadingDelayDialog.this.dismiss();
        }
    };

    private final Runnable mDelayedShow = new Runnable() {
        @Override
        public void run() {
            // mDismissed re-checks whether a hideDialog came in during the delay; if one did, the
            // show is skipped.
            mPostedShow = false;
            if (!mDismissed) {
                mStartTime = System.currentTimeMillis();
               show();
            }
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 清除任务，防止内存泄漏
        mHandler.removeCallbacks(mDelayedHide);
        mHandler.removeCallbacks(mDelayedShow);
    }

    /**
     * Runs only if this dialog was added as an observer to a Lifecycle. It drops both pending
     * tasks before dismissing so neither fires afterwards.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        mHandler.removeCallbacks(mDelayedHide);
        mHandler.removeCallbacks(mDelayedShow);
        dismiss();
    }

}
