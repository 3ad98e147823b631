// Replacement for XXPermissions (com.hjq.permissions), written from the project's callers.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** The permissions that are granted; all is true when every one asked for is. */
    void onGranted(List<String> permissions, boolean all);

    /** The permissions that are denied; never is true when the system will not ask again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
