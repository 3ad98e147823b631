/*
 * Shows a prompt offering two actions: turn the reminder off for the current user, or go to the
 * security settings screen. onCreate reads the user's phone number before any view exists,
 * onCreateView inflates the layout and binds both buttons, and onViewCreated wires their clicks.
 * Either click dismisses the dialog and then forwards the click to the listener given through
 * setOnClickListener, if one is set.
 */
package com.daltaza.fkb.saas.android.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.quanotec.net.basemoudel.remote.utils.SPUtils
import com.daltaza.fkb.saas.android.R
import com.daltaza.fkb.saas.android.manager.UserManager
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils

class OpenGestureDialog : DialogFragment() {

    private lateinit var noRemindView: TextView
    private lateinit var goSetView: TextView

    private var onClickListener: View.OnClickListener? = null
    /**
     * Suffix of the preference key, so the no-reminder choice is stored per user; empty until
     * onCreate runs.
     */
    private var tel = ""

    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val spUtils: SPUtils by lazy {
        SPUtils(requireContext())
    }

    fun setOnClickListener(onClickListener: View.OnClickListener?) {
        this.onClickListener = onClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tel = UserManager.getInstance(requireContext()).tel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.dialog_open_gesture_layout, container, false)

        noRemindView = root.findViewById(R.id.dog_no_remind_view)
        goSetView = root.findViewById(R.id.dog_go_set_view)

        return root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        noRemindView.setOnClickListener {
            // The flag is written before dismissing, so it is saved even if the listener then
            // navigates away.
            spUtils.putBoolean("showGestureDialog$tel", false)
            dismiss()
            onClickListener?.onClick(it)
        }

        goSetView.setOnClickListener {
            dismiss()
            JumpActivityUtils.jumpSecurityActivity(requireContext())
            onClickListener?.onClick(it)
        }

    }

}
