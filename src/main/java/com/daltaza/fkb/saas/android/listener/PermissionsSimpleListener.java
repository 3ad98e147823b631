/*
 * Permission result callbacks: onSuccess without arguments, onFailure with denied permission
 * names.
 */
package com.daltaza.fkb.saas.android.listener;

import java.util.List;

public interface PermissionsSimpleListener {
    void onFailure(List<String> deniedPermissions);
    void onSuccess();
}
