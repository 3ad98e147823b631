/*
 * Helpers for runtime permissions: checking one, asking a fragment to request one, and reading the
 * answer for a single permission from the result arrays.
 */
package cn.renrevan.api.location.zxing.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionUtils {

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Fragment fragment, String permission, int requestCode) {
        fragment.requestPermissions(new String[]{permission}, requestCode);
    }

    /** Whether the permission is among those the result grants. */
    public static boolean requestPermissionsResult(String permission, String[] permissions, int[] grantResults) {
        // The loop stops at the shorter array, so unequal lengths cannot index past either, and
        // the first entry naming the permission decides.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (permission.equals(permissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        // A permission absent from the result, or an empty result as from a cancelled request,
        // counts as not granted.
        return false;
    }
}
