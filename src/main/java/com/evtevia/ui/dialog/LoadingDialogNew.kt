/*
 * A Dialog that shows a centered loading layout with one message line, which falls back to an
 * escaped default text. Construction inflates the layout and can set the light status bar flag.
 * Callers then change the text with setMessage and close the dialog through dismiss or
 * delayedDismiss. Every dismissal goes through a guard that skips super.dismiss once the owning
 * Activity is destroyed and swallows any exception thrown there. Delayed closes are posted on a
 * main-looper Handler that the instance holds.
 */
package com.evtevia.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.evtevia.ui_components.R

/**
 * @功能：加载框
 */
class LoadingDialogNew(context: Context, @StyleRes theme: Int,
                       isChangeStatusColor: Boolean) : Dialog(context, theme) {
    private var messageView: TextView? = null
    /**
     * Bound to the main looper, so a delayed dismiss runs on the UI thread whichever thread called
     * delayedDismiss.
     */
    private val handler = Handler(Looper.getMainLooper())

    @JvmOverloads
    constructor(context: Context, @StyleRes themeResId: Int = R.style.TransparentDialogTheme) :
            this(context, themeResId, false)

    init {
        if (isChangeStatusColor) {
            // The assignment replaces any other system UI flags on the decor view instead of
            // adding to them.
            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        init()
    }

    private fun init() {
        setContentView(R.layout.layout_loading_new)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        messageView = findViewById(R.id.loading_dialog_message_view)
        messageView?.text = "\u6b63\u5728\u52a0\u8f7d..."
        window?.apply {
            val lp = attributes
            lp.gravity = Gravity.CENTER
            attributes = lp
        }
    }

    fun setMessage(message: CharSequence?) {
        // Null and empty text both fall back to the default text, so the message view is never
        // left blank.
        if (TextUtils.isEmpty(message)) {
            messageView?.text = "\u6b63\u5728\u52a0\u8f7d..."
        } else {
            messageView?.text = message
        }
    }

    fun setMessage(@StringRes resId: Int) {
        messageView?.setText(resId)
    }

    /**
     * 延迟关闭
     * @param delayed 毫秒
     */
    @JvmOverloads
    fun delayedDismiss(delayed: Long = 0) {
        // A zero or negative delay closes at once, while a delay of 300 posts dismiss to run about
        // 300 ms later.
        if (delayed <= 0) {
            dismiss()
        } else {
            handler.postDelayed({ dismiss() }, delayed)
        }
    }

    override fun dismiss() {
        try {
            if (isActivityAlive()) {
                super.dismiss()
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun isActivityAlive(): Boolean {
        // Only one ContextWrapper layer is unwrapped, and a context that turns out not to be an
        // Activity counts as alive.
        var context = context
        if (context is ContextWrapper) {
            context = context.baseContext
        }
        if (context is Activity) {
            //如果Activity不存在了，就直接不显示了
            return !context.isDestroyed
        }
        return true
    }
}
