/*
 * Shows a centered popup whose title, body and right-button action are copied into the layout's
 * views once, in onCreate, so callers must set them before the popup is created.
 */
package com.daltaza.fkb.saas.android.view.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.daltaza.fkb.saas.android.R

/**
 * 通用的可以自定义title和右侧按钮的对话框 请注意！点击右侧按钮后，不会自动dismiss，需要自己处理
 */
class CommonCenterPop(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.common_center_pop
    }

    var title = ""

    var content = ""

    private val cancel by lazy {
        findViewById<TextView>(R.id.cancel)
    }
    private val confirm by lazy {
        findViewById<TextView>(R.id.confirm)
    }
    private val titleView by lazy {
        findViewById<TextView>(R.id.title)
    }

    private val myContentView by lazy {
        findViewById<TextView>(R.id.content)
    }

    private var listener: OnClickListener? = null

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {
        // Empty strings leave the layout's own text in place, so a blank title cannot be set this
        // way.
        if (title.isNotEmpty()) titleView.text = title
        if (content.isNotEmpty()) myContentView.text = content
        cancel.setOnClickListener {
            dismiss()
        }
        // With no listener set, the confirm view gets no click handler at all.
        listener?.also {
            confirm.setOnClickListener(it)
        }
    }

    fun setRightButtonClickListener(listener: OnClickListener) {
        this.listener = listener
    }

}
