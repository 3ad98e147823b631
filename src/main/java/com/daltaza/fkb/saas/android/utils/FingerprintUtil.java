/*
 * Runs a fingerprint check through the platform FingerprintManager and reports each stage to a
 * caller-supplied listener. callFingerPrint first checks the USE_FINGERPRINT permission, the
 * sensor hardware, a secure lock screen and enrolled fingerprints. It then starts authentication
 * with a fresh CancellationSignal kept in a static field. cancel() and the setter act on that
 * shared signal, so only the latest authentication can be stopped from outside; starting a new one
 * drops the handle to the previous one.
 */
package com.daltaza.fkb.saas.android.utils;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import androidx.core.app.ActivityCompat;

import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.daltaza.fkb.saas.android.R;

public class FingerprintUtil {

    /**
     * Holds the signal of the most recent authenticate call; it stays null until callFingerPrint
     * first reaches authentication.
     */
    private static CancellationSignal cancellationSignal;

    public static CancellationSignal getCancellationSignal() {
        return cancellationSignal;
    }

    public static void setCancellationSignal(CancellationSignal cancellationSignal) {
        FingerprintUtil.cancellationSignal = cancellationSignal;
    }

    /**
     * 检查权限
     */
    private static boolean checkPermission(Context context) {
        //检查是否有指纹权限
        return !(ActivityCompat.checkSelfPermission(context,
                Manifest.permission.USE_FINGERPRINT)
                != PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 设备是否支持指纹识别
     */
    public static boolean isSupportFinger(Context context) {
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null)
            return false;
        return manager.isHardwareDetected();
    }

    /**
     * 指纹是否注册
     */
    private static boolean hasEnrolledFingerPrints(Context context) {
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null)
            return false;
        return manager.hasEnrolledFingerprints();
    }

    /**
     * 手机是否开启了锁屏密码
     */
    private static boolean isInsecurity(Context context) {
        // Returns true when the keyguard is secured by a PIN, pattern or password; callFingerPrint
        // stops when this is false.
        KeyguardManager supportManager = (KeyguardManager)
                context.getSystemService(Context.KEYGUARD_SERVICE);
        if (supportManager == null)
            return false;
        return supportManager.isKeyguardSecure();
    }

    /**
     * 调用指纹
     */
    public static void callFingerPrint(Context context, final OnCallBackListener listener) {
        // With no fingerprint service or no permission the method returns silently, without
        // calling the listener.
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null)
            return;
        if (!checkPermission(context)) {
            return;
        }
        // Each of the next three checks stops the flow only when a listener is supplied; with a
        // null listener, authentication starts even if the check fails.
        if (!isSupportFinger(context) && listener != null) {
            listener.onSupportFailed();
            return;
        }
        if (!isInsecurity(context) && listener != null) {
            ToastUtils.show(R.string.label_finger_unregister);
            listener.onInsecurity();
            return;
        }
        if (!hasEnrolledFingerPrints(context) && listener != null) {
            listener.onEnrollFailed();
            ToastUtils.show(R.string.label_finger_unregister);
            return;
        }
        if (listener != null)
            listener.onAuthenticationStart();
        // A new signal is created on every call, replacing the static reference before
        // authenticate uses it.
        cancellationSignal = new CancellationSignal();
        FingerprintManager.AuthenticationCallback authenticationCallback = new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                MyLog.e("onAuthenticationError");
                if (listener != null) {
                    listener.onAuthenticationError(errMsgId, errString);
                }
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                if (listener != null) {
                    listener.onAuthenticationHelp(helpMsgId, helpString);
                }
                // Help code 1011 cancels the current authentication through the shared signal,
                // after the listener has already received the help message.
                if (helpMsgId == 1011) {
                    cancellationSignal.cancel();
                }
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                if (listener != null) {
                    ToastUtils.show(R.string.label_finger_success);
                    listener.onAuthenticationSucceeded(result);
                }
            }

            @Override
            public void onAuthenticationFailed() {
                if (listener != null) {
                    ToastUtils.show(R.string.label_finger_authenticationfailed);
                    listener.onAuthenticationFailed();
                }
            }
        };
        // Authentication runs asynchronously; onAuthenticationFailed can fire several times for
        // unmatched fingers before a success, an error or a cancellation ends it.
        manager.authenticate(null, cancellationSignal, 0, authenticationCallback, null);
    }

    /**
     * Cancels whichever authentication was started last, and does nothing before the first one.
     */
    public static void cancel() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    /**
     * onSupportFailed, onInsecurity and onEnrollFailed come from the pre-checks in
     * callFingerPrint; the other callbacks are forwarded from the platform callback.
     */
    public interface OnCallBackListener {
        void onAuthenticationError(int errMsgId, CharSequence errString);

        //回调过程中辅助信息
        void onAuthenticationHelp(int helpMsgId, CharSequence helpString);

        //指纹解锁成功回调
        void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result);

        //指纹解锁失败回调
        void onAuthenticationFailed();

        void onAuthenticationStart();

        void onSupportFailed();

        void onInsecurity();

        void onEnrollFailed();
    }
}
