package com.daltaza.fkb.saas.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Hands a destination to an installed map app.
 */
public class MapUtils {

    public static boolean isInstall(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Route to the point in the given package's map app, by its route URI scheme.
     */
    public static void goToAmap(Context context, String packageName, double lat, double lon) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("amapuri://route/plan/?dlat=" + lat + "&dlon=" + lon + "&dev=0&t=0"));
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void goToTencentMap(Context context, double lat, double lon) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("qqmap://map/routeplan?type=drive&tocoord=" + lat + "," + lon));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
