/*
 * Runs the home screen's chain of prompts. First comes a forced password-change dialog when
 * UserManager asks for a reset. Then comes an offer to turn on fingerprint login where the device
 * supports it, or else an offer to set a gesture password. Each prompt is gated by
 * SharedPreferences flags whose keys end with the user's phone number, so choices are kept per
 * account. The fingerprint path runs through a register dialog, then a check dialog, then the
 * FingerprintUtil callbacks below, which record a successful check.
 */
package com.daltaza.fkb.saas.android.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.SPUtils;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.evtevia.ui.dialog.IOSDialog;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.dialog.OpenGestureDialog;
import com.daltaza.fkb.saas.android.utils.FingerprintUtil;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.FingerPrintCheckDialog;
import com.daltaza.fkb.saas.android.view.RegisterFingerDialog;

/**
 * 首页dialog管理器
 * 密码修改弹窗，指纹登录弹窗，手势密码弹窗
 */
public class HomePageDialogManager implements FingerprintUtil.OnCallBackListener {
    private static final String TAG = "HomePageDialogManager";
    private final SPUtils spUtils;
    private final Context context;
    private final String phoneNumber;
    private IOSDialog changePwdDialog;

    /**
     * The context is used for the dialogs and, in showGestureDialog, as an AppCompatActivity, so
     * it should be one.
     */
    public HomePageDialogManager(Context context) {
        this.context = context;
        spUtils = new SPUtils(context);
        phoneNumber = UserManager.getInstance(context).getTel();
        initDialog();
    }

    private void initDialog() {
        // The dialog cannot be cancelled and its negative button is hidden, so the change button
        // is the only way out.
        changePwdDialog = new IOSDialog(context);
        changePwdDialog.setCancelable(false);
        changePwdDialog.setMessage(R.string.label_modify_promt);
        changePwdDialog.mBtnNegative.setVisibility(View.GONE);
        // After opening the reset screen, the next prompt is offered right away: fingerprint where
        // supported, otherwise gesture.
        changePwdDialog.setPositiveButton("去修改", (di, i) -> {
            JumpActivityUtils.jumpResetPW(context, 1);
            if (FingerprintUtil.isSupportFinger(context)) {
                showFingerDialog();
            } else {
                showGestureDialog();
            }
        });

        // The listener fields are final field initializers, so they are already set when the
        // constructor calls this method.
        registerFingerDialog = new RegisterFingerDialog(context);
        registerFingerDialog.setPositiveButton(R.string.label_open_finger_unwarn, fingerPrintListener);

        fingerPrintCheckDialog = new FingerPrintCheckDialog(context);
        fingerPrintCheckDialog.setNegativeButton(R.string.cancel, fingerPrintCheckListener);

        openGestureDialog = new OpenGestureDialog();
        openGestureDialog.setOnClickListener(onClickListener);
    }

    public void needShowChangePwdDialog() {
        // A reset flag of 1 takes priority; the fingerprint or gesture prompt then follows only
        // from the change button.
        if (UserManager.getInstance(context).getNeedResetPwd() == 1) {
            changePwdDialog.show();
        } else if (FingerprintUtil.isSupportFinger(context)) {
            showFingerDialog();
        } else {
            showGestureDialog();
        }
    }

    private RegisterFingerDialog registerFingerDialog;
    /**
     * 处理注册指纹弹窗
     */
    private final DialogInterface.OnClickListener fingerPrintListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int code) {
            switch (code) {
                // Declining reminders stores the flag that showFingerDialog checks, so this
                // account is not prompted again.
                case DialogInterface.BUTTON_POSITIVE: //不再提醒
                    spUtils.putBoolean("FINGER_PRINT_SHOW" + phoneNumber, true);
                    return;
                case DialogInterface.BUTTON_NEGATIVE: //去设置录入指纹
                    // The other button opens the check dialog, whose buttons start or cancel
                    // fingerprint authentication.
                    fingerPrintCheckDialog.show(fingerPrintCheckListener);
                    return;
            }
        }
    };

    public void showFingerDialog() {
        boolean isShowFinger = spUtils.getBoolean("FINGER_PRINT_SHOW" + phoneNumber, false);
        boolean isRegisterFinger = spUtils.getBoolean("FINGER_PRINT_REGISTER" + phoneNumber, false);
        MyLog.d(TAG, "isShowFinger = " + isShowFinger + " , isRegisterFinger = " + isRegisterFinger);
        // Prompts only while the user has neither declined reminders nor passed a fingerprint
        // check; both flags default to false.
        if (!isShowFinger) {
            if (!isRegisterFinger) {
                registerFingerDialog.setNegativeButton(R.string.label_open_go, DialogInterface.BUTTON_NEGATIVE, fingerPrintListener);
                registerFingerDialog.show();
            }
        }
    }

    /**
     * 指纹验证弹窗
     */
    private FingerPrintCheckDialog fingerPrintCheckDialog;
    private final DialogInterface.OnClickListener fingerPrintCheckListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // Passes this manager as the callback, so results arrive in the authentication
                    // methods below.
                    FingerprintUtil.callFingerPrint(context, HomePageDialogManager.this);
                    return;
                case DialogInterface.BUTTON_NEGATIVE:
                    FingerprintUtil.cancel();
                    return;
            }
        }
    };

    private OpenGestureDialog openGestureDialog;

    public void showGestureDialog() {
        // The reminder flag defaults to true, so the dialog appears unless a gesture password is
        // already marked as open.
        boolean showGestureDialog = spUtils.getBoolean("showGestureDialog" + phoneNumber, true);
        boolean isOpenGraphic = spUtils.getBoolean("OPEN_GRAPHIC" + phoneNumber, false);
        if (showGestureDialog) {
            if (!isOpenGraphic) {
                // Shown through the activity's support fragment manager, which requires context to
                // be an AppCompatActivity.
                openGestureDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "gestureDialog");
            }
        }
    }

    /**
     * A click passed to this listener only closes the gesture dialog.
     */
    private final View.OnClickListener onClickListener = v -> openGestureDialog.dismiss();

    /**
     * Error and help texts from fingerprint authentication are shown as toasts; the other
     * callbacks below do nothing.
     */
    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        ToastUtils.show(errString);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        ToastUtils.show(helpString);
    }

    @Override
    public void onAuthenticationStart() {
    }

    @Override
    public void onEnrollFailed() {
    }

    @Override
    public void onAuthenticationFailed() {
    }

    @Override
    public void onSupportFailed() {
    }

    @Override
    public void onInsecurity() {
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Setting the register flag makes later showFingerDialog calls skip the prompt for this
        // phone number.
        fingerPrintCheckDialog.dismiss();
        spUtils.putBoolean("FINGER_PRINT_REGISTER" + phoneNumber, true);
    }
}
