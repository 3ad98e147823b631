/*
 * Keeps at most one process-wide loading dialog through a weak reference, so the helper itself
 * does not keep the dialog or its Activity alive. showLoad builds and shows a new LoadingDialogNew
 * only when none is showing. dismissDialog closes the tracked dialog, at once or after a delay,
 * and then forgets it, so the next showLoad creates a fresh instance. isShow reports whether the
 * tracked dialog is still on screen.
 */
package com.evtevia.ui.helper

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import com.evtevia.ui.dialog.LoadingDialogNew
import java.lang.ref.WeakReference

private const val TAG = "LoadingDialogHelper"

/**
 * 全局加载框管理
 */
object LoadingDialogHelper {

    var isDebug = true

    private var dialogWeakReference: WeakReference<LoadingDialogNew>? = null

    /**
     * 展示等待框
     * @param context 这个要谨慎传, 不要使用Application的Context, 否则窗口没法弹出
     * @param message 消息内容
     */
    @JvmStatic
    @JvmOverloads
    fun showLoad(context: Context, message: CharSequence? = "\u6b63\u5728\u52a0\u8f7d...") {
        if (isDebug) {
            Log.d(TAG, "context name = ${context.javaClass.canonicalName}")
        }
        //已经存在展示中的实例, 不要进行重复调用
        if (dialogWeakReference?.get()?.isShowing == true) {
            if (isDebug) {
                Log.d(TAG, "\u5df2\u6709Dialog\u6b63\u5728\u663e\u793a")
            }
            return
        }
        val loadingDialog = LoadingDialogNew(context).apply {
            setMessage(message)
        }
        dialogWeakReference = WeakReference(loadingDialog)
        dialogWeakReference?.get()?.apply {
            // Overrides the touch-outside setting made in the dialog's own init, while back-press
            // cancel stays enabled.
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        if (context is Activity) {
            // A finishing Activity skips show, but the reference is still stored.
            if (!context.isFinishing) {
                dialogWeakReference?.get()?.show()
            }
        } else {
            dialogWeakReference?.get()?.show()
        }
    }

    /**
     * 关闭等待框
     * @param delayed 延迟多少毫秒后关闭弹窗
     */
    @JvmStatic
    @JvmOverloads
    fun dismissDialog(delayed: Long = 300) {
        if (delayed > 0) {
            dialogWeakReference?.get()?.delayedDismiss(delayed)
        } else {
            dialogWeakReference?.get()?.dismiss()
        }
        // Cleared even for a delayed close, and the posted dismiss still holds the dialog, so
        // isShow returns false during the default 300 ms delay.
        dialogWeakReference = null
    }

    @JvmStatic
    fun isShow(): Boolean {
        return dialogWeakReference?.get()?.isShowing == true
    }
}
