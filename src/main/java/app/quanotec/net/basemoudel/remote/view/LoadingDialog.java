/*
 * Plain loading dialog that appears and disappears immediately, guarded against an Activity that
 * is finishing. The context passed in is kept in mContext and checked by show and dismiss. Once
 * dismiss sees a finishing Activity it clears that field, and after that both calls do nothing.
 */
package app.quanotec.net.basemoudel.remote.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.quanotec.net.basemodule.R;

public class LoadingDialog extends Dialog {
    private Context mContext;
    private TextView mTvMessage;

    public LoadingDialog(@NonNull Context context) {
        this(context, R.style.BaseModuleTransparentDialogTheme);
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        this(context, themeResId, false);
    }

    public LoadingDialog(@NonNull Context context, boolean isDarkColor) {
        this(context, R.style.BaseModuleTransparentDialogTheme, isDarkColor);
    }

    public LoadingDialog(@NonNull Context context, int themeResId, boolean isDarkColor) {
        super(context, themeResId);
        mContext = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getWindow() != null) {
            if (isDarkColor) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_loading_layout);
        //手机上的返回按钮是否能点击
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        mTvMessage = findViewById(R.id.dl_message_view);
        mTvMessage.setTextColor(Color.parseColor("#313333"));
        final Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Null or empty text falls back to the default loading text; nothing happens if the message
     * view was not found.
     */
    public void setMessage(CharSequence message) {
        if (mTvMessage != null) {
            if (TextUtils.isEmpty(message)) {
                mTvMessage.setText("正在加载...");
            } else {
                mTvMessage.setText(message);
            }
        }
    }

    public void setMessage(int resId) {
        setMessage(mContext.getString(resId));
    }

    @Override
    public void show() {
        // Skips showing for a finishing Activity, and isShowing stops a second show call from
        // re-showing an open dialog.
        if(mContext != null && mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing())  return;
        }
        if (mContext != null && !isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // For a finishing Activity the dialog is not dismissed here. Instead mContext is set to
        // null, so every later show and dismiss on this instance does nothing.
        if(mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                mContext = null;
                return;
            }
        }
        if (mContext != null) {
            super.dismiss();
        }
    }
}
