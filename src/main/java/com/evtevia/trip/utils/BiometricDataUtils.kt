/*
 * Checks whether the device can run weak-class biometric authentication and shows a biometric
 * prompt, reporting results through caller-supplied lambdas. checkAuthenticate shows a toast for
 * the BiometricManager status and hands the raw status code back. The two startAuthenticate
 * overloads build the same prompt from an activity or a fragment and turn its callbacks into one
 * (code, message) lambda. Success and unmatched attempts use this object's own SUC and FAIL codes,
 * while errors keep the library's error codes. Nothing is kept between calls, and each
 * startAuthenticate call creates and shows a new prompt.
 */
package com.evtevia.trip.utils

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * @Description: 生物识别信息工具类
 */
object BiometricDataUtils {
    const val TAG = "BiometricDataUtils"
    /**
     * Reported as the code for a recognised biometric, while FAIL marks a biometric that was read
     * but not matched.
     */
    const val SUC = 200
    const val FAIL = -200

    /**
     *
     * @description：检查指纹信息有效性
     * @param action 入参生物识别授权方式结果值
     */
    fun checkAuthenticate(context: Context, action: (Int) -> Unit) {
        // Only the weak biometric class is asked about, so device credentials such as a PIN play
        // no part in this check.
        val canAuthenticate = BiometricManager.from(context).canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_WEAK
        )
        // Every branch passes the unchanged status to action before showing its toast, and the
        // branches differ only in the message text. Callers must therefore compare the code
        // against the BiometricManager constants themselves; for example, BIOMETRIC_SUCCESS means
        // a prompt can be started.
        when (canAuthenticate) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                action.invoke(canAuthenticate)
                Toast.makeText(context.applicationContext, "应用可以进行生物识别技术进行身份验证。", Toast.LENGTH_SHORT).show()
            }
            BiometricManager.BIOMETRIC_STATUS_UNKNOWN ->{
                action.invoke(canAuthenticate)
                Toast.makeText(context.applicationContext, "无法确认是否可以进行身份认证。", Toast.LENGTH_SHORT).show()
            }
            BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> {
                action.invoke(canAuthenticate)
                Toast.makeText(context.applicationContext, "当前Android系统版本不支持，无法进行身份认证。", Toast.LENGTH_SHORT).show()
            }
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                action.invoke(canAuthenticate)
                Toast.makeText(context.applicationContext, "生物识别功能当前不可用。", Toast.LENGTH_SHORT).show()
            }
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                action.invoke(canAuthenticate)
                Toast.makeText(context.applicationContext, "用户没有录入生物识别数据。", Toast.LENGTH_SHORT).show()
            }
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                action.invoke(canAuthenticate)
                Toast.makeText(context.applicationContext, "该设备上没有搭载可用的生物特征功能。", Toast.LENGTH_SHORT).show()
            }
            BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> {
                action.invoke(canAuthenticate)
                Toast.makeText(
                    context.applicationContext,
                    "指定生物识别传感器存在安全漏洞，在修复之前生物识别不可用。",
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                // Any status code not listed above still reaches action unchanged and gets a
                // generic message.
                action.invoke(canAuthenticate)
                Toast.makeText(context.applicationContext, "未知异常。", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     *
     * @description：开始指纹授权
     * @param activity FragmentActivity 容器
     * @param action 入参 错误码和错误信息
     */
    fun startAuthenticate(activity: FragmentActivity, action: (Int, CharSequence) -> Unit) {
        // Callbacks run on the main thread, so action can touch views directly.
        val executor = ContextCompat.getMainExecutor(activity)
        // The prompt is built and shown in one step. The builder requires negative button text
        // when device credentials are not allowed, and pressing that button produces the
        // ERROR_NEGATIVE_BUTTON error handled below.
        BiometricPrompt(activity, executor, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                // Cancelling through the negative button only logs and never calls action, so the
                // caller gets no result when the user cancels. Every other error, such as a
                // lockout, is forwarded with the library's code and text.
                if (errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON) {//如果errorCode不等于ERROR_NEGATIVE_BUTTON
                    action(errorCode, errString)
                } else {
                    Log.d(TAG, "errString = $errString")
                }
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                // The result object, and any crypto object in it, is not used; only the fixed
                // success code is reported.
                action(SUC, "authenticate success!")
            }

            // Called for a biometric that was read but not recognised. The prompt stays open, so
            // action can receive FAIL several times before a final success or error.
            override fun onAuthenticationFailed() {
                action(FAIL, "authenticate failed!")
            }
        }).authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle("指纹身份认证")
                .setNegativeButtonText("取消")
                .build()
        )
    }

    /**
     *
     * @description：开始指纹授权
     * @param fragment Fragment 容器
     * @param action 入参 错误码和错误信息
     */
    fun startAuthenticate(fragment: Fragment, action: (Int, CharSequence) -> Unit) {
        // requireActivity() throws when the fragment is not attached, so this overload must only
        // be called while the fragment is added. Apart from the host passed to BiometricPrompt, it
        // behaves like the activity version.
        val executor = ContextCompat.getMainExecutor(fragment.requireActivity())
        BiometricPrompt(fragment, executor, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                if (errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON) {//如果errorCode不等于ERROR_NEGATIVE_BUTTON
                    action(errorCode, errString)
                } else {
                    Log.d(TAG, "errString = $errString")
                }
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                action(SUC, "authenticate success!")
            }

            override fun onAuthenticationFailed() {
                action(FAIL, "authenticate failed!")
            }
        }).authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle("指纹身份认证")
                .setNegativeButtonText("取消")
                .build()
        )
    }
}
