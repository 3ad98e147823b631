/*
 * Screen where the user cancels their account. Ticking the agreement checkbox enables the cancel
 * button, and the button opens a confirmation popup. Confirming shows a loading dialog and sends a
 * cancellation request for the current user id through AccountInfoModel. That model reports back
 * to this activity through the HttpResultCallBack methods at the bottom. A success reply with flag
 * 5 clears local user data and saved login names, opens the login screen and closes the screens
 * behind it; any failure only hides the loading dialog.
 */
package com.daltaza.fkb.saas.android.activity.mine

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import app.quanotec.net.basemoudel.remote.base.BaseActivity
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack
import app.quanotec.net.basemoudel.remote.utils.SPUtils

import com.lxj.xpopup.XPopup
import com.evtevia.trip.utils.ScreenUtils
import com.evtevia.trip.utils.StatusBarUtils
import com.evtevia.ui.helper.LoadingDialogHelper
import com.daltaza.fkb.saas.android.R
import com.daltaza.fkb.saas.android.common.BaseAPI
import com.daltaza.fkb.saas.android.manager.UserManager
import com.daltaza.fkb.saas.android.model.AccountInfoModel
import com.daltaza.fkb.saas.android.utils.EventBusUtils
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils
import com.daltaza.fkb.saas.android.view.dialog.CommonCenterPop

class AccountCancelActivity : BaseActivity(), HttpResultCallBack {

    //账户注销
    private var accountInfoModel: AccountInfoModel? = null

    private val backView by lazy { findViewById<View>(R.id.back) }
    private val titleView by lazy { findViewById<TextView>(R.id.title_bar) }
    private val cbView by lazy { findViewById<CheckBox>(R.id.cbView) }
    private val tipTitle by lazy { findViewById<TextView>(R.id.title_tip) }
    private val btCancellation by lazy { findViewById<Button>(R.id.btCancellation) }
    private val accountCancellationTipView by lazy { findViewById<TextView>(R.id.account_cancellation_tip) }

    override fun preOnCreate() {
        StatusBarUtils.setSystemUiVisibility(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_account_cancel
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleView.text = getString(R.string.str_cancellation_account)
    }

    override fun initData() {
        accountInfoModel= AccountInfoModel(this, this)
    }

    override fun initOnClick() {
        backView.setOnClickListener { finish() }
        // Keeps the cancel button's enabled state equal to the checkbox, so the confirmation popup
        // can only be opened while the agreement is ticked.
        cbView.setOnCheckedChangeListener { buttonView, isChecked -> btCancellation.isEnabled = isChecked }
        // Tapping the tip text flips the checkbox, which also fires the listener above and updates
        // the button.
        tipTitle.setOnClickListener { cbView.isChecked = !cbView.isChecked }
        //《账户注销须知》
        accountCancellationTipView.setOnClickListener {
            //跳转注销协议
            JumpActivityUtils.jumpWebPro(this, getString(R.string.cancellation_agreement),
                BaseAPI.WEB_GROUP_URL + "questionList/" + "cancellationAgreement")
        }
        btCancellation.setOnClickListener {
            //弹窗
            showTipPop()
        }
    }

    /**
     * 账户注销提示弹窗
     */
    private fun showTipPop() {
        val popupView = CommonCenterPop(this)
        popupView.title = getString(R.string.str_cancellation_account)
        popupView.content = getString(R.string.str_tips_account_cancellation)
        XPopup.Builder(this)
            .maxWidth((ScreenUtils.getScreenWidth(this) * 0.7).toInt())
            .asCustom(popupView)
            .show()

        // Attached after show(). Confirming closes the popup, then shows loading, then sends the
        // request; the reply comes back in onSuccessBack or onFailureBack.
        popupView.setRightButtonClickListener {
            popupView.dismiss()
            LoadingDialogHelper.showLoad(this)
            accountInfoModel?.accountCancellation(UserManager.getInstance(this).id)
        }
    }

    override fun onSuccessBack(result: Any?, urlFlag: Int) {
        // Only flag 5 is handled here, and it is the path that finishes the cancellation.
        if(urlFlag == 5){
            LoadingDialogHelper.dismissDialog()
            UserManager.getInstance(this).deleteUserAndSetting()
            // Besides deleteUserAndSetting, the two stored login-name entries are overwritten as
            // well.
            SPUtils(this).apply {
                putString("loginName", "")
                putString("app_pref_username", "")
            }
            // Order matters: the login screen is opened first, then the event that finishes the
            // index activity is posted, then this screen closes, so only the login screen is left.
            JumpActivityUtils.jumpLoginActivity(this)
            EventBusUtils.indexActivityFinish()
            finish()
        }
    }

    /**
     * Every failure, whatever the flag, only hides the loading dialog. The user stays here and can
     * confirm again.
     */
    override fun onFailureBack(urlFlag: Int) {
        LoadingDialogHelper.dismissDialog()
    }
}
