/*
 * Shows the grant status of one runtime permission group, chosen by the integer "type" extra (0
 * location, 1 camera, 2 storage, 3 microphone), and lets the user request it or open the app's
 * system settings. initData checks the current grant and puts the page into one of two display
 * states through changeToAllow or changeToRefuse. The allow button requests the group through
 * XXPermissions, and its callbacks either switch the state or, on a permanent denial, open the
 * library's permission settings page. onActivityResult checks the grant again when that page
 * returns. Every branch reads the same extra from the intent again instead of storing it.
 */
package com.daltaza.fkb.saas.android.activity.authority

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.quanotec.net.basemoudel.remote.base.BaseActivity
import app.quanotec.net.basemoudel.remote.utils.MyLog

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.evtevia.trip.utils.StatusBarUtils
import com.daltaza.fkb.saas.android.R

/**
 *description:权限管理
 */
class AuthorityDetailsActivity:BaseActivity(){
    /**
     * Holds the log tag shared by every MyLog call in this activity.
     */
    companion object{
        private const val TAG = "AuthorityDetailsActivity"
    }

    /**
     * Each view is looked up on its first access and then cached, so the first access must come
     * after the layout from getLayoutId has been inflated. Otherwise the lookup finds nothing, and
     * that empty result stays cached.
     */
    private val titleView by lazy { findViewById<TextView>(R.id.mp_setting_ad_title_view) }
    private val backView by lazy { findViewById<View>(R.id.mp_setting_ad_back_view) }
    private val statusImageView by lazy { findViewById<ImageView>(R.id.mp_setting_ad_authority_status_image_view) }
    private val descTextView1 by lazy { findViewById<TextView>(R.id.mp_setting_ad_desc_view_1) }
    private val descTextView2 by lazy { findViewById<TextView>(R.id.mp_setting_ad_desc_view_2) }
    private val jumpSystemSettingView by lazy { findViewById<TextView>(R.id.mp_setting_ad_jump_system_setting_view) }
    private val allowAccessToView by lazy { findViewById<TextView>(R.id.mp_setting_ad_allow_access_to_view) }

    /**
     * Sets the status bar UI flags before the content is built.
     */
    override fun preOnCreate() {
        StatusBarUtils.setSystemUiVisibility(this)
    }

