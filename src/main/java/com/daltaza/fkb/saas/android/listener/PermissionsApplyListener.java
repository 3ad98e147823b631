/*
 * Permission callbacks: havePermissions with a denied list, onGranted with an all flag, onDenied
 * with a never flag, each receiving permission name strings.
 */
package com.daltaza.fkb.saas.android.listener;

import java.util.List;

/**
 * 权限申请回调接口
 *
 */
public interface PermissionsApplyListener {

    //申请获取的权限列表
    void havePermissions(List<String> deniedPermission);

    void onGranted(List<String> grantedPermission, boolean all);

    void onDenied(List<String> deniedPermission, boolean never);

}
