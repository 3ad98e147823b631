/*
 * A centered XPopup confirmation window whose left button stays disabled and grey while a
 * per-second countdown runs, then becomes enabled and colored. Callers set the text fields, the
 * time and the listeners before the popup is created, because onCreate reads them only once. The
 * right button cancels any running countdown before calling its listener, so the timer stops
 * updating the label after a cancel.
 */
package com.evtevia.ui.window

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lxj.xpopup.core.CenterPopupView
import com.evtevia.ui_components.R

/**
 * @功能：倒计时确认弹窗
 */
class CountDownWindow(context: Context): CenterPopupView(context) {

    var title = ""

    var message: String? = ""

    var confirmDesc = ""

    var cancelDesc = ""

    //倒计时，时间(秒)
    var time = 1

    //确认按钮点击监听
    var leftViewOnClickListener: View.OnClickListener? = null

    //取消按钮点击监听
    var rightViewOnClickListener: View.OnClickListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.layout_count_down
    }

    override fun onCreate() {
        val titleView = findViewById<TextView>(R.id.window_count_down_title_view)
        val messageView = findViewById<TextView>(R.id.window_count_down_message_view)
        val leftView = findViewById<TextView>(R.id.window_count_down_left_view)
        val rightView = findViewById<TextView>(R.id.window_count_down_right_view)

        var confirmCountDown: ConfirmCountDown? =  null
        // When time is zero or below, no timer is created and the left button starts out enabled.
        if (time > 0) {
            confirmCountDown = ConfirmCountDown(time, leftView, confirmDesc)
            confirmCountDown.start()
        } else {
            leftView.text = confirmDesc
            leftView.isEnabled = true
            leftView.setTextColor(ContextCompat.getColor(leftView.context, R.color.color_16C9C5))
        }

        titleView.text = title
        messageView.text = message
        rightView.text = cancelDesc
        // If no left listener is set, the enabled button has no click handler.
        leftViewOnClickListener?.let {
            leftView.setOnClickListener(it)
        }
        rightView.setOnClickListener { v ->
            confirmCountDown?.let {
                it.cancel()
            }
            rightViewOnClickListener?.onClick(v)
        }
    }

    /**
     * The total duration is time seconds in milliseconds, ticking once per second.
     */
    class ConfirmCountDown(time: Int, private val targetView: TextView, private val confirmDesc: String): CountDownTimer(time * 1000L, 1000) {

        private val context: Context = targetView.context

        override fun onTick(millisUntilFinished: Long) {
            // Adding 1 rounds the remaining time up to whole seconds; for example, 2999 ms left
            // gives 2 + 1, so the label shows 3s.
            val tt = (millisUntilFinished / 1000) + 1
            targetView.text = confirmDesc + "(" + tt + "s)"
            targetView.isEnabled = false
            targetView.setTextColor(ContextCompat.getColor(context, R.color.color_949999))
        }

        override fun onFinish() {
            targetView.text = confirmDesc
            targetView.isEnabled = true
            targetView.setTextColor(ContextCompat.getColor(context, R.color.color_16C9C5))
        }
    }
}
