/*
 * Checks runtime permissions through XXPermissions. When any permission is missing, it first shows
 * an IOSDialog with the caller's explanation and then requests them. The two permissionValidate
 * overloads share this flow but report results differently. One forwards the library's granted and
 * denied callbacks unchanged to a PermissionsApplyListener. The other reduces them to onSuccess or
 * onFailure on a PermissionsSimpleListener and can toast the missing permission names through
 * showError. In both overloads, pressing cancel in the dialog is reported as a denial.
 */
package com.daltaza.fkb.saas.android.utils

import android.Manifest
import android.app.Activity

import app.quanotec.net.basemoudel.remote.utils.ToastUtils

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.evtevia.ui.dialog.IOSDialog
import com.daltaza.fkb.saas.android.R
import com.daltaza.fkb.saas.android.listener.PermissionsApplyListener
import com.daltaza.fkb.saas.android.listener.PermissionsSimpleListener

import kotlin.jvm.JvmStatic

object PermissionsUtils {
    /**
     * 检查权限
     *
     * @param activity
     * @param msg      应用需要权限描述
     * @param permissionList
     * @param listener
     */
    @JvmStatic
    fun permissionValidate(
        activity: Activity,
        msg: String,
        permissionList: Array<String>,
        listener: PermissionsApplyListener
    ) {
        val context = activity
        // If every listed permission is already granted, havePermissions is called at once and no
        // dialog is shown.
        if (XXPermissions.isGranted(context, *permissionList)) {
            listener.havePermissions(listOf(*permissionList))
        } else {  //没有开启权限,提示用户后申请权限
            val dialog =
                IOSDialog(context)
            dialog.setTitle(activity.resources.getString(R.string.prompt))
            dialog.setMessage(msg)
            // Touching outside does not close the dialog, so a stray tap cannot skip the
            // permission decision.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setPositiveButton(
                activity.resources.getString(R.string.positive)
            ) { dialog, which ->
                XXPermissions.with(activity)
                    .permission(*permissionList)
                    .request(object : OnPermissionCallback {
                        // Partial grants reach the listener too, with all set to false.
                        override fun onGranted(permissions: List<String>, all: Boolean) {
                                listener.onGranted(permissions,all)
                        }

                        override fun onDenied(permissions: List<String>, never: Boolean) {
                                // The denied permissions and the never flag are passed on
                                // unchanged.
                                listener.onDenied(permissions,never)
                        }
                    })
            }
            // Cancel reports the whole requested list as denied with never set to false, since the
            // system was never asked.
            dialog.setNegativeButton(activity.resources.getString(R.string.cancel)) { dialog, which ->
                listener.onDenied(listOf(*permissionList), false)
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * @param activity
     * @param showError    授权被拒绝时是否提示缺少的权限
     * @param listener
     * @param msg  需要权限描述
     * @param permissionList  可变参数
     */
    @JvmStatic
    fun permissionValidate(
        activity: Activity,
        showError: Boolean = false,
        listener: PermissionsSimpleListener,
        msg: String,
        vararg permissionList:String
    ) {
        val context = activity
        // The vararg list is spread into isGranted, so a call that passes only CAMERA checks only
        // the camera permission.
        if (XXPermissions.isGranted(context, *permissionList)) {
            listener.onSuccess()
        } else {  //没有开启权限,提示用户后申请权限
            val dialog =
                IOSDialog(context)
            dialog.setTitle(activity.resources.getString(R.string.prompt))
            dialog.setMessage(msg)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setPositiveButton(
                activity.resources.getString(R.string.positive)
            ) { dialog, which ->
                dialog?.dismiss()
                XXPermissions.with(activity)
                    .permission(*permissionList)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: List<String>, all: Boolean) {
                            // onSuccess is called only when every requested permission was
                            // granted; a partial grant does nothing here, and the listener hears
                            // of it only through onDenied.
                            if (all) {
                                listener.onSuccess()
                            }
                        }

                        override fun onDenied(permissions: List<String>, never: Boolean) {
                            // Missing permissions are toasted only when the caller passes
                            // showError as true, and it defaults to false.
                            if (showError) {
                                PermissionsUtils.showError(permissions)
                            }
                            listener.onFailure(permissions)
                        }
                    })
            }
            dialog.setNegativeButton(activity.resources.getString(R.string.cancel)) { dialog, which ->
                listener.onFailure(ArrayList())
                dialog?.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * Builds a toast that names the missing permissions from a fixed set of known ones; other
     * permissions add no text.
     */
    private fun showError(permissions: List<String>) {
        if (permissions.isNotEmpty()) {
            val builder = java.lang.StringBuilder("未获取到")
            for (permission in permissions) {
                if (Manifest.permission.RECORD_AUDIO == permission) {
                    builder.append("录音、")
                }
                if (Manifest.permission.READ_EXTERNAL_STORAGE == permission || Manifest.permission.WRITE_EXTERNAL_STORAGE == permission) {
                    // Read and write storage share one label, and the contains check stops it from
                    // being added twice; fine and coarse location are handled the same way.
                    if (!builder.contains("存储、")) {
                        builder.append("存储、")
                    }
                }
                if (Manifest.permission.ACCESS_FINE_LOCATION == permission || Manifest.permission.ACCESS_COARSE_LOCATION == permission) {
                    if (!builder.contains("定位、")) {
                        builder.append("定位、")
                    }
                }
                if (Manifest.permission.CALL_PHONE == permission) {
                    builder.append("拨打电话、")
                }
                if (Manifest.permission.CAMERA == permission) {
                    builder.append("相机、")
                }
            }
            // deleteCharAt drops the trailing "、". For example, RECORD_AUDIO plus CAMERA gives
            // "未获取到录音、相机、", which is trimmed to "未获取到录音、相机" before the suffix is appended.
            ToastUtils.show(
                builder.deleteCharAt(builder.length - 1)
                    .append("权限，无法使用此功能").toString()
            )
        }
    }
}