    /**
     * Supplies the layout that the lazy view lookups below search.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_authority_details
    }

    /**
     * Sets the title, the usage text and the initial grant state for the requested type. A missing
     * extra reads as -1, which falls to the logging branch and leaves the page unchanged.
     */
    override fun initData() {
        // The type decides both which permissions are checked and which texts are shown. For
        // example, type 1 checks CAMERA only, and if it is granted the page shows the allowed
        // image and the manage button.
        when(intent.getIntExtra("type",-1)){
            0->{
                // Location counts as allowed only when the fine and the coarse permission are both
                // granted, which is the same rule that onActivityResult applies.
                if (XXPermissions.isGranted(this,Permission.ACCESS_FINE_LOCATION,Permission.ACCESS_COARSE_LOCATION)){
                    changeToAllow()
                }else{
                    changeToRefuse()
                }
                titleView.text = "位置权限"
                descTextView2.text = "位置权限用于根据位置提供更契合需求的服务，如使用打卡、酒店预定服务"
            }
            1->{
                if (XXPermissions.isGranted(this,Permission.CAMERA)){
                    changeToAllow()
                }else{
                    changeToRefuse()
                }
                titleView.text = "相机权限"
                descTextView2.text = "相机权限用于扫一扫以及上传附件拍照服务"
            }
            2->{
                // Storage is treated as one group: both read and write must be granted before the
                // page shows the allowed state.
                if (XXPermissions.isGranted(this,Permission.WRITE_EXTERNAL_STORAGE,Permission.READ_EXTERNAL_STORAGE)){
                    changeToAllow()
                }else{
                    changeToRefuse()
                }
                titleView.text = "相册权限"
                descTextView2.text = "相册权限用于附件上传服务"
            }
            3->{
                if (XXPermissions.isGranted(this,Permission.RECORD_AUDIO)){
                    changeToAllow()
                }else{
                    changeToRefuse()
                }
                titleView.text = "麦克风权限"
                descTextView2.text = "麦克风权限用于语音小助手等服务"
            }
            else -> MyLog.e(TAG, "未知类型,type = ${intent.getIntExtra("type", -1)}")
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    /**
     * Wires the three buttons. Only one of the two action buttons is visible at a time, as
     * changeToAllow and changeToRefuse decide.
     */
    override fun initOnClick() {
        backView.setOnClickListener {
            finish()
        }
        jumpSystemSettingView.setOnClickListener {
            // The package: URI opens this app's details page in system settings. It is started
            // without a request code, so its result never reaches onActivityResult.
            val packageUri = Uri.parse("package:${packageName}")
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri)
            startActivity(intent)
        }
        // The activity's intent is read here, not a local value, so the request matches the type
        // the page was opened with. A type outside 0 to 3 makes the click do nothing.
        allowAccessToView.setOnClickListener {
            when(intent.getIntExtra("type",-1)){
                0->{
                    // The request shows the system dialog, and the result arrives through exactly
                    // one of the two callbacks below for each outcome.
                    XXPermissions.with(this)
                        .permission(Permission.ACCESS_FINE_LOCATION,Permission.ACCESS_COARSE_LOCATION)
                        .request(object : OnPermissionCallback {
                            //申请的权限被授予
                            override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                                // A partial grant only logs the permission names and leaves the
                                // page in its current state.
                                if (all) {
                                    MyLog.d(TAG, "用户已授予全部权限")
                                } else {
                                    permissions?.forEach {
                                        MyLog.e(TAG, "$it，该权限未获取")
                                    }
                                }
                                // For location, only a full grant switches the page to the
                                // allowed state.
                                if (all) changeToAllow()
                            }

                            //申请的权限中有部分被拒绝
                            override fun onDenied(
                                permissions: MutableList<String>?,
                                never: Boolean
                            ) {
                                // Each denied permission is logged before the page decides how to
                                // react.
                                permissions?.forEach {
                                    MyLog.e(TAG, "$it 权限已拒绝")
                                }
                                // The never flag marks a permanent denial, where the system dialog
                                // will no longer appear, so the user is sent to the library's
                                // permission page instead. The page state is updated later in
                                // onActivityResult.
                                if (never) {
                                    XXPermissions.startPermissionActivity(
                                        this@AuthorityDetailsActivity,
                                        permissions
                                    )
                                } else {
                                    changeToRefuse()
                                }
                            }
                        })
                }
                // Camera is a single permission, so a grant always arrives with all set to true
                // and switches the page to the allowed state.
                1 ->{
                    XXPermissions.with(this)
                        .permission(Permission.CAMERA)
                        .request(object : OnPermissionCallback {
                            //申请的权限被授予
                            override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                                // A grant that is not full leaves the page unchanged and only logs
                                // the names.
                                if (all) {
                                    MyLog.d(TAG, "用户已授予全部权限")
                                    changeToAllow()
                                } else {
                                    permissions?.forEach {
                                        MyLog.e(TAG, "$it，该权限未获取")
                                    }
                                }
                            }

                            //申请的权限中有部分被拒绝
                            override fun onDenied(
                                permissions: MutableList<String>?,
                                never: Boolean
                            ) {
                                permissions?.forEach {
                                    MyLog.e(TAG, "$it 权限已拒绝")
                                }
                                // A permanent denial hands off to the settings page instead of
                                // switching to the refused state here.
                                if (never) {
                                    XXPermissions.startPermissionActivity(
                                        this@AuthorityDetailsActivity,
                                        permissions
                                    )
                                } else {
                                    changeToRefuse()
                                }                            }
                        })
                }
                // Uses the same grant and deny handling as camera, but for the read and write
                // storage pair, so both must be granted before the page shows the allowed state.
                2->{
                    XXPermissions.with(this)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE,Permission.READ_EXTERNAL_STORAGE)
                        .request(object : OnPermissionCallback {
                            //申请的权限被授予
                            override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                                if (all) {
                                    MyLog.d(TAG, "用户已授予全部权限")
                                    changeToAllow()
                                } else {
                                    permissions?.forEach {
                                        MyLog.e(TAG, "$it，该权限未获取")
                                    }
                                }
                            }

                            //申请的权限中有部分被拒绝
                            override fun onDenied(
                                permissions: MutableList<String>?,
                                never: Boolean
                            ) {
                                permissions?.forEach {
                                    MyLog.e(TAG, "$it 权限已拒绝")
                                }
                                if (never) {
                                    XXPermissions.startPermissionActivity(
                                        this@AuthorityDetailsActivity,
                                        permissions
                                    )
                                } else {
                                    changeToRefuse()
                                }                            }
                        })
                }
                // Uses the same flow for the single RECORD_AUDIO permission.
                3->{
                    XXPermissions.with(this)
                        .permission(Permission.RECORD_AUDIO)
                        .request(object : OnPermissionCallback {
                            //申请的权限被授予
                            override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                                if (all) {
                                    MyLog.d(TAG, "用户已授予全部权限")
                                    changeToAllow()
                                } else {
                                    permissions?.forEach {
                                        MyLog.e(TAG, "$it，该权限未获取")
                                    }
                                }
                            }

                            //申请的权限中有部分被拒绝
                            override fun onDenied(
                                permissions: MutableList<String>?,
                                never: Boolean
                            ) {
                                permissions?.forEach {
                                    MyLog.e(TAG, "$it 权限已拒绝")
                                }
                                if (never) {
                                    XXPermissions.startPermissionActivity(
                                        this@AuthorityDetailsActivity,
                                        permissions
                                    )
                                } else {
                                    changeToRefuse()
                                }                            }
                        })
                }
            }
        }
    }

    /**
     * Refreshes the page after the permission settings page closes, because the user may have
     * changed the grant there.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results that carry the library's request code are handled. Any other result passes
        // through the base call alone.
        if (XXPermissions.REQUEST_CODE == requestCode){
            when(intent.getIntExtra("type",-1)){
                0->{
                    // Checking each location permission on its own and joining the results with &&
                    // gives the same result as the combined check in initData.
                    if (XXPermissions.isGranted(this,Permission.ACCESS_FINE_LOCATION) && XXPermissions.isGranted(this,Permission.ACCESS_COARSE_LOCATION)){
                        changeToAllow()
                    }else{
                        changeToRefuse()
                    }
                }
                1 ->{
                    if (XXPermissions.isGranted(this,Permission.CAMERA)){
                        changeToAllow()
                    }else{
                        changeToRefuse()
                    }
                }
                2->{
                    if (XXPermissions.isGranted(this,Permission.WRITE_EXTERNAL_STORAGE,Permission.READ_EXTERNAL_STORAGE)){
                        changeToAllow()
                    }else{
                        changeToRefuse()
                    }
                }
                3->{
                    if (XXPermissions.isGranted(this,Permission.RECORD_AUDIO)){
                        changeToAllow()
                    }else{
                        changeToRefuse()
                    }
                }
            }
        }
    }

    /**
     * Sets the allowed state: the allowed image and a manage button that opens system settings,
     * while the request button is hidden.
     */
    fun changeToAllow(){
        statusImageView.setImageResource(R.drawable.image_authority_allow)
        // Showing the manage button and hiding the request button together means only one action
        // is offered at a time.
        jumpSystemSettingView.visibility = View.VISIBLE
        allowAccessToView.visibility = View.GONE
        // The texts depend on the type, so an unknown type keeps the default texts but still gets
        // the image and visibility changes.
        when(intent.getIntExtra("type",-1)){
            0->{
                descTextView1.text = "允许国网易行访问位置权限"
                jumpSystemSettingView.text = "管理位置权限"
            }
            1 ->{
                descTextView1.text = "允许国网易行访问相机权限"
                jumpSystemSettingView.text = "管理相机权限"
            }
            2->{
                descTextView1.text = "允许国网易行访问相册权限"
                jumpSystemSettingView.text = "管理相册权限"
            }
            3->{
                descTextView1.text = "允许国网易行访问麦克风权限"
                jumpSystemSettingView.text = "管理麦克风权限"
            }
        }
    }

    /**
     * Sets the refused state, the reverse of changeToAllow: the refused image and the request
     * button, while the manage button is hidden.
     */
    fun changeToRefuse(){
        statusImageView.setImageResource(R.drawable.image_authority_refuse)
        // The manage button's label set by changeToAllow is kept while the button is hidden,
        // because this method never resets it.
        jumpSystemSettingView.visibility = View.GONE
        allowAccessToView.visibility = View.VISIBLE
        // Only the status line changes with the type here. The title and usage text set in
        // initData stay as they are.
        when(intent.getIntExtra("type",-1)){
            0->{
                descTextView1.text = "未允许国网易行访问位置权限"
            }
            1 ->{
                descTextView1.text = "未允许国网易行访问相机权限"
            }
            2->{
                descTextView1.text = "未允许国网易行访问相册权限"
            }
            3->{
                descTextView1.text = "未允许国网易行访问麦克风权限"
            }
        }
    }
}
