/*
 * Shows whether four permission groups are granted: location, camera, storage (labelled album) and
 * microphone. Each row opens AuthorityDetailsActivity and passes a number in the "type" extra to
 * say which group was tapped. The status labels are set in onResume rather than initView, so they
 * are recomputed every time the screen comes back into view. This includes returning from the
 * details screen after a permission may have changed. initView and initData do nothing here.
 */
package com.daltaza.fkb.saas.android.activity.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import app.quanotec.net.basemoudel.remote.base.BaseActivity

import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.evtevia.trip.utils.StatusBarUtils
import com.daltaza.fkb.saas.android.R
import com.daltaza.fkb.saas.android.activity.authority.AuthorityDetailsActivity

class AuthorityListActivity : BaseActivity() {
    //返回
    private val backView by lazy { findViewById<View>(R.id.mp_setting_al_back_view) }

    //位置权限
    private val locationStatusView by lazy { findViewById<TextView>(R.id.mp_setting_al_location_status_view) }

    //相机权限
    private val cameraStatusView by lazy { findViewById<TextView>(R.id.mp_setting_al_camera_status_view) }

    //相册权限
    private val albumStatusView by lazy { findViewById<TextView>(R.id.mp_setting_al_album_status_view) }

    //麦克风权限
    private val microphoneStatusView by lazy { findViewById<TextView>(R.id.mp_setting_al_microphone_status_view) }

    override fun preOnCreate() {
        StatusBarUtils.setSystemUiVisibility(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_authority_list
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
    }

    /**
     * Type codes sent to AuthorityDetailsActivity: 0 location, 1 camera, 2 album/storage, 3
     * microphone.
     */
    override fun initOnClick() {
        backView.setOnClickListener {
            finish()
        }
        locationStatusView.setOnClickListener {
            val intent = Intent(this, AuthorityDetailsActivity::class.java)
            intent.putExtra("type", 0)
            startActivity(intent)
        }
        cameraStatusView.setOnClickListener {
            val intent = Intent(this, AuthorityDetailsActivity::class.java)
            intent.putExtra("type", 1)
            startActivity(intent)
        }
        albumStatusView.setOnClickListener {
            val intent = Intent(this, AuthorityDetailsActivity::class.java)
            intent.putExtra("type", 2)
            startActivity(intent)
        }
        microphoneStatusView.setOnClickListener {
            val intent = Intent(this, AuthorityDetailsActivity::class.java)
            intent.putExtra("type", 3)
            startActivity(intent)
        }
    }

    /**
     * Runs on every return to the foreground, not just at creation, so each label always matches
     * the grant state at that moment.
     */
    override fun onResume() {
        super.onResume()
        // When given several permissions, XXPermissions.isGranted returns true only if every one
        // is granted. Location therefore reads as allowed only when both fine and coarse access
        // are granted.
        if (XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)) {
            locationStatusView.text = "允许访问"

        } else {
            locationStatusView.text = "未允许访问"
        }
        if (XXPermissions.isGranted(this, Permission.CAMERA)) {
            cameraStatusView.text = "允许访问"
        } else {
            cameraStatusView.text = "未允许访问"
        }
        // The album row checks the whole storage permission group, so one missing storage
        // permission shows it as not allowed.
        if (XXPermissions.isGranted(this, Permission.Group.STORAGE)) {
            albumStatusView.text = "允许访问"
        } else {
            albumStatusView.text = "未允许访问"
        }
        if (XXPermissions.isGranted(this, Permission.RECORD_AUDIO)) {
            microphoneStatusView.text = "允许访问"
        } else {
            microphoneStatusView.text = "未允许访问"
        }
    }
}
